package app.lightsensor.msg;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import zp.b0_2;
import zp.m0_2;
import zp.w_2;
import zp.y0_2;

/**
 * Serializer for LightsensorStopPublishingControlMessage. Element 0 is "id" and element 1 is "V",
 * which holds the version.
 */
public final class LightsensorStopPublishingControlMessageSerializer implements w_2 {
   public static final LightsensorStopPublishingControlMessageSerializer INSTANCE = new LightsensorStopPublishingControlMessageSerializer();
   public static final PluginGeneratedSerialDescriptor descriptor;

   static {
      // The serial name and element order set here are the wire format. The bit values in
      // deserialize follow this order.
      PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.drarozo.android.fw.nearbycomms.msg.LightsensorStopPublishingControlMessage", INSTANCE, 2);
      serialDescriptor.b("id", false);
      // "V" is optional, so input without it still decodes and gets version 1.
      serialDescriptor.b("V", true);
      descriptor = serialDescriptor;
   }

   @Override
   public KSerializer[] childSerializers() {
      // Order must match the descriptor elements: a nullable string for "id", then the int for
      // "V".
      return new KSerializer[]{br.d_2.Z(y0_2.a), b0_2.a};
   }

   @Override
   public Object deserialize(Decoder decoder) {
      om.g_2.m(decoder, "decoder");
      PluginGeneratedSerialDescriptor desc = descriptor;
      yp.a_2 input = decoder.a(desc);
      input.k();
      int version = 1;
      boolean reading = true;
      String correlationId = null;
      // Bit mask of the fields found in the input
      int seenFields = 0;

      while(reading) {
         // -1 ends the object. Any index other than 0 or 1 throws.
         int index = input.i(desc);
         if (index != -1) {
            if (index != 0) {
               if (index != 1) {
                  throw new wp.e_2(index);
               }

               version = input.u(desc, 1);
               seenFields |= 2;
               continue;
            }

            // A present "id" may still be null because its serializer is nullable. Presence is
            // tracked separately, in bit value 1.
            correlationId = (String)input.o(desc, 0, y0_2.a, correlationId);
            seenFields |= 1;
         } else {
            reading = false;
         }
      }

      input.b(desc);
      // The constructor rejects input without bit 1 and uses version 1 when bit 2 is missing.
      return new LightsensorStopPublishingControlMessage(seenFields, correlationId, version);
   }

   @Override
   public SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public void serialize(Encoder encoder, Object value) {
      LightsensorStopPublishingControlMessage message = (LightsensorStopPublishingControlMessage)value;
      om.g_2.m(encoder, "encoder");
      om.g_2.m(message, "value");
      PluginGeneratedSerialDescriptor desc = descriptor;
      yp.b_2 output = encoder.a(desc);
      // "id" is always written, even when it is null.
      output.s(desc, 0, y0_2.a, message.correlationId);
      // The version is only written when it differs from the default of 1
      if (output.q(desc) || message.version != 1) {
         int version = message.version;
         ((da.b_2)output).K(1, version, desc);
      }

      output.b(desc);
   }

   @Override
   public KSerializer[] typeParametersSerializers() {
      return m0_2.b;
   }
}
