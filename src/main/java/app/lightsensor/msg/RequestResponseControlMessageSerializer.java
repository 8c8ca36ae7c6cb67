/*
 * Converts RequestResponseControlMessage to and from a kotlinx.serialization structure with a
 * required id element and optional s and V elements. serialize writes id on every call. It writes
 * s only when the status is not 0 and V only when the version is not 1, unless the encoder asks
 * for defaults. deserialize gathers the elements into locals with one mask bit per element. It
 * hands them to the message's decoding constructor, which throws when id is absent and restores
 * the defaults for s and V.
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

public final class RequestResponseControlMessageSerializer implements GeneratedSerializer {
    /**
     * Assigned in the static block before the descriptor is created, so the descriptor receives
     * the instance.
     */
    public static final RequestResponseControlMessageSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override
    public KSerializer[] childSerializers() {
        KSerializer intSerializer = IntSerializer.INSTANCE;
        // Order matches the element indices: nullable string id, Int s, Int V. One IntSerializer
        // serves both ints.
        final KSerializer[] serializers = {kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), intSerializer, intSerializer};
        return serializers;
    }

    @Override
    public Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor descriptor = RequestResponseControlMessageSerializer.descriptor;
        kotlinx.serialization.encoding.CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor);
        compositeDecoder.decodeSequentially();
        // each bit marks an element that was present in the input
        int seenMask = 0;
        // When their elements are absent, the starting values of status (1) and version (0) are
        // never used. Bits 2 and 4 stay clear, and the constructor puts 0 and 1 instead.
        int status = 1;
        String correlationId = null;
        boolean cont = true;

        int version = 0;
        while(cont) {
            int index = compositeDecoder.decodeElementIndex(descriptor);
            if (index != -1) {
                switch(index) {
                    case 0:
                        // An explicit JSON null for id still sets bit 1, so the message is built
                        // with a null correlationId.
                        correlationId = compositeDecoder.decodeNullableSerializableElement(descriptor, index, StringSerializer.INSTANCE, correlationId);
                        seenMask |= 1;
                        break;
                    case 1:
                        status = compositeDecoder.decodeIntElement(descriptor, index);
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

        compositeDecoder.endStructure(descriptor);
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
        kotlinx.serialization.encoding.CompositeEncoder compositeEncoder = encoder.beginStructure(descriptor);
        compositeEncoder.encodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, value.correlationId);
        // A status of 0 is skipped and decodes back to 0. Any other value, for example 3, is
        // written as s=3.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 1) || value.status != 0) {
            compositeEncoder.encodeIntElement(descriptor, 1, value.status);
        }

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
        RequestResponseControlMessageSerializer instance = new RequestResponseControlMessageSerializer();
        INSTANCE = instance;
        descriptor = new PluginGeneratedSerialDescriptor("com.drarozo.android.fw.nearbycomms.msg.LightsensorDataRequestResponseControlMessage",
                instance, 3);
        // id is required (false), while s and V are optional. The indices 0, 1, 2 follow this
        // insertion order.
        descriptor.addElement("id", false);
        descriptor.addElement("s", true);
        descriptor.addElement("V", true);
    }

}
