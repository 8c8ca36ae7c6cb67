/*
 * Wraps BlogPostCache for blog article cards. Building an instance initializes BlogPostCache and
 * copies its disk cache into a companion field shared by all instances. Storing post details is
 * handed to BlogPostCache.storePost. The companion diskCache is lateinit, so it must not be read
 * before the first instance is built.
 */
package com.drarozo.fotoapp.startup

import android.content.Context
import android.os.Parcelable
import com.drarozo.android.fw.help.blog.BlogRepository
import app.blog.BlogPostCache
import app.diskcache.DiskCacheWrapper
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

class BlogArticleCardCache(val context: Context) {

    companion object CacheCompanion {
        lateinit var diskCache: DiskCacheWrapper
    }

    init {
        // Opens the "blogPostCache" folder under the app cache directory, as BlogPostCache does.
        BlogPostCache(context)
        diskCache = BlogPostCache.diskCache
    }

    @Parcelize
    @Serializable
    data class CachePostDetails(
        @SerialName("pd") @Contextual val postDetails: BlogRepository.PostDetails, @SerialName(
            "p"
        ) @Contextual val priority: Int
    ) : Parcelable

    fun buildCacheKey(configuration: BlogArticleCardManager.BlogArticleConfiguration): String {
        // Joins blogId, postId and kind with dashes, e.g. values 3, 17 and card give "3-17-card".
        return "${configuration.blogId}-${configuration.postId}-${configuration.kind}"
    }

    fun storePostDetails(postRef: BlogArticleCardManager.BlogArticleConfiguration, postDetails: BlogRepository.PostDetails) {
        BlogPostCache.storePost(postRef, postDetails)
    }
}
