/*
 * Converts TransferMessage to and from a kotlinx.serialization structure of five optional,
 * nullable elements: lsD, lsReq, lsRsp, lsDis and lsStopP, at indices 0 to 4. Element i is always
 * encoded and decoded with TransferMessage.serializers[i], so that array, the descriptor order and
 * the mask bits (1 << i) must all stay aligned. deserialize gathers whichever elements appear and
 * passes them with the mask to TransferMessage's mask constructor. serialize writes only the
 * non-null slots unless the format asks for defaults, so an envelope built from one payload
 * normally produces a single key that names the message type.
 */
package app.lightsensor.msg;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import com.drarozo.android.fw.nearbycomms.msg.TransferMessage$Companion;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.GeneratedSerializer;

public final class TransferMessageSerializer implements GeneratedSerializer {
   public static final TransferMessageSerializer INSTANCE = new TransferMessageSerializer();
   public static final PluginGeneratedSerialDescriptor descriptor;

   static {
      // The 5 here is the element count. It has to equal the number of addElement calls and the
      // length of TransferMessage.serializers.
      PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.drarozo.android.fw.nearbycomms.msg.TransferMessage", INSTANCE, 5);
      // Every element is optional, so an input may carry any subset of them, including none.
      serialDescriptor.addElement("lsD", true);
      serialDescriptor.addElement("lsReq", true);
      serialDescriptor.addElement("lsRsp", true);
      serialDescriptor.addElement("lsDis", true);
      serialDescriptor.addElement("lsStopP", true);
      descriptor = serialDescriptor;
   }

   @Override
   public KSerializer[] childSerializers() {
      KSerializer[] serializers = TransferMessage.serializers;
      KSerializer dataSerializer = serializers[0];
      KSerializer requestSerializer = serializers[1];
      KSerializer responseSerializer = serializers[2];
      KSerializer disconnectSerializer = serializers[3];
      KSerializer stopPublishingSerializer = serializers[4];
      // The shared entries are wrapped as nullable again because each slot may hold null.
      return new KSerializer[]{kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(dataSerializer), kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(requestSerializer), kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(responseSerializer), kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(disconnectSerializer), kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(stopPublishingSerializer)};
   }

   @Override
   public Object deserialize(Decoder decoder) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(decoder, "decoder");
      PluginGeneratedSerialDescriptor desc = descriptor;
      kotlinx.serialization.encoding.CompositeDecoder input = decoder.beginStructure(desc);
      // The array is read once and indexed below by element number.
      KSerializer[] serializers = TransferMessage.serializers;
      input.decodeSequentially();
      boolean reading = true;
      // Bit mask of the fields found in the input
      int seenFields = 0;
      DataMessage dataMessage = null;
      RequestControlMessage requestMessage = null;
      RequestResponseControlMessage responseMessage = null;
      DisconnectControlMessage disconnectMessage = null;
      LightsensorStopPublishingControlMessage stopPublishingMessage = null;

      while(reading) {
         // -1 is the decoder's end-of-structure marker, and it ends the loop.
         int index = input.decodeElementIndex(desc);
         if (index != -1) {
            if (index != 0) {
               if (index != 1) {
                  if (index != 2) {
                     if (index != 3) {
                        if (index != 4) {
                           // An index outside 0 to 4 cannot come from this descriptor, so it is
                           // rejected.
                           throw new kotlinx.serialization.UnknownFieldException(index);
                        }

                        // The previous value is passed in, so a repeated element keeps the last
                        // one read. The same holds for each branch below.
                        stopPublishingMessage = input.decodeNullableSerializableElement(desc, 4, serializers[4], stopPublishingMessage);
                        seenFields |= 16;
                        continue;
                     }

                     disconnectMessage = input.decodeNullableSerializableElement(desc, 3, serializers[3], disconnectMessage);
                     seenFields |= 8;
                     continue;
                  }

                  responseMessage = input.decodeNullableSerializableElement(desc, 2, serializers[2], responseMessage);
                  seenFields |= 4;
                  continue;
               }

               requestMessage = input.decodeNullableSerializableElement(desc, 1, serializers[1], requestMessage);
               seenFields |= 2;
               continue;
            }

            dataMessage = input.decodeNullableSerializableElement(desc, 0, serializers[0], dataMessage);
            seenFields |= 1;
         } else {
            reading = false;
         }
      }

      input.endStructure(desc);
      // For example, input with only an lsReq element gives mask 2: lsReq is filled, the other
      // slots and payload stay null, and writeToParcel later writes that lsReq.
      return new TransferMessage(seenFields, dataMessage, requestMessage, responseMessage, disconnectMessage, stopPublishingMessage);
   }

   @Override
   public SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public void serialize(Encoder encoder, Object value) {
      TransferMessage message = (TransferMessage)value;
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(encoder, "encoder");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(message, "value");
      PluginGeneratedSerialDescriptor desc = descriptor;
      kotlinx.serialization.encoding.CompositeEncoder output = encoder.beginStructure(desc);
      TransferMessage$Companion companion = TransferMessage.Companion;
      KSerializer[] serializers = TransferMessage.serializers;
      // A null field is only written when output.shouldEncodeElementDefault is true. Otherwise it is left out, and
      // reading it back gives null again.
      if (output.shouldEncodeElementDefault(desc, 0) || message.lsD != null) {
         output.encodeNullableSerializableElement(desc, 0, serializers[0], message.lsD);
      }

      if (output.shouldEncodeElementDefault(desc, 1) || message.lsReq != null) {
         output.encodeNullableSerializableElement(desc, 1, serializers[1], message.lsReq);
      }

      if (output.shouldEncodeElementDefault(desc, 2) || message.lsRsp != null) {
         output.encodeNullableSerializableElement(desc, 2, serializers[2], message.lsRsp);
      }

      if (output.shouldEncodeElementDefault(desc, 3) || message.lsDis != null) {
         output.encodeNullableSerializableElement(desc, 3, serializers[3], message.lsDis);
      }

      if (output.shouldEncodeElementDefault(desc, 4) || message.lsStopP != null) {
         output.encodeNullableSerializableElement(desc, 4, serializers[4], message.lsStopP);
      }

      // Every element has been handled at this point, so the structure can be closed.
      output.endStructure(desc);
   }

   @Override
   public KSerializer[] typeParametersSerializers() {
      return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
   }
}
