/*
 * Immutable value holding one lux reading, its timestamp and a schema version, with equality and
 * hashing over all three fields. It is written to an Android Parcel in the order timestamp, lux,
 * version, and its CREATOR comes from ParcelCreatorFactory. DataMessageSerializer calls the
 * four-argument constructor after decoding. That constructor fills any element that was absent
 * with its default: timestamp 0, lux 0.0, version 1.
 */
package app.lightsensor.msg;

import android.os.Parcel;
import android.os.Parcelable;

import com.drarozo.android.fw.nearbycomms.msg.LightsensorDataMessage$Companion;

import parcel.ParcelCreatorFactory;

/**
 * Message carrying a lux reading and its timestamp.
 */
public final class DataMessage implements LightsensorMessage {

    public final long timestamp;
    public final float lux;
    public final int version;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "LightsensorDataMessage(timestamp=" + this.timestamp + ", lux=" + this.lux + ", version=" + this.version + ")";
    }

    @Override
    public int hashCode() {
        // Mixes the same three fields that equals compares, so equal messages get the same hash.
        // The boxed hashCode calls give the standard Long and Float hashes.
        return ((Long.valueOf(this.timestamp).hashCode() * 31 + Float.valueOf(this.lux).hashCode()) * 31) + this.version;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof DataMessage) {
                DataMessage message = (DataMessage)other;
                if (this.timestamp != message.timestamp) {
                    return false;
                }

                // Float.compare treats NaN as equal to NaN and tells 0.0 apart from -0.0, which
                // keeps it consistent with Float.hashCode.
                if (Float.compare(this.lux, message.lux) != 0) {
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
    public void writeToParcel(Parcel out, int flags) {
        // A Parcel has no field names, so whatever reads this message back has to read long,
        // float, int in this same order.
        out.writeLong(this.timestamp);
        out.writeFloat(this.lux);
        out.writeInt(this.version);
    }

    public static final LightsensorDataMessage$Companion Companion = new LightsensorDataMessage$Companion();

    /** Used by the serializer; bits of {@code seenMask} mark the decoded fields. */
    public DataMessage(int seenMask, long timestamp, float lux, int version) {
        // Bit 1 is timestamp, bit 2 lux, bit 4 version. For example, seenMask 5 keeps timestamp
        // and version but sets lux to 0.0.
        this.timestamp = (seenMask & 1) == 0 ? 0L : timestamp;
        if ((seenMask & 2) == 0) {
            this.lux = 0.0F;
        } else {
            this.lux = lux;
        }

        if ((seenMask & 4) == 0) {
            this.version = 1;
        } else {
            this.version = version;
        }
    }

    /**
     * The arguments run timestamp, version, lux, which differs from the field and serial order.
     */
    public DataMessage(long timestamp, int version, float lux) {
        this.timestamp = timestamp;
        this.lux = lux;
        this.version = version;
    }

    public static final Parcelable.Creator<DataMessage> CREATOR = new ParcelCreatorFactory(25);
}
