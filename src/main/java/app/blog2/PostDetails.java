/*
 * Holds one blog post's details in final fields: modification time, title, blog and post IDs, URL,
 * optional HTML content and image URLs, and a kind. PostDetailsSerializer.deserialize uses the
 * bitmask constructor, which rejects missing required fields and fills defaults for absent
 * optional ones. The plain constructor null-checks the required strings and kind. equals and
 * hashCode cover all eight fields. writeToParcel writes them in declaration order for the
 * Parcelable side, and CREATOR supplies the matching reader.
 */
package app.blog2;

import android.os.Parcel;
import android.os.Parcelable;

import com.drarozo.android.fw.help.blog.BlogRepository$PostDetails$Companion;

import app.work.UrlBuilder;

import java.util.List;

import kotlinx.serialization.KSerializer;

import parcel.ParcelCreatorFactory;

import kotlin.jvm.internal.Intrinsics;

import serialhelpers.ListCodec;
import serialhelpers.StringCodec;

import text.StringFormatter;

import validation.CameraRecord;

public final class PostDetails implements Parcelable {
    public static final BlogRepository$PostDetails$Companion Companion = new BlogRepository$PostDetails$Companion();
    /**
     * CREATOR comes from ParcelCreatorFactory with argument 16. The reader it makes has to consume
     * values in the order writeToParcel writes them: long, four strings, string, string list,
     * string.
     */
    public static final Parcelable.Creator<PostDetails> CREATOR = new ParcelCreatorFactory(16);
    /**
     * Only slot 6, imagesUrls, holds a serializer here: a list of strings. PostDetailsSerializer
     * reads this slot both to decode and to encode the images; the other slots are null.
     */
    public static final KSerializer[] CHILD_SERIALIZERS = {null, null, null, null, null, null, new ListCodec(StringCodec.INSTANCE), null};
    public final long lastModified;
    public final String title;
    public final String blogId;
    public final String postId;
    public final String postUrl;
    public final String htmlContent;
    public final List<String> imagesUrls;
    public final String kind;

    /**
     * Bits 1, 2, 4, 8 and 16 (mask 31) mark lastModified, title, blogId, postId and postUrl as
     * seen. If any is missing, throwMissingFields is called. Example: seenFields 29 (binary 11101)
     * lacks bit 2, so title is reported missing.
     */
    public PostDetails(int seenFields, long lastModified, String title, String blogId, String postId, String postUrl, String htmlContent, List list, String kind) {
        if (31 != (seenFields & 31)) {
            CameraRecord.throwMissingFields(seenFields, 31, PostDetailsSerializer.descriptor);
            throw null;
        }
        this.lastModified = lastModified;
        this.title = title;
        this.blogId = blogId;
        this.postId = postId;
        this.postUrl = postUrl;
        // Bits 32, 64 and 128 mark the optional fields. An absent one takes its default: null for
        // htmlContent and imagesUrls, and "post" for kind. These are the same values the
        // serializer leaves out when encoding.
        if ((seenFields & 32) == 0) {
            this.htmlContent = null;
        } else {
            this.htmlContent = htmlContent;
        }
        if ((seenFields & 64) == 0) {
            this.imagesUrls = null;
        } else {
            this.imagesUrls = list;
        }
        if ((seenFields & 128) == 0) {
            this.kind = "post";
        } else {
            this.kind = kind;
        }
    }

    /**
     * Only title, the IDs, postUrl and kind are null-checked. htmlContent and list may be null.
     * kind gets no "post" default here.
     */
    public PostDetails(long lastModified, String title, String blogId, String postId, String postUrl, String htmlContent, List list, String kind) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(blogId, "blogId");
        Intrinsics.checkNotNullParameter(postId, "postId");
        Intrinsics.checkNotNullParameter(postUrl, "postUrl");
        Intrinsics.checkNotNullParameter(kind, "kind");
        this.lastModified = lastModified;
        this.title = title;
        this.blogId = blogId;
        this.postId = postId;
        this.postUrl = postUrl;
        this.htmlContent = htmlContent;
        this.imagesUrls = list;
        this.kind = kind;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        // Checks identity first, then type. lastModified is compared by value and the other fields
        // with null-safe areEqual, so two instances with null htmlContent can still be equal.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PostDetails)) {
            return false;
        }
        PostDetails postDetails = (PostDetails) obj;
        if (this.lastModified != postDetails.lastModified) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, postDetails.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.blogId, postDetails.blogId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.postId, postDetails.postId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.postUrl, postDetails.postUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.htmlContent, postDetails.htmlContent)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.imagesUrls, postDetails.imagesUrls)) {
            return false;
        }
        return Intrinsics.areEqual(this.kind, postDetails.kind);
    }

    @Override
    public final int hashCode() {
        long lastModified = this.lastModified;
        // The long is folded by XOR of its high and low 32 bits and multiplied by 31; for example,
        // lastModified 1 gives a seed of 31. The seed then goes through UrlBuilder.combineHash
        // with title, blogId, postId and postUrl in that order, each time with 31.
        int hash = UrlBuilder.combineHash(this.postUrl, UrlBuilder.combineHash(this.postId, UrlBuilder.combineHash(this.blogId, UrlBuilder.combineHash(this.title, ((int) (lastModified ^ (lastModified >>> 32))) * 31, 31), 31), 31), 31);
        String str = this.htmlContent;
        // A null htmlContent or imagesUrls adds 0, so only kind must be non-null at this point.
        int contentHash = (hash + (str == null ? 0 : str.hashCode())) * 31;
        List<String> list = this.imagesUrls;
        return this.kind.hashCode() + ((contentHash + (list != null ? list.hashCode() : 0)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("PostDetails(lastModified=");
        builder.append(this.lastModified);
        builder.append(", title=");
        builder.append(this.title);
        builder.append(", blogId=");
        builder.append(this.blogId);
        builder.append(", postId=");
        builder.append(this.postId);
        builder.append(", postUrl=");
        builder.append(this.postUrl);
        builder.append(", htmlContent=");
        builder.append(this.htmlContent);
        builder.append(", imagesUrls=");
        builder.append(this.imagesUrls);
        builder.append(", kind=");
        return StringFormatter.appendAndBuild(builder, this.kind, ")");
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeLong(this.lastModified);
        parcel.writeString(this.title);
        parcel.writeString(this.blogId);
        parcel.writeString(this.postId);
        parcel.writeString(this.postUrl);
        parcel.writeString(this.htmlContent);
        parcel.writeStringList(this.imagesUrls);
        parcel.writeString(this.kind);
    }
}
