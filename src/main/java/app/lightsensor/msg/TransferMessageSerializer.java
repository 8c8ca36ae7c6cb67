package app.lightsensor.msg;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import com.drarozo.android.fw.nearbycomms.msg.TransferMessage$Companion;

import zp.m0_2;
import zp.w_2;

/**
 * Serializer for TransferMessage as an object with five optional, nullable fields, one per message
 * kind. An absent field decodes as null.
 */
public final class TransferMessageSerializer implements w_2 {
   public static final TransferMessageSerializer INSTANCE = new TransferMessageSerializer();
   public static final PluginGeneratedSerialDescriptor descriptor;

   static {
      // Element order fixes the indices 0 to 4 and the bit values 1, 2, 4, 8 and 16 in seenFields.
      PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.drarozo.android.fw.nearbycomms.msg.TransferMessage", INSTANCE, 5);
      serialDescriptor.b("lsD", true);
      serialDescriptor.b("lsReq", true);
      serialDescriptor.b("lsRsp", true);
      serialDescriptor.b("lsDis", true);
      serialDescriptor.b("lsStopP", true);
      descriptor = serialDescriptor;
   }

   @Override
   public KSerializer[] childSerializers() {
      // Each child is the matching entry of TransferMessage.serializers, made nullable. Array
      // positions must match the descriptor indices.
      KSerializer[] serializers = TransferMessage.serializers;
      KSerializer dataSerializer = serializers[0];
      KSerializer requestSerializer = serializers[1];
      KSerializer responseSerializer = serializers[2];
      KSerializer disconnectSerializer = serializers[3];
      KSerializer stopPublishingSerializer = serializers[4];
      return new KSerializer[]{br.d_2.Z(dataSerializer), br.d_2.Z(requestSerializer), br.d_2.Z(responseSerializer), br.d_2.Z(disconnectSerializer), br.d_2.Z(stopPublishingSerializer)};
   }

   @Override
   public Object deserialize(Decoder decoder) {
      om.g_2.m(decoder, "decoder");
      PluginGeneratedSerialDescriptor desc = descriptor;
      yp.a_2 input = decoder.a(desc);
      // serialize uses the same array, so both directions use the same serializer for each field.
      KSerializer[] serializers = TransferMessage.serializers;
      input.k();
      boolean reading = true;
      // Bit mask of the fields found in the input
      int seenFields = 0;
      DataMessage dataMessage = null;
      RequestControlMessage requestMessage = null;
      RequestResponseControlMessage responseMessage = null;
      DisconnectControlMessage disconnectMessage = null;
      LightsensorStopPublishingControlMessage stopPublishingMessage = null;

      while(reading) {
         // -1 ends the object. An index above 4 throws.
         int index = input.i(desc);
         if (index != -1) {
            if (index != 0) {
               if (index != 1) {
                  if (index != 2) {
                     if (index != 3) {
                        if (index != 4) {
                           throw new wp.e_2(index);
                        }

                        // The bit value is 1 shifted left by the field index, so index 4 gives 16.
                        stopPublishingMessage = (LightsensorStopPublishingControlMessage)input.o(desc, 4, serializers[4], stopPublishingMessage);
                        seenFields |= 16;
                        continue;
                     }

                     disconnectMessage = (DisconnectControlMessage)input.o(desc, 3, serializers[3], disconnectMessage);
                     seenFields |= 8;
                     continue;
                  }

                  responseMessage = (RequestResponseControlMessage)input.o(desc, 2, serializers[2], responseMessage);
                  seenFields |= 4;
                  continue;
               }

               requestMessage = (RequestControlMessage)input.o(desc, 1, serializers[1], requestMessage);
               seenFields |= 2;
               continue;
            }

            dataMessage = (DataMessage)input.o(desc, 0, serializers[0], dataMessage);
            seenFields |= 1;
         } else {
            reading = false;
         }
      }

      input.b(desc);
      // Input with several fields decodes with all of them set. Input with none gives five nulls.
      return new TransferMessage(seenFields, dataMessage, requestMessage, responseMessage, disconnectMessage, stopPublishingMessage);
   }

   @Override
   public SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public void serialize(Encoder encoder, Object value) {
      TransferMessage message = (TransferMessage)value;
      om.g_2.m(encoder, "encoder");
      om.g_2.m(message, "value");
      PluginGeneratedSerialDescriptor desc = descriptor;
      yp.b_2 output = encoder.a(desc);
      TransferMessage$Companion companion = TransferMessage.Companion;
      KSerializer[] serializers = TransferMessage.serializers;
      // A null field is only written when output.q(desc) is true. Otherwise it is left out, and
      // reading it back gives null again.
      if (output.q(desc) || message.lsD != null) {
         output.s(desc, 0, serializers[0], message.lsD);
      }

      if (output.q(desc) || message.lsReq != null) {
         output.s(desc, 1, serializers[1], message.lsReq);
      }

      if (output.q(desc) || message.lsRsp != null) {
         output.s(desc, 2, serializers[2], message.lsRsp);
      }

      if (output.q(desc) || message.lsDis != null) {
         output.s(desc, 3, serializers[3], message.lsDis);
      }

      if (output.q(desc) || message.lsStopP != null) {
         output.s(desc, 4, serializers[4], message.lsStopP);
      }

      output.b(desc);
   }

   @Override
   public KSerializer[] typeParametersSerializers() {
      return m0_2.b;
   }
}
