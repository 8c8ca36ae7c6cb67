/*
 * Reads and writes CardIdentifier as a two-element structure named Type and UniqueId: index 0 is a
 * plain string and index 1 a nullable string. serialize writes both elements in index order.
 * deserialize loops over element indices until the decoder signals the end, records the ones it
 * saw as bits, and leaves the CardIdentifier constructor to reject incomplete input. The single
 * descriptor is built once in the static block and used in both directions.
 */
package app.startup;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import kotlin.jvm.internal.Intrinsics;
import app.coroutines.Builders;
import app.decoding.StructureDecoder;
import app.decoding.StructureEncoder;
import app.errors.UnknownFieldException;
import app.parcel.ParcelReader;
import app.serializers.GeneratedSerializer;
import app.serializers.SerializerArrays;
import app.serializers.StringSerializer;

public final class CardIdentifierSerializer implements GeneratedSerializer {

    public static final CardIdentifierSerializer INSTANCE = new CardIdentifierSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // Both elements are added as not optional, which is why the decoding constructor demands
        // both flag bits.
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.drarozo.android.fw.startup.CardIdentifier", INSTANCE, 2);
        serialDescriptor.addElement("Type", false);
        serialDescriptor.addElement("UniqueId", false);
        descriptor = serialDescriptor;
    }

    public CardIdentifierSerializer() {
    }

    @Override
    public final void serialize(Encoder encoder, Object object) {
        CardIdentifier value = (CardIdentifier) object;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
        PluginGeneratedSerialDescriptor serialDesc = descriptor;
        StructureEncoder output = encoder.beginStructure(serialDesc);
        // The element writers are called through this cast, so encoding works only when the
        // encoder's structure output is a ParcelReader; any other output throws
        // ClassCastException.
        ParcelReader output2 = (ParcelReader) output;
        output2.encodeStringElement(serialDesc, 0, value.type);
        output2.encodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, value.uniqueId);
        output.endStructure(serialDesc);
    }

    public final KSerializer[] childSerializers() {
        return new KSerializer[]{StringSerializer.INSTANCE, Builders.nullable(StringSerializer.INSTANCE)};
    }

    public final Object deserialize(Decoder decoder) {
        String type = null;
        String uniqueId = null;
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor serialDesc = descriptor;
        StructureDecoder input = decoder.beginStructure(serialDesc);
        int flags = 0;
        // The result is ignored, so elements are always read through the index loop below.
        input.decodeSequentially();
        boolean notDone = true;
        while (notDone) {
            int index = input.decodeElementIndex(serialDesc);
            switch (index) {
                // -1 is the decoder's end-of-structure marker.
                case -1: {
                    notDone = false;
                    break;
                }
                case 0: {
                    type = input.decodeStringElement(serialDesc, 0);
                    flags |= 1;
                    break;
                }
                case 1: {
                    // The current uniqueId is passed as the previous value, which only matters if
                    // the element appears twice.
                    uniqueId = (String) input.decodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, uniqueId);
                    flags |= 2;
                    break;
                }
                default: {
                    // Any index other than 0 and 1 aborts decoding before endStructure is reached.
                    throw new UnknownFieldException(index);
                }
            }
        }
        input.endStructure(serialDesc);
        return new CardIdentifier(flags, type, uniqueId);
    }

    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    public final KSerializer[] typeParametersSerializers() {
        return SerializerArrays.EMPTY_SERIALIZER_ARRAY;
    }
}
