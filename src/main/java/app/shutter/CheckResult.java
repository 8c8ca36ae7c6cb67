/*
 * Pairs a content Uri with its MIME type and gives the pair value semantics: two instances are
 * equal when both fields are equal, and the hash combines both fields.
 */
package app.shutter;

import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

public final class CheckResult {
    public final String mimeType;
    public final Uri uri;

    public CheckResult(Uri uri, String mimeType) {
        this.mimeType = mimeType;
        this.uri = uri;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CheckResult)) {
            return false;
        }
        CheckResult checkResult = (CheckResult) obj;
        if (!Intrinsics.areEqual(this.mimeType, checkResult.mimeType) || !Intrinsics.areEqual(this.uri, checkResult.uri)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Calls hashCode on both fields directly, so a null uri or mimeType throws here, even
        // though equals accepts nulls through Intrinsics.areEqual.
        return this.uri.hashCode() + (this.mimeType.hashCode() * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("CheckResult(mimeType=");
        sb.append(this.mimeType);
        sb.append(", uri=");
        sb.append(this.uri);
        sb.append(')');
        return sb.toString();
    }
}
