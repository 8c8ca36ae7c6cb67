/*
 * Holds the stop-publishing control message: a nullable correlation id and a version. It can be
 * rebuilt in two ways: by Android from a Parcel through CREATOR, or by
 * LightsensorStopPublishingControlMessageSerializer through the constructor that takes a field
 * mask. equals, hashCode and toString use exactly these two fields, so two messages with the same
 * id and version count as the same value.
 */
package app.lightsensor.msg;

import android.os.Parcel;
import android.os.Parcelable;

import com.drarozo.android.fw.nearbycomms.msg.LightsensorStopPublishingControlMessage$Companion;

import parcel.ParcelCreatorFactory;

public final class LightsensorStopPublishingControlMessage implements CorrelatedMessage {
   public static final LightsensorStopPublishingControlMessage$Companion Companion = new LightsensorStopPublishingControlMessage$Companion();
   /**
    * Android looks up this CREATOR to rebuild instances from a Parcel, so whatever it reads must
    * match the order writeToParcel writes: a string, then an int.
    */
   public static final Parcelable.Creator<LightsensorStopPublishingControlMessage> CREATOR = new ParcelCreatorFactory(28);
   public final String correlationId;
   public final int version;

   // Used by the serializer; seenFields marks which fields were present in the input
   public LightsensorStopPublishingControlMessage(int seenFields, String correlationId, int version) {
      // Bit 1 is the "id" element. It is required even though its value may be null, so when the
      // input lacks the key the library's missing-field exception is thrown and no object is
      // built.
      if (1 != (seenFields & 1)) {
         kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(seenFields, 1, LightsensorStopPublishingControlMessageSerializer.descriptor);
         throw null;
      } else {
         this.correlationId = correlationId;
         // Bit 2 is the "V" element. When it is absent the version falls back to 1. For example,
         // mask 1 gives version 1, and mask 3 with version 4 keeps 4.
         if ((seenFields & 2) == 0) {
            this.version = 1;
         } else {
            this.version = version;
         }
      }
   }

   /**
    * This constructor applies no default, so callers must pass the version explicitly.
    */
   public LightsensorStopPublishingControlMessage(String correlationId, int version) {
      this.correlationId = correlationId;
      this.version = version;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof LightsensorStopPublishingControlMessage)) {
         return false;
      } else {
         LightsensorStopPublishingControlMessage other = (LightsensorStopPublishingControlMessage)o;
         String otherCorrelationId = other.correlationId;
         // areEqual treats two null ids as equal, so messages with no id compare by version alone.
         if (!kotlin.jvm.internal.Intrinsics.areEqual(this.correlationId, otherCorrelationId)) {
            return false;
         } else {
            return this.version == other.version;
         }
      }
   }

   @Override
   public String getCorrelationId() {
      return this.correlationId;
   }

   @Override
   public int hashCode() {
      String correlationId = this.correlationId;
      // A null id hashes as 0, so an id of null with version 1 hashes to 0 * 31 + 1 = 1.
      return (correlationId == null ? 0 : correlationId.hashCode()) * 31 + this.version;
   }

   @Override
   public String toString() {
      String correlationId = this.correlationId;
      int version = this.version;
      StringBuilder builder = new StringBuilder();
      builder.append("LightsensorStopPublishingControlMessage(correlationId=");
      builder.append(correlationId);
      builder.append(", version=");
      builder.append(version);
      builder.append(")");
      return builder.toString();
   }

   @Override
   public void writeToParcel(Parcel out, int flags) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(out, "out");
      // The write order here is the contract the parcel reader depends on.
      out.writeString(this.correlationId);
      out.writeInt(this.version);
   }
}
