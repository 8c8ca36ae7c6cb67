/*
 * Converts LightsensorStopPublishingControlMessage to and from a kotlinx.serialization structure
 * with two elements: "id" at index 0, which is required but nullable, and "V" at index 1, which is
 * optional and defaults to 1. deserialize reads elements in whatever order the decoder yields
 * them, collects each value and sets its bit in a mask, then hands everything to the mask
 * constructor, which rejects a missing id and fills in the default version. serialize always
 * writes the id, and writes V only when it is not 1 or when the format asks for defaults. Element
 * indices, mask bits and childSerializers all follow the descriptor's order.
 */
package app.lightsensor.msg;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.StringSerializer;

public final class LightsensorStopPublishingControlMessageSerializer implements GeneratedSerializer {
   public static final LightsensorStopPublishingControlMessageSerializer INSTANCE = new LightsensorStopPublishingControlMessageSerializer();
   public static final PluginGeneratedSerialDescriptor descriptor;

   static {
      PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.drarozo.android.fw.nearbycomms.msg.LightsensorStopPublishingControlMessage", INSTANCE, 2);
      // false marks the element as required, which gives index 0 and mask bit 1.
      serialDescriptor.addElement("id", false);
      // true marks the element as optional, which gives index 1 and mask bit 2, so it can be left
      // out of the output.
      serialDescriptor.addElement("V", true);
      descriptor = serialDescriptor;
   }

   @Override
   public KSerializer[] childSerializers() {
      // Entries must follow descriptor index order: a nullable string for id, then an int for V.
      return new KSerializer[]{kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), IntSerializer.INSTANCE};
   }

   @Override
   public Object deserialize(Decoder decoder) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(decoder, "decoder");
      PluginGeneratedSerialDescriptor desc = descriptor;
      kotlinx.serialization.encoding.CompositeDecoder input = decoder.beginStructure(desc);
      // Its result is not used, so elements are always read through the index loop below.
      input.decodeSequentially();
      // These are starting values. version is replaced only if V appears in the input.
      int version = 1;
      boolean reading = true;
      String correlationId = null;
      // Bit mask of the fields found in the input
      int seenFields = 0;

      while(reading) {
         // -1 is the decoder's end-of-structure marker, and it ends the loop.
         int index = input.decodeElementIndex(desc);
         if (index != -1) {
            if (index != 0) {
               if (index != 1) {
                  // Any index other than 0 or 1 means the structure is not the one this descriptor
                  // describes.
                  throw new kotlinx.serialization.UnknownFieldException(index);
               }

               version = input.decodeIntElement(desc, 1);
               seenFields |= 2;
               continue;
            }

            // The previous value is passed in, so if the id appears more than once the last one
            // read wins.
            correlationId = input.decodeNullableSerializableElement(desc, 0, StringSerializer.INSTANCE, correlationId);
            seenFields |= 1;
         } else {
            reading = false;
         }
      }

      input.endStructure(desc);
      // For example, input with only "id":"a" gives mask 1 and version 1. Input with only "V":2
      // gives mask 2, and the constructor throws a missing-field exception.
      return new LightsensorStopPublishingControlMessage(seenFields, correlationId, version);
   }

   @Override
   public SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public void serialize(Encoder encoder, Object value) {
      LightsensorStopPublishingControlMessage message = (LightsensorStopPublishingControlMessage)value;
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(encoder, "encoder");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(message, "value");
      PluginGeneratedSerialDescriptor desc = descriptor;
      kotlinx.serialization.encoding.CompositeEncoder output = encoder.beginStructure(desc);
      // The id is written even when it is null, because the element is required on read.
      output.encodeNullableSerializableElement(desc, 0, StringSerializer.INSTANCE, message.correlationId);
      // The version is only written when it differs from the default of 1
      if (output.shouldEncodeElementDefault(desc, 1) || message.version != 1) {
         int version = message.version;
         output.encodeIntElement(desc, 1, version);
      }

      output.endStructure(desc);
   }

   @Override
   public KSerializer[] typeParametersSerializers() {
      return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
   }
}
