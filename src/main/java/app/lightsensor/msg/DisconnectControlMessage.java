/*
 * Immutable control message that names a connection by correlation id and carries a schema
 * version, compared and hashed by both fields. It is parceled as a string then an int, and its
 * CREATOR comes from ParcelCreatorFactory. The three-argument constructor is the decoding path
 * used by DisconnectControlMessageSerializer. The id element is required, so a mask without bit 1
 * ends in a missing-field exception, while an absent version becomes 1.
 */
package app.lightsensor.msg;

import android.os.Parcel;
import android.os.Parcelable;

import com.drarozo.android.fw.nearbycomms.msg.LightsensorDataDisconnectControlMessage$Companion;

import kotlinx.serialization.internal.PluginExceptionsKt;

import java.util.Objects;

import parcel.ParcelCreatorFactory;

/**
 * Control message announcing a disconnect for the connection with the given correlation id.
 */
public final class DisconnectControlMessage implements CorrelatedMessage {

    public final String correlationId;
    public final int version;

    @Override
    public String getCorrelationId() {
        return this.correlationId;
    }

    @Override
    public String toString() {
        return "LightsensorDataDisconnectControlMessage(correlationId=" + this.correlationId + ", version=" + this.version + ")";
    }

    @Override
    public int hashCode() {
        String correlationId = this.correlationId;
        // A null id hashes as 0, matching equals, which treats two null ids as equal.
        int correlationHash = correlationId != null ? correlationId.hashCode() : 0;
        int result = correlationHash * 31;
        return result + this.version;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof DisconnectControlMessage) {
                DisconnectControlMessage message = (DisconnectControlMessage)other;
                // Objects.equals lets either id be null without throwing.
                if (!Objects.equals(this.correlationId, message.correlationId)) {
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
        // Parcel.writeString accepts null, so a message whose id is null can still be parceled.
        out.writeString(this.correlationId);
        out.writeInt(this.version);
    }

    public DisconnectControlMessage(String correlationId, int version) {
        this.correlationId = correlationId;
        this.version = version;
    }

    /** Used by the serializer; bits of {@code seenMask} mark the decoded fields. */
    public DisconnectControlMessage(int seenMask, String correlationId, int version) {
        // Bit 1 marks the id and bit 2 the version. For example, seenMask 2 means only V arrived,
        // so this check fails.
        if (1 != (seenMask & 1)) {
            // always throws for the missing correlation id
            PluginExceptionsKt.throwMissingFieldException(seenMask, 1, DisconnectControlMessageSerializer.INSTANCE.getDescriptor());
            throw null;
        }

        // A present id may still be null, since the serializer decodes it as a nullable string.
        this.correlationId = correlationId;
        if ((seenMask & 2) == 0) {
            this.version = 1;
        } else {
            this.version = version;
        }

    }

    public static final LightsensorDataDisconnectControlMessage$Companion Companion = new LightsensorDataDisconnectControlMessage$Companion();

    public static final Parcelable.Creator<DisconnectControlMessage> CREATOR = new ParcelCreatorFactory(24);


}
