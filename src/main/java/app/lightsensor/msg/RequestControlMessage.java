/*
 * Immutable control message holding an optional correlation id, the sender's display name and a
 * schema version, with equality and hashing over all three. It is parceled as two strings then an
 * int, and its CREATOR comes from ParcelCreatorFactory. The four-argument constructor serves
 * RequestControlMessageSerializer. It requires the name element, treats a missing id as null and a
 * missing version as 1.
 */
package app.lightsensor.msg;

import android.os.Parcel;
import android.os.Parcelable;

import com.drarozo.android.fw.nearbycomms.msg.LightsensorDataRequestControlMessage$Companion;

import kotlinx.serialization.internal.PluginExceptionsKt;

import java.util.Objects;

import parcel.ParcelCreatorFactory;

/**
 * Control message requesting data, carrying the sender's display name.
 *
 * @param correlationId - corr id for the request.
 * @param displayName - display name of the sender
 * @param version - schema version for the message, defaults to 1
 */
public final class RequestControlMessage implements CorrelatedMessage {

    public final String correlationId;

    public final String displayName;

    public final int version;

    @Override
    public String getCorrelationId() {
        return this.correlationId;
    }

    @Override
    public String toString() {
        return "LightsensorDataRequestControlMessage(correlationId=" + this.correlationId + ", displayName=" + this.displayName + ", version=" + this.version + ")";
    }

    @Override
    public int hashCode() {
        String correlationId = this.correlationId;
        // Each null string contributes 0. The running total is multiplied by 31 before each next
        // field is added, in the same order that equals checks them.
        int result = (correlationId != null ? correlationId.hashCode() : 0) * 31;
        String displayName = this.displayName;
        return (result + (displayName != null ? displayName.hashCode() : 0)) * 31 + this.version;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof RequestControlMessage) {
                RequestControlMessage message = (RequestControlMessage)other;
                if (!Objects.equals(this.correlationId, message.correlationId)) {
                    return false;
                }

                if (!Objects.equals(this.displayName, message.displayName)) {
                    return false;
                }

                if (this.version != message.version) {
                    return false;
                }

                return true;
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.correlationId);
        // Parcel order is id, name, version, and any reader has to follow it.
        out.writeString(this.displayName);
        out.writeInt(this.version);
    }

    /**
     * Takes version first. The decoding constructor also starts with an int but has a fourth
     * parameter, so calls with three arguments always resolve here.
     */
    public RequestControlMessage(int version, String correlationId, String displayName) {
        this.correlationId = correlationId;
        this.displayName = displayName;
        this.version = version;
    }

    /** Used by the serializer; bits of {@code seenMask} mark the decoded fields. */
    public RequestControlMessage(int seenMask, String correlationId, String displayName, int version) {
        // Bit 1 is id, bit 2 name, bit 4 version. For example, seenMask 5 (id and V only) fails
        // here, while seenMask 2 gives a null id and version 1.
        if (2 != (seenMask & 2)) {
            // always throws for the missing display name
            PluginExceptionsKt.throwMissingFieldException(seenMask, 2, RequestControlMessageSerializer.INSTANCE.getDescriptor());
            throw null;
        }

        if ((seenMask & 1) == 0) {
            this.correlationId = null;
        } else {
            this.correlationId = correlationId;
        }

        // The name may be null even when bit 2 is set, because it is decoded as a nullable string.
        this.displayName = displayName;
        if ((seenMask & 4) == 0) {
            this.version = 1;
        } else {
            this.version = version;
        }

    }

    public static final LightsensorDataRequestControlMessage$Companion Companion = new LightsensorDataRequestControlMessage$Companion();

    public static final Parcelable.Creator<RequestControlMessage> CREATOR = new ParcelCreatorFactory(26);


}
