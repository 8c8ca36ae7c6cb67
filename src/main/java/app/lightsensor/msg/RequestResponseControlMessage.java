/*
 * Immutable response to a request, holding a required correlation id, a status and a schema
 * version, compared and hashed over all three. It is parceled as a string then two ints, and its
 * CREATOR comes from ParcelCreatorFactory. The four-argument constructor is the decoding path for
 * RequestResponseControlMessageSerializer. A missing id element throws, a missing status becomes 0
 * and a missing version becomes 1.
 */
package app.lightsensor.msg;

import android.os.Parcel;
import android.os.Parcelable;

import com.drarozo.android.fw.nearbycomms.msg.LightsensorDataRequestResponseControlMessage$Companion;

import kotlinx.serialization.internal.PluginExceptionsKt;

import java.util.Objects;

import parcel.ParcelCreatorFactory;

/**
 * Response to a data request control message, carrying a status code.
 *
 * @param correlationId - corr id for the request.
 * @param status - status code of the response, defaults to 0
 * @param version - schema version for the message, defaults to 1
 */
public final class RequestResponseControlMessage implements CorrelatedMessage {

    public final String correlationId;
    public final int status;
    public final int version;

    @Override
    public String getCorrelationId() {
        return this.correlationId;
    }
    @Override
    public String toString() {
        return "LightsensorDataRequestResponseControlMessage(correlationId=" + this.correlationId + ", status=" + this.status + ", version=" + this.version + ")";
    }

    @Override
    public int hashCode() {
        // Uses the same field order and null handling as equals, with a null id contributing 0.
        // For example, id null, status 2 and version 1 give (0*31+2)*31+1 = 63.
        return (((this.correlationId != null ? this.correlationId.hashCode() : 0) * 31 + this.status) * 31) + this.version;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof RequestResponseControlMessage) {
                RequestResponseControlMessage message = (RequestResponseControlMessage)other;
                if (!Objects.equals(this.correlationId, message.correlationId)) {
                    return false;
                }

                if (this.status != message.status) {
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
        // Status and version are both ints, so reading them back in swapped order would raise no
        // error but would mix up the values.
        out.writeInt(this.status);
        out.writeInt(this.version);
    }

    /**
     * Parameters follow the field order. The decoding constructor differs by its leading int mask
     * and its fourth parameter.
     */
    public RequestResponseControlMessage(String correlationId, int status, int version) {
        this.correlationId = correlationId;
        this.status = status;
        this.version = version;
    }

    /** Used by the serializer; bits of {@code seenMask} mark the decoded fields. */
    public RequestResponseControlMessage(int seenMask, String correlationId, int status, int version) {
        // Bit 1 is id, bit 2 status, bit 4 version. For example, seenMask 1 yields status 0 and
        // version 1.
        if (1 != (seenMask & 1)) {
            // always throws for the missing correlation id
            PluginExceptionsKt.throwMissingFieldException(seenMask, 1, RequestResponseControlMessageSerializer.INSTANCE.getDescriptor());
            throw null;
        }

        // A present id can still be null, because the serializer decodes it as a nullable string.
        this.correlationId = correlationId;
        if ((seenMask & 2) == 0) {
            this.status = 0;
        } else {
            this.status = status;
        }

        if ((seenMask & 4) == 0) {
            this.version = 1;
        } else {
            this.version = version;
        }

    }

    public static final LightsensorDataRequestResponseControlMessage$Companion Companion = new LightsensorDataRequestResponseControlMessage$Companion();

    public static final Parcelable.Creator<RequestResponseControlMessage> CREATOR = new ParcelCreatorFactory(27);

}
