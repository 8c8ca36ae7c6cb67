/*
 * Wraps one LightsensorMessage in an envelope with five typed slots. TransferMessageSerializer
 * writes each slot as its own optional element, so the key that is present tells the receiver the
 * message type. A sender builds the envelope from a payload, which fills the matching slot. The
 * serializer instead builds it from a mask of decoded slots and leaves payload null. writeToParcel
 * writes a single message either way. The static serializers array is shared with
 * TransferMessageSerializer by index, in this order: lsD, lsReq, lsRsp, lsDis, lsStopP.
 */
package app.lightsensor.msg;

import android.os.Parcel;
import android.os.Parcelable;

import com.drarozo.android.fw.nearbycomms.msg.TransferMessage$Companion;

import kotlinx.serialization.KSerializer;

import parcel.ParcelCreatorFactory;


public final class TransferMessage implements Parcelable {
   public static final TransferMessage$Companion Companion = new TransferMessage$Companion();
   /**
    * Android uses this CREATOR to rebuild the envelope from the one Parcelable that writeToParcel
    * writes.
    */
   public static final Parcelable.Creator<TransferMessage> CREATOR = new ParcelCreatorFactory(29);
   public static final KSerializer[] serializers;
   /**
    * payload is set only by the payload constructor. A decoded envelope keeps its content in the
    * slots instead.
    */
   public final LightsensorMessage payload;
   public DataMessage lsD;
   public RequestControlMessage lsReq;
   public RequestResponseControlMessage lsRsp;
   public DisconnectControlMessage lsDis;
   public LightsensorStopPublishingControlMessage lsStopP;

   static {
      // Each slot uses a ContextualSerializer: a serializer registered for that class in the
      // format's serializers module is used when one exists, otherwise the nullable generated
      // serializer is the fallback. The array order must match the descriptor's element indices 0
      // to 4.
      serializers = new KSerializer[]{new kotlinx.serialization.ContextualSerializer(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(DataMessage.class), kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(DataMessageSerializer.INSTANCE), new KSerializer[0]), new kotlinx.serialization.ContextualSerializer(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(RequestControlMessage.class), kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(RequestControlMessageSerializer.INSTANCE), new KSerializer[0]), new kotlinx.serialization.ContextualSerializer(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(RequestResponseControlMessage.class), kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(RequestResponseControlMessageSerializer.INSTANCE), new KSerializer[0]), new kotlinx.serialization.ContextualSerializer(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(DisconnectControlMessage.class), kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(DisconnectControlMessageSerializer.INSTANCE), new KSerializer[0]), new kotlinx.serialization.ContextualSerializer(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(LightsensorStopPublishingControlMessage.class), kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(LightsensorStopPublishingControlMessageSerializer.INSTANCE), new KSerializer[0])};
   }

   // Stores the payload and sets the one field that matches its type
   public TransferMessage(LightsensorMessage payload) {
      this.payload = payload;
      // A payload of any other LightsensorMessage type leaves every slot null. writeToParcel still
      // writes such a payload, but serialization would write no elements for it.
      if (payload instanceof DataMessage) {
         this.lsD = (DataMessage)payload;
      } else if (payload instanceof RequestControlMessage) {
         this.lsReq = (RequestControlMessage)payload;
      } else if (payload instanceof RequestResponseControlMessage) {
         this.lsRsp = (RequestResponseControlMessage)payload;
      } else if (payload instanceof DisconnectControlMessage) {
         this.lsDis = (DisconnectControlMessage)payload;
      } else if (payload instanceof LightsensorStopPublishingControlMessage) {
         this.lsStopP = (LightsensorStopPublishingControlMessage)payload;
      }
   }

   // Used by the serializer; seenFields marks which fields were present in the input
   public TransferMessage(int seenFields, DataMessage lsD, RequestControlMessage lsReq, RequestResponseControlMessage lsRsp, DisconnectControlMessage lsDis, LightsensorStopPublishingControlMessage lsStopP) {
      // Decoded messages have no payload; their content is only in the fields, which
      // writeToParcel then writes instead.
      this.payload = null;
      // Mask bits 1, 2, 4, 8 and 16 stand for elements 0 to 4. An absent element leaves its slot
      // null, which is the same as its default.
      if ((seenFields & 1) == 0) {
         this.lsD = null;
      } else {
         this.lsD = lsD;
      }

      if ((seenFields & 2) == 0) {
         this.lsReq = null;
      } else {
         this.lsReq = lsReq;
      }

      if ((seenFields & 4) == 0) {
         this.lsRsp = null;
      } else {
         this.lsRsp = lsRsp;
      }

      if ((seenFields & 8) == 0) {
         this.lsDis = null;
      } else {
         this.lsDis = lsDis;
      }

      if ((seenFields & 16) == 0) {
         this.lsStopP = null;
      } else {
         this.lsStopP = lsStopP;
      }
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel out, int flags) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(out, "out");
      // Only the payload goes into the parcel; a decoded message has none, so its set field goes
      // instead, and the creator puts it back into that field.
      LightsensorMessage msg = this.payload;
      if (msg == null) {
         // If several slots are set, the first non-null one in this order wins. If none is set, a
         // null Parcelable is written.
         msg = this.lsD != null ? this.lsD : this.lsReq != null ? this.lsReq : this.lsRsp != null ? this.lsRsp : this.lsDis != null ? this.lsDis : this.lsStopP;
      }
      // writeParcelable records the object's class name before its data, so the reader must be
      // able to load that class to rebuild it.
      out.writeParcelable(msg, flags);
   }
}
