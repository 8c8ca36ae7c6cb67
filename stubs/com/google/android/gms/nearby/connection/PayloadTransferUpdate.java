// Stand-in for Google Nearby Connections (play-services-nearby, not served here): a plain
// in-process version. Every ConnectionsClient is one endpoint; advertisers, discoverers and
// connections meet in one registry (Air), so two endpoints of one run find each other, connect
// and pass payloads. Callbacks arrive on the main looper, as with the real service.
package com.google.android.gms.nearby.connection;

public final class PayloadTransferUpdate {
    public static final int SUCCESS = 1;
    public static final int FAILURE = 2;
    public static final int IN_PROGRESS = 3;
    public static final int CANCELED = 4;

    private final long payloadId;
    private final int status;
    private final long totalBytes;

    public PayloadTransferUpdate(long payloadId, int status, long totalBytes) {
        this.payloadId = payloadId;
        this.status = status;
        this.totalBytes = totalBytes;
    }

    public long getPayloadId() {
        return payloadId;
    }

    public int getStatus() {
        return status;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public long getBytesTransferred() {
        return status == SUCCESS ? totalBytes : 0;
    }
}
