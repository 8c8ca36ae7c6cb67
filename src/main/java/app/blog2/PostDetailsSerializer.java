/*
 * Serializes and deserializes PostDetails for kotlinx.serialization, through one shared INSTANCE
 * and descriptor. The static block registers eight elements with short serial names; the last
 * three are marked optional. deserialize reads elements by index into locals, building a
 * seen-field bitmask, and passes both to the PostDetails bitmask constructor. That constructor
 * rejects missing required fields and fills defaults. serialize always writes the five required
 * fields. It writes the optional ones only when they differ from their defaults or the encoder
 * asks for defaults.
 */
package app.blog2;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import builtins.InviteState;

import encoders.ParcelReader;

import errors.UnknownFieldError;

import kotlin.jvm.internal.Intrinsics;

import serialhelpers.CardDecoration;
import serialhelpers.GeneratedCodec;
import serialhelpers.LongCodec;
import serialhelpers.StringCodec;

import structure.StructureDecoder;
import structure.StructureEncoder;

public final class PostDetailsSerializer implements GeneratedCodec {
    public static final PostDetailsSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        PostDetailsSerializer postDetailsSerializer = new PostDetailsSerializer();
        INSTANCE = postDetailsSerializer;
        // The size 8 and the order of the addElement calls fix the indices 0 to 7 that deserialize
        // switches on and serialize writes. Reordering these lines changes the encoded format.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.drarozo.android.fw.help.blog.BlogRepository.PostDetails", postDetailsSerializer, 8);
        pluginGeneratedSerialDescriptor.addElement("m", false);
        pluginGeneratedSerialDescriptor.addElement("t", false);
        pluginGeneratedSerialDescriptor.addElement("bid", false);
        pluginGeneratedSerialDescriptor.addElement("pid", false);
        pluginGeneratedSerialDescriptor.addElement("url", false);
        // The flag true makes c, imgs and k optional, which matches bits 32, 64 and 128 in the
        // PostDetails bitmask constructor.
        pluginGeneratedSerialDescriptor.addElement("c", true);
        pluginGeneratedSerialDescriptor.addElement("imgs", true);
        pluginGeneratedSerialDescriptor.addElement("k", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // The order mirrors the element indices: a long codec, four string codecs, a nullable
        // string for content, a nullable string list from CHILD_SERIALIZERS[6], and a plain string
        // for kind.
        KSerializer[] serializers = PostDetails.CHILD_SERIALIZERS;
        StringCodec stringCodec = StringCodec.INSTANCE;
        return new KSerializer[]{LongCodec.INSTANCE, stringCodec, stringCodec, stringCodec, stringCodec, InviteState.nullable(stringCodec), InviteState.nullable(serializers[6]), stringCodec};
    }

