package app.lightsensor.msg;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import zp.b0_2;
import zp.h0_2;
import zp.m0_2;
import zp.v_2;
import zp.w_2;

/**
 * Serializer for DataMessage. All three elements are optional, and the descriptor order fixes the
 * indexes.
 */
public final class DataMessageSerializer implements w_2 {


    public static final DataMessageSerializer INSTANCE = new DataMessageSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override
    public KSerializer[] childSerializers() {
        // The order must match the descriptor: ts, lux, V.
        final KSerializer[] serializers = {h0_2.a, v_2.a, b0_2.a};
        return serializers;
    }

    @Override
    public Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor descriptor = DataMessageSerializer.descriptor;
        yp.a_2 compositeDecoder = decoder.a(descriptor);
        compositeDecoder.k();
        // each bit marks an element that was present in the input
        int seenMask = 0;
        float lux = 0.0F;
        long timestamp = 0L;
        // Starts at 0 here, but an absent V is replaced by 1 in the constructor.
        int version = 0;
        boolean cont = true;

        while(cont) {
            // Indexes can arrive in any order, and -1 ends the loop.
            int index = compositeDecoder.i(descriptor);
            if (index != -1) {
                switch(index) {
                    case 0:
                        timestamp = compositeDecoder.l(descriptor, index);
                        seenMask |= 1;
                        break;
                    case 1:
                        lux = compositeDecoder.D(descriptor, index);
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
        // Absent elements take the defaults 0, 0.0 and 1, so an empty object still decodes.
        return new DataMessage(seenMask, timestamp, lux, version);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        DataMessage value = (DataMessage)obj;
        PluginGeneratedSerialDescriptor descriptor = DataMessageSerializer.descriptor;
        yp.b_2 compositeEncoder = encoder.a(descriptor);
        // ts is skipped when it is 0 unless q returns true. Decoding restores 0, so the value
        // survives the round trip.
        if (compositeEncoder.q(descriptor) || value.timestamp != 0L) {
            ((da.b_2)compositeEncoder).I(descriptor, 0);
            ((da.b_2)compositeEncoder).n(value.timestamp);
        }

        // Float.compare treats -0.0 and NaN as different from 0.0, so both are written rather than
        // dropped.
        if (compositeEncoder.q(descriptor) || Float.compare(value.lux, 0.0F) != 0) {
            ((da.b_2)compositeEncoder).I(descriptor, 1);
            ((da.b_2)compositeEncoder).l(value.lux);
        }

        // V is skipped when it is 1, the value the constructor gives an absent V.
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
        // The serial name and the element names ts, lux and V form the wire format.
        descriptor = new PluginGeneratedSerialDescriptor("com.drarozo.android.fw.nearbycomms.msg.LightsensorDataMessage", INSTANCE, 3);
        descriptor.b("ts", true);
        descriptor.b("lux", true);
        descriptor.b("V", true);
    }

}
