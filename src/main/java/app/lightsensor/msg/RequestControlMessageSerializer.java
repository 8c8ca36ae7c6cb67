/*
 * Converts RequestControlMessage to and from a kotlinx.serialization structure with elements id,
 * name and V, of which only name is required. serialize writes name on every call. It writes id
 * only when it is non-null and V only when it is not 1, unless the encoder asks for defaults.
 * deserialize reads the elements in any order into locals and tracks which arrived with a bit
 * mask. It passes everything to the message's decoding constructor, which throws if name is
 * missing and fills in defaults for the others.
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

public final class RequestControlMessageSerializer implements GeneratedSerializer {
    /**
     * Declared before the static block, so the descriptor built there receives a non-null
     * serializer.
     */
    public static final RequestControlMessageSerializer INSTANCE = new RequestControlMessageSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        descriptor = new PluginGeneratedSerialDescriptor("com.drarozo.android.fw.nearbycomms.msg.LightsensorDataRequestControlMessage", INSTANCE, 3);
        // The order of these calls sets the indices used everywhere else: 0 id, 1 name, 2 V. Only
        // name is marked required.
        descriptor.addElement("id", true);
        descriptor.addElement("name", false);
        descriptor.addElement("V", true);
    }

    @Override
    public KSerializer[] childSerializers() {
        // Both strings are nullable, so JSON null is accepted for id and for name.
        final KSerializer[] serializers = {kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), IntSerializer.INSTANCE};
        return serializers;
    }

    @Override
    public Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor descriptor = RequestControlMessageSerializer.descriptor;
        kotlinx.serialization.encoding.CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor);
        compositeDecoder.decodeSequentially();
        // each bit marks an element that was present in the input
        int seenMask = 0;
        // These starting values matter only when the matching mask bit is set. Otherwise the
        // constructor substitutes null and 1.
        int version = 1;
        String correlationId = null;
        String displayName = null;
        boolean cont = true;

        while(cont) {
            int index = compositeDecoder.decodeElementIndex(descriptor);
            if (index != -1) {
                switch(index) {
                    case 0:
                        correlationId = compositeDecoder.decodeNullableSerializableElement(descriptor, index, StringSerializer.INSTANCE, correlationId);
                        seenMask |= 1;
                        break;
                    case 1:
                        // An explicit null name still sets bit 2, so it passes the required-field
                        // check and yields a null displayName.
                        displayName = compositeDecoder.decodeNullableSerializableElement(descriptor, index, StringSerializer.INSTANCE, displayName);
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
        kotlinx.serialization.encoding.CompositeEncoder compositeEncoder = encoder.beginStructure(descriptor);
        // id is skipped when it is null unless shouldEncodeElementDefault returns true. An absent id decodes back to null.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || value.correlationId != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, value.correlationId);
        }

        // name has no default check because it is required, and a null displayName is written as
        // JSON null.
        compositeEncoder.encodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, value.displayName);
        // V is skipped when it equals 1. An absent V decodes back to 1, so the round trip keeps
        // the value.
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
}
