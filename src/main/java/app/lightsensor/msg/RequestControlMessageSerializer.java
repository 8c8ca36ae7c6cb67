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
 * Serializer for RequestControlMessage. The descriptor order fixes the indexes used below.
 */
public final class RequestControlMessageSerializer implements w_2 {
    public static final RequestControlMessageSerializer INSTANCE = new RequestControlMessageSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // The serial name and the element names form the wire format shared with peers.
        descriptor = new PluginGeneratedSerialDescriptor("com.drarozo.android.fw.nearbycomms.msg.LightsensorDataRequestControlMessage", INSTANCE, 3);
        // id and V are optional and name is required. This matches the bit checks in the
        // constructor.
        descriptor.b("id", true);
        descriptor.b("name", false);
        descriptor.b("V", true);
    }

    @Override
    public KSerializer[] childSerializers() {
        // The order must match the descriptor: id, name, V.
        final KSerializer[] serializers = {br.d_2.Z(y0_2.a), br.d_2.Z(y0_2.a), b0_2.a};
        return serializers;
    }

    @Override
    public Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor descriptor = RequestControlMessageSerializer.descriptor;
        yp.a_2 compositeDecoder = decoder.a(descriptor);
        compositeDecoder.k();
        // each bit marks an element that was present in the input
        int seenMask = 0;
        // These starting values only matter when the element is seen. The constructor applies the
        // defaults otherwise.
        int version = 1;
        String correlationId = null;
        String displayName = null;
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
                        displayName = (String)compositeDecoder.o(descriptor, index, y0_2.a, displayName);
                        seenMask |= 2;
                        break;
                    case 2:
                        version = compositeDecoder.u(descriptor, index);
                        seenMask |= 4;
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
        // A missing name makes the constructor throw. A missing id becomes null and a missing V
        // becomes 1.
        return new RequestControlMessage(seenMask, correlationId, displayName, version);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        RequestControlMessage value = (RequestControlMessage)obj;
        PluginGeneratedSerialDescriptor descriptor = RequestControlMessageSerializer.descriptor;
        yp.b_2 compositeEncoder = encoder.a(descriptor);
        // id is skipped when it is null unless q returns true. An absent id decodes back to null.
        if (compositeEncoder.q(descriptor) || value.correlationId != null) {
            compositeEncoder.s(descriptor, 0, y0_2.a, value.correlationId);
        }

        // name is required, so it is always written.
        compositeEncoder.s(descriptor, 1, y0_2.a, value.displayName);
        // V is skipped when it is 1, the default the constructor restores.
        if (compositeEncoder.q(descriptor) || value.version != 1) {
            ((da.b_2)compositeEncoder).K(2, value.version, descriptor);
        }

        compositeEncoder.b(descriptor);
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
        KSerializer[] serializers = m0_2.b;
        return serializers;
    }
}
