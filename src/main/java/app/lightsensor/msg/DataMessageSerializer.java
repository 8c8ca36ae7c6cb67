/*
 * Converts DataMessage to and from a kotlinx.serialization structure with three optional elements
 * named ts, lux and V. serialize writes an element only when it differs from its default (0, 0.0,
 * 1) or when the encoder asks for defaults. deserialize reads elements in whatever order the
 * decoder yields them and records which ones arrived in a bit mask. It then hands that mask to
 * DataMessage's decoding constructor, which restores the skipped defaults. The static block adds
 * the elements in index order 0, 1, 2, and both methods address elements by those indices.
 */
package app.lightsensor.msg;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.FloatSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;

public final class DataMessageSerializer implements GeneratedSerializer {


    /**
     * Initialized before the static block runs, so the descriptor there receives a non-null
     * instance.
     */
    public static final DataMessageSerializer INSTANCE = new DataMessageSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override
    public KSerializer[] childSerializers() {
        // Order follows the element indices: ts as Long, lux as Float, V as Int.
        final KSerializer[] serializers = {LongSerializer.INSTANCE, FloatSerializer.INSTANCE, IntSerializer.INSTANCE};
        return serializers;
    }

    @Override
    public Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor descriptor = DataMessageSerializer.descriptor;
        kotlinx.serialization.encoding.CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor);
        compositeDecoder.decodeSequentially();
        // each bit marks an element that was present in the input
        int seenMask = 0;
        float lux = 0.0F;
        long timestamp = 0L;
        // version starts at 0 here. If V never arrives, bit 4 stays clear and the constructor sets
        // 1 instead.
        int version = 0;
        boolean cont = true;

        while(cont) {
            // decodeElementIndex returns -1 once no elements remain, which ends the loop. Any
            // index above 2 has no field and is rejected below.
            int index = compositeDecoder.decodeElementIndex(descriptor);
            if (index != -1) {
                switch(index) {
                    case 0:
                        timestamp = compositeDecoder.decodeLongElement(descriptor, index);
                        seenMask |= 1;
                        break;
                    case 1:
                        lux = compositeDecoder.decodeFloatElement(descriptor, index);
                        seenMask |= 2;
                        break;
                    case 2:
                        version = compositeDecoder.decodeIntElement(descriptor, index);
                        seenMask |= 4;
                        break;
                    default:
                        throw new kotlinx.serialization.UnknownFieldException(index);
                }
            } else {
                cont = false;
            }
        }

        // The structure is closed only after every element has been consumed, and only then is the
        // message built.
        compositeDecoder.endStructure(descriptor);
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
        kotlinx.serialization.encoding.CompositeEncoder compositeEncoder = encoder.beginStructure(descriptor);
        // ts is skipped when it is 0 unless shouldEncodeElementDefault returns true. Decoding restores 0, so the value
        // survives the round trip.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || value.timestamp != 0L) {
            compositeEncoder.encodeLongElement(descriptor, 0, value.timestamp);
        }

        // Float.compare treats -0.0 as different from 0.0, so -0.0 is written out and survives,
        // while 0.0 is skipped.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 1) || Float.compare(value.lux, 0.0F) != 0) {
            compositeEncoder.encodeFloatElement(descriptor, 1, value.lux);
        }

        // The default version is 1, not 0. A message with version 2 writes V=2, while one with
        // version 1 writes nothing for V.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 2) || value.version != 1) {
            compositeEncoder.encodeIntElement(descriptor, 2, value.version);
        }

        compositeEncoder.endStructure(descriptor);
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
        KSerializer[] serializers = PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        return serializers;
    }

    static {
        descriptor = new PluginGeneratedSerialDescriptor("com.drarozo.android.fw.nearbycomms.msg.LightsensorDataMessage", INSTANCE, 3);
        // The argument true marks each element optional, which is why deserialize never raises a
        // missing-field error for this type.
        descriptor.addElement("ts", true);
        descriptor.addElement("lux", true);
        descriptor.addElement("V", true);
    }

}
