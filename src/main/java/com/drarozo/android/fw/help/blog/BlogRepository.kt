/*
 * Fetches blog metadata, single posts and single pages from the Blogger service and turns the
 * responses into PostDetails and BlogModifiedDetails values. Each fetch builds a fresh service
 * client from the two shared companion instances, runs one blocking request and maps the response
 * fields, falling back to defaults where fields are missing. An IOException is logged when logging
 * is enabled and becomes a null result or a zero timestamp. The Deferred variants run the same
 * blocking fetches on GlobalScope.
 */
package com.drarozo.android.fw.help.blog

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.google.api.services.blogger.Blogger as BlogService
import com.google.api.client.json.gson.GsonFactory
import java.io.IOException
import java.time.format.DateTimeFormatter
import java.time.format.ResolverStyle
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import logging.Logger2 as AppLog
import com.google.api.client.http.javanet.NetHttpTransport as NetTransport
import app.core3.AppEnvironment

/**
 * All behaviour lives in the companion object and the nested types, so callers never need an
 * instance of this class.
 */
class BlogRepository {

    /**
     * Details of a single blog post. Serialized with short keys and passed between components as a Parcelable.
     */
    @Serializable
    data class PostDetails(
            @SerialName("m") @JvmField val lastModified: Long,
            @SerialName("t") @JvmField val title: String,
            @SerialName("bid") @JvmField val blogId: String,
            @SerialName("pid") @JvmField val postId: String,
            @SerialName("url") @JvmField val postUrl: String,
            @SerialName("c") @JvmField val htmlContent: String? = null,
            @SerialName("imgs") @JvmField val imagesUrls: List<String>? = null,
            @SerialName("k") @JvmField val kind: String = "post"
    ) : Parcelable {
        override fun describeContents() : Int = 0
        /**
         * The write order here must match the read order in createFromParcel field for field;
         * reordering either side shifts every later value.
         */
        override fun writeToParcel(out: Parcel, flags: Int) = out.run {
            writeLong(lastModified)
            writeString(title)
            writeString(blogId)
            writeString(postId);
            writeString(postUrl)
            writeString(htmlContent)
            // A null list is written as a marker, and createStringArrayList turns it back into
            // null, so a post without images stays null rather than becoming empty.
            writeStringList(imagesUrls)
            writeString(kind)
        }


        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PostDetails> =  object : Parcelable.Creator<PostDetails> {
                override fun createFromParcel(parcel: Parcel): PostDetails {
                     // Only htmlContent and imagesUrls may be null; the other strings were written
                     // non-null from non-null properties, which the assertions rely on.
                     return PostDetails(parcel.readLong(),
                             parcel.readString()!!,
                             parcel.readString()!!,
                             parcel.readString()!!,
                             parcel.readString()!!,
                             parcel.readString(),
                             parcel.createStringArrayList(),
                             parcel.readString()!!);
                }

                override fun newArray(size: Int): Array<PostDetails?> = arrayOfNulls(size)
            };
        }
    }

    companion object {
        /**
         * Shared HTTP transport, reused by every client that client() and fetchLastModified build.
         */
        @JvmField val serializationFormat = NetTransport()

        /**
         * Shared JSON parser factory, passed together with serializationFormat to each client
         * builder.
         */
        @JvmField val defaultConfig: GsonFactory = GsonFactory.getDefaultInstance()

    /**
     * Timestamp format with optional milliseconds and a zone offset.
     */
    @JvmField val timestampFormatter: DateTimeFormatter? =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss[.SSS]XXX").withResolverStyle(
                    ResolverStyle.LENIENT
            )

        /**
         * Blocking network call, so it must not run on the main thread. It yields the blog's
         * update time in epoch milliseconds and its name, or 0 when the response has no update
         * time.
         */
        fun fetchLastModified(context: Context, blogId: String): BlogModifiedDetails {
            try {
                AppEnvironment.instance
                val client: BlogService = BlogService.Builder(serializationFormat, defaultConfig, null).setApplicationName(context.packageName).build()
                val blogRequestFactory = client.blogs()
                val req = blogRequestFactory.get(blogId)
                ArrayList<String>().add("live")
                val blogResponse = req.execute()!!
                return BlogModifiedDetails(blogResponse.updated?.value ?: 0, blogResponse.name, blogId)
            } catch (e: IOException) {
                if (AppLog.level() > 0) {
                    AppLog.error(e, "lastModifiedBlogPost: Can't retrieve last modified date for Blog " + blogId)
                }
                // On failure the title is empty, the blogId keeps its default of null, and
                // lastModified is 0, which callers can treat as "unknown".
                return BlogModifiedDetails(0, "")
            }
        }

        /** Starts loading one post of the blog; the result is null when it can't be retrieved. */
        fun fetchRecentPostsDeferred(context: Context, blogId: String, postId: String): Deferred<PostDetails?> =
            GlobalScope.async { getBlogPost(context, blogId, postId) }

        /** Starts loading one page of the blog; the result is null when it can't be retrieved. */
        fun fetchPageDeferred(context: Context, blogId: String, pageId: String): Deferred<PostDetails?> =
            GlobalScope.async { getBlogPage(context, blogId, pageId) }

        /**
         * No request initializer is passed, so requests carry nothing beyond the application name
         * taken from the package name.
         */
        private fun client(context: Context): BlogService =
            BlogService.Builder(serializationFormat, defaultConfig, null).setApplicationName(context.packageName).build()

        fun getBlogPost(context: Context, blogId: String, postId: String): PostDetails? {
            try {
                if (AppLog.level() > 0) AppLog.debug("getBlogPostImpl: postId=" + postId)
                val post = client(context).posts().get(blogId, postId).execute()
                if (AppLog.level() > 0) AppLog.debug("getBlogPostImpl: executed, post=" + post?.title)
                return post?.let {
                    // The timestamp prefers updated, then published, then 0; a post with only a
                    // published time gets that time. The id falls back to the requested postId,
                    // and image entries with a null URL are dropped, so two images with one
                    // missing URL give a one-element list.
                    PostDetails((it.updated ?: it.published)?.value ?: 0, it.title ?: "", blogId, it.id ?: postId,
                            it.url ?: "", it.content, it.images?.mapNotNull { image -> image.url }, "post")
                }
            } catch (e: IOException) {
                // Only IOException is caught; any other exception propagates, and through the
                // Deferred variants it surfaces on await.
                if (AppLog.level() > 0) AppLog.error(e, "getBlogPost: Can't retrieve Blog $blogId, post $postId")
                return null
            }
        }

        fun getBlogPage(context: Context, blogId: String, pageId: String): PostDetails? {
            try {
                if (AppLog.level() > 0) AppLog.debug("getBlogPageImpl: pageId=" + pageId)
                val page = client(context).pages().get(blogId, pageId).execute()
                if (AppLog.level() > 0) AppLog.debug("getBlogPageImpl: executed, post=" + page?.title)
                return page?.let {
                    // Pages share the post mapping but never carry images, and their kind is
                    // "page" so consumers can tell them apart from posts.
                    PostDetails((it.updated ?: it.published)?.value ?: 0, it.title ?: "", blogId, it.id ?: pageId,
                            it.url ?: "", it.content, null, "page")
                }
            } catch (e: IOException) {
                // A failed page fetch returns null, matching getBlogPost, so both Deferred
                // variants complete with null on I/O errors.
                if (AppLog.level() > 0) AppLog.error(e, "getBlogPageImpl: Can't retrieve Blog $blogId, page $pageId")
                return null
            }
        }
    }

    // Last modification time and title of a blog.
    data class BlogModifiedDetails(@JvmField val lastModified: Long, @JvmField val title: String? = null, @JvmField val blogId: String? = null)
}
