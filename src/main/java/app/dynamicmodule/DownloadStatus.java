/*
 * Immutable snapshot of one dynamic module download: a numeric load state, an optional message,
 * downloaded and total byte counts, and the Play Core session state it was built from. The equals,
 * hashCode and toString methods all read every field, so two snapshots are equal only when all
 * five match.
 */
package app.dynamicmodule;

import com.google.android.play.core.splitinstall.SplitInstallSessionState;

import app.work.UrlBuilder;

import kotlin.jvm.internal.Intrinsics;

import util.ArrayUtils;

public final class DownloadStatus {
    public final long bytesDownloaded;
    /**
     * Both this field and statusMessage may be null; equals treats two nulls as equal, and
     * hashCode counts a null as 0.
     */
    public final SplitInstallSessionState internalStatus;
    public final int loadStatus;
    public final String statusMessage;
    public final long totalBytesToDownload;

    public DownloadStatus(int loadStatus, String statusMessage, long bytesDownloaded, long totalBytesToDownload, SplitInstallSessionState internalStatus) {
        UrlBuilder.checkNotNull(loadStatus, "loadStatus");
        this.loadStatus = loadStatus;
        this.statusMessage = statusMessage;
        this.bytesDownloaded = bytesDownloaded;
        this.totalBytesToDownload = totalBytesToDownload;
        this.internalStatus = internalStatus;
    }

    @Override
    public final String toString() {
        // The load state is printed as its plain number, so a snapshot with load state 4 shows
        // "loadStatus=4".
        String D = String.valueOf(this.loadStatus);
        String str = this.statusMessage;
        long j = this.bytesDownloaded;
        long j2 = this.totalBytesToDownload;
        return "Status(loadStatus=" + D + ", statusMessage=" + str + ", bytesDownloaded=" + j + ", totalBytesToDownload=" + j2 + ", internalStatus=" + this.internalStatus + ")";
    }

    @Override
    public final int hashCode() {
        // Fields are folded in declaration order, multiplying the running hash by 31 before adding
        // each one. Changing the order changes every hash but keeps equals and hashCode in
        // agreement.
        int i = ((ArrayUtils.ordinal(this.loadStatus) * 31) + (this.statusMessage == null ? 0 : this.statusMessage.hashCode())) * 31;
        long j = this.bytesDownloaded;
        // A long is folded to an int by XOR-ing its high and low halves. For 4294967301 (2^32 +
        // 5), the value shifted right by 32 is 1, 0x1_00000005 ^ 1 is 0x1_00000004, and the int
        // cast keeps 4.
        i += (int) (j ^ (j >>> 32));
        i = (i * 31) + ((int) (this.totalBytesToDownload ^ (this.totalBytesToDownload >>> 32)));
        return (i * 31) + (this.internalStatus != null ? this.internalStatus.hashCode() : 0);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DownloadStatus)) {
            return false;
        }
        DownloadStatus downloadStatus = (DownloadStatus) obj;
        if (this.loadStatus != downloadStatus.loadStatus) {
            return false;
        }
        // Intrinsics.areEqual is null-safe, so a null message equals only another null message and
        // never throws.
        if (!Intrinsics.areEqual(this.statusMessage, downloadStatus.statusMessage)) {
            return false;
        }
        if (this.bytesDownloaded != downloadStatus.bytesDownloaded) {
            return false;
        }
        return this.totalBytesToDownload != downloadStatus.totalBytesToDownload ? false : Intrinsics.areEqual(this.internalStatus, downloadStatus.internalStatus);
    }
}
