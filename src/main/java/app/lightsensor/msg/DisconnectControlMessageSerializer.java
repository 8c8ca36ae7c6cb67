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
 * Serializer for DisconnectControlMessage. The element order in the descriptor fixes the indexes
 * used in deserialize and serialize.
 */
public final class DisconnectControlMessageSerializer implements w_2 {
    public static final DisconnectControlMessageSerializer INSTANCE = new DisconnectControlMessageSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override
    public KSerializer[] childSerializers() {
        // The order must match the descriptor: id first, then V.
        final KSerializer[] serializers = {br.d_2.Z(y0_2.a), b0_2.a};
        return serializers;
    }

    @Override
    public Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor descriptor = DisconnectControlMessageSerializer.descriptor;
        yp.a_2 compositeDecoder = decoder.a(descriptor);
        compositeDecoder.k();
        // each bit marks an element that was present in the input
        int seenMask = 0;
        String correlationId = null;
        // These starting values only matter when the element is seen. The constructor applies the
        // defaults for absent elements.
        int version = 1;
        boolean cont = true;

        while(cont) {
            // Indexes can arrive in any order, and -1 ends the loop.
            int index = compositeDecoder.i(descriptor);
            if (index != -1) {
                switch(index) {
                    case 0:
                        correlationId = (String)compositeDecoder.o(descriptor, index, y0_2.a, correlationId);
                        seenMask |= 1;
                        break;
                    case 1:
                        version = compositeDecoder.u(descriptor, index);
                        seenMask |= 2;
                        break;
                    default:
                        // An index outside the descriptor aborts decoding.
                        throw new wp.e_2(index);
                }
            } else {
                cont = false;
            }
        }

        compositeDecoder.b(descriptor);
        // A missing id makes the constructor throw. A missing V becomes 1.
        return new DisconnectControlMessage(seenMask, correlationId, version);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        final DisconnectControlMessage value = (DisconnectControlMessage)obj;
        PluginGeneratedSerialDescriptor descriptor = DisconnectControlMessageSerializer.descriptor;
        yp.b_2 compositeEncoder = encoder.a(descriptor);
        // id is required, so it is always written, even when it is null.
        compositeEncoder.s(descriptor, 0, y0_2.a, value.correlationId);
        // V is written only when it differs from 1 or when q returns true. A skipped V decodes
        // back to 1.
        if (compositeEncoder.q(descriptor) || value.version != 1) {
            ((da.b_2)compositeEncoder).K(1, value.version, descriptor);
        }

        compositeEncoder.b(descriptor);
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
        KSerializer[] serializers = m0_2.b;
        return serializers;
    }

    static {
        // The serial name and the element names form the wire format; renaming them breaks
        // decoding by peers.
        descriptor = new PluginGeneratedSerialDescriptor("com.drarozo.android.fw.nearbycomms.msg.LightsensorDataDisconnectControlMessage", INSTANCE, 2);
        // id is marked false and V true here. This matches the constructor: id is required and V
        // defaults to 1.
        descriptor.b("id", false);
        descriptor.b("V", true);
    }

}
