/*
 * Converts DisconnectControlMessage to and from a kotlinx.serialization structure with a required
 * element id and an optional element V. serialize writes id on every call, even when it is null.
 * It writes V only when it is not 1 or when defaults are requested. deserialize collects the
 * elements into locals and sets one mask bit per element seen. The message's decoding constructor
 * then checks that id was present and defaults V to 1.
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

public final class DisconnectControlMessageSerializer implements GeneratedSerializer {
    /**
     * Created before the static block, which passes it to the descriptor.
     */
    public static final DisconnectControlMessageSerializer INSTANCE = new DisconnectControlMessageSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override
    public KSerializer[] childSerializers() {
        // id is declared as a nullable string, so a JSON null is accepted for it; V is a plain
        // Int.
        final KSerializer[] serializers = {kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), IntSerializer.INSTANCE};
        return serializers;
    }

    @Override
    public Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor descriptor = DisconnectControlMessageSerializer.descriptor;
        kotlinx.serialization.encoding.CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor);
        compositeDecoder.decodeSequentially();
        // each bit marks an element that was present in the input
        int seenMask = 0;
        String correlationId = null;
        // Starts at 1, but the constructor ignores this value unless bit 2 is set.
        int version = 1;
        boolean cont = true;

        while(cont) {
            int index = compositeDecoder.decodeElementIndex(descriptor);
            if (index != -1) {
                switch(index) {
                    case 0:
                        // Decoded as a nullable string, so an explicit null still sets bit 1 and
                        // passes the constructor's presence check.
                        correlationId = compositeDecoder.decodeNullableSerializableElement(descriptor, index, StringSerializer.INSTANCE, correlationId);
                        seenMask |= 1;
                        break;
                    case 1:
                        version = compositeDecoder.decodeIntElement(descriptor, index);
                        seenMask |= 2;
                        break;
                    default:
                        // An index other than 0 or 1 has no field and aborts decoding.
                        throw new kotlinx.serialization.UnknownFieldException(index);
                }
            } else {
                cont = false;
            }
        }

        compositeDecoder.endStructure(descriptor);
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
        kotlinx.serialization.encoding.CompositeEncoder compositeEncoder = encoder.beginStructure(descriptor);
        // There is no default check here because id is required. It is emitted on every call, as
        // null when the id is null.
        compositeEncoder.encodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, value.correlationId);
        // V is written only when it differs from 1 or when shouldEncodeElementDefault returns true. A skipped V decodes
        // back to 1.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 1) || value.version != 1) {
            compositeEncoder.encodeIntElement(descriptor, 1, value.version);
        }

        compositeEncoder.endStructure(descriptor);
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
        KSerializer[] serializers = PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        return serializers;
    }

    static {
        descriptor = new PluginGeneratedSerialDescriptor("com.drarozo.android.fw.nearbycomms.msg.LightsensorDataDisconnectControlMessage", INSTANCE, 2);
        // false makes id required, and together with the constructor's check, input without an id
        // cannot be decoded.
        descriptor.addElement("id", false);
        descriptor.addElement("V", true);
    }

}
