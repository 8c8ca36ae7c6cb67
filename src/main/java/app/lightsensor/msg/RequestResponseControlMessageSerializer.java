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
 * Serializer for RequestResponseControlMessage. The descriptor order fixes the indexes used below.
 */
public final class RequestResponseControlMessageSerializer implements w_2 {
    public static final RequestResponseControlMessageSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override
    public KSerializer[] childSerializers() {
        // status and V are both plain ints and share one serializer.
        KSerializer intSerializer = b0_2.a;
        // The order must match the descriptor: id, s, V.
        final KSerializer[] serializers = {br.d_2.Z(y0_2.a), intSerializer, intSerializer};
        return serializers;
    }

    @Override
    public Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor descriptor = RequestResponseControlMessageSerializer.descriptor;
        yp.a_2 compositeDecoder = decoder.a(descriptor);
        compositeDecoder.k();
        // each bit marks an element that was present in the input
        int seenMask = 0;
        // status starts at 1 and version at 0 here. Absent elements are replaced by 0 and 1 in the
        // constructor, so these starting values never reach a message.
        int status = 1;
        String correlationId = null;
        boolean cont = true;

        int version = 0;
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
                        status = compositeDecoder.u(descriptor, index);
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
        // A missing id makes the constructor throw.
        return new RequestResponseControlMessage(seenMask, correlationId, status, version);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        RequestResponseControlMessage value = (RequestResponseControlMessage)obj;
        PluginGeneratedSerialDescriptor descriptor = RequestResponseControlMessageSerializer.descriptor;
        yp.b_2 compositeEncoder = encoder.a(descriptor);
        // id is required, so it is always written, even when it is null.
        compositeEncoder.s(descriptor, 0, y0_2.a, value.correlationId);
        // status is skipped when it is 0, the constructor's default for an absent s.
        if (compositeEncoder.q(descriptor) || value.status != 0) {
            ((da.b_2)compositeEncoder).K(1, value.status, descriptor);
        }

        // V is skipped when it is 1, the constructor's default for an absent V.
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

    static {
        // INSTANCE must be assigned before the descriptor is built, because the descriptor takes
        // the instance.
        RequestResponseControlMessageSerializer instance = new RequestResponseControlMessageSerializer();
        INSTANCE = instance;
        descriptor = new PluginGeneratedSerialDescriptor("com.drarozo.android.fw.nearbycomms.msg.LightsensorDataRequestResponseControlMessage",
                instance, 3);
        // id is required, while s and V are optional with the defaults 0 and 1.
        descriptor.b("id", false);
        descriptor.b("s", true);
        descriptor.b("V", true);
    }

}