    @Override // kotlinx.serialization.KSerializer
    public final Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        StructureDecoder input = decoder.beginStructure(pluginGeneratedSerialDescriptor);
        KSerializer[] serializers = PostDetails.CHILD_SERIALIZERS;
        // The return value is discarded, so decoding always goes through the decodeElementIndex
        // loop below.
        input.decodeSequentially();
        List imagesUrls = null;
        String htmlContent = null;
        String title = null;
        String blogId = null;
        String postUrl = null;
        String postId = null;
        String kind = null;
        // Each local keeps its null or zero start value when its element is absent. The seenFields
        // bitmask tells the constructor which values are real.
        long lastModified = 0;
        boolean decoding = true;
        int seenFields = 0;
        while (decoding) {
            // An index of -1 ends the loop. Index i sets bit 1 << i; for example, index 4
            // (postUrl) sets 16. Any index outside -1 to 7 throws UnknownFieldError.
            int index = input.decodeElementIndex(pluginGeneratedSerialDescriptor);
            switch (index) {
                case -1:
                    decoding = false;
                    continue;
                case 0:
                    lastModified = input.decodeLongElement(pluginGeneratedSerialDescriptor, 0);
                    seenFields |= 1;
                    continue;
                case 1:
                    title = input.decodeStringElement(pluginGeneratedSerialDescriptor, 1);
                    seenFields |= 2;
                    continue;
                case 2:
                    blogId = input.decodeStringElement(pluginGeneratedSerialDescriptor, 2);
                    seenFields |= 4;
                    continue;
                case 3:
                    postId = input.decodeStringElement(pluginGeneratedSerialDescriptor, 3);
                    seenFields |= 8;
                    continue;
                case 4:
                    postUrl = input.decodeStringElement(pluginGeneratedSerialDescriptor, 4);
                    seenFields |= 16;
                    continue;
                case 5:
                    // The value decoded so far is passed as the previous value, in case element 5
                    // appears more than once.
                    htmlContent = (String) input.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 5, StringCodec.INSTANCE, htmlContent);
                    seenFields |= 32;
                    continue;
                case 6:
                    imagesUrls = (List) input.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 6, serializers[6], imagesUrls);
                    seenFields |= 64;
                    continue;
                case 7:
                    kind = input.decodeStringElement(pluginGeneratedSerialDescriptor, 7);
                    seenFields |= 128;
                    continue;
                default:
                    throw new UnknownFieldError(index);
            }
        }
        input.endStructure(pluginGeneratedSerialDescriptor);
        // Example: input with only elements 0 to 4 gives seenFields 31. The constructor then sets
        // htmlContent and imagesUrls to null and kind to "post". If any of those five elements is
        // missing, the constructor throws.
        return new PostDetails(seenFields, lastModified, title, blogId, postId, postUrl, htmlContent, imagesUrls, kind);
    }

    @Override // kotlinx.serialization.KSerializer
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // kotlinx.serialization.KSerializer
    public final void serialize(Encoder encoder, Object value) {
        PostDetails postDetails = (PostDetails) value;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(postDetails, "value");
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        StructureEncoder output = encoder.beginStructure(pluginGeneratedSerialDescriptor);
        // The structure encoder is cast to ParcelReader; any other encoder type fails with
        // ClassCastException here.
        ParcelReader parcelWriter = (ParcelReader) output;
        parcelWriter.getClass();
        Intrinsics.checkNotNullParameter(pluginGeneratedSerialDescriptor, "descriptor");
        // Element 0 is written as encodeElement followed by encodeLong, while elements 1 to 4 each
        // use a single encodeStringElement call.
        parcelWriter.encodeElement(pluginGeneratedSerialDescriptor, 0);
        parcelWriter.encodeLong(postDetails.lastModified);
        ParcelReader parcelWriter2 = (ParcelReader) output;
        parcelWriter2.encodeStringElement(pluginGeneratedSerialDescriptor, 1, postDetails.title);
        parcelWriter2.encodeStringElement(pluginGeneratedSerialDescriptor, 2, postDetails.blogId);
        parcelWriter2.encodeStringElement(pluginGeneratedSerialDescriptor, 3, postDetails.postId);
        parcelWriter2.encodeStringElement(pluginGeneratedSerialDescriptor, 4, postDetails.postUrl);
        ParcelReader parcelWriter3 = (ParcelReader) output;
        // Each optional element is written only when the encoder asks for defaults or the value
        // differs from what the constructor would restore. For example, a post with kind "post",
        // no content and no images writes only elements 0 to 4.
        if (parcelWriter3.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor) || postDetails.htmlContent != null) {
            parcelWriter3.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 5, StringCodec.INSTANCE, postDetails.htmlContent);
        }
        if (parcelWriter3.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor) || postDetails.imagesUrls != null) {
            parcelWriter3.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 6, PostDetails.CHILD_SERIALIZERS[6], postDetails.imagesUrls);
        }
        if (parcelWriter3.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor) || !Intrinsics.areEqual(postDetails.kind, "post")) {
            parcelWriter3.encodeStringElement(pluginGeneratedSerialDescriptor, 7, postDetails.kind);
        }
        output.endStructure(pluginGeneratedSerialDescriptor);
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        // PostDetails has no type parameters, so this returns the shared empty serializer array.
        return CardDecoration.emptySerializers;
    }
}
