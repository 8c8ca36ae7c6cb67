/*
 * Immutable value pairing an endpoint name with a token, passed between Android components as a
 * Parcelable. Equality and hashing use both fields, and the parcel holds the two strings in a
 * fixed order that the creator must read back in the same order.
 */
package app.nearby.service;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
import text.StringFormatter;

public final class AuthorisationInfo implements Parcelable {
    public static final android.os.Parcelable.Creator<AuthorisationInfo> CREATOR = new ParcelCreator(0);
    public final String endpointName;
    public final String token;

    public AuthorisationInfo(String endpointName, String token) {
        this.endpointName = endpointName;
        this.token = token;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AuthorisationInfo)) {
            return false;
        }
        AuthorisationInfo authorisationInfo = (AuthorisationInfo) obj;
        if (!Intrinsics.areEqual(this.endpointName, authorisationInfo.endpointName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.token, authorisationInfo.token)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Both fields must be non-null here, since their hashCode is called directly; for example,
        // endpointName "a" (97) and token "b" (98) give 97 * 31 + 98 = 3105.
        return this.token.hashCode() + (this.endpointName.hashCode() * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("AuthorisationInfo(endpointName=");
        sb.append(this.endpointName);
        sb.append(", token=");
        return StringFormatter.appendAndBuild(sb, this.token, ")");
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Name first, then token; reading must follow this order.
        parcel.writeString(this.endpointName);
        parcel.writeString(this.token);
    }
}
