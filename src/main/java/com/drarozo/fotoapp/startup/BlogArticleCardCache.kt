package com.drarozo.fotoapp.startup

import android.content.Context
import android.os.Parcelable
import com.drarozo.android.fw.help.blog.BlogRepository
import diskcache.Cache
import diskcache.DiskCache
import java.io.File
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

class BlogArticleCardCache(val context: Context) {

    companion object CacheCompanion {
        /**
         * Shared by all instances; every construction reopens it and replaces the previous handle.
         */
        lateinit var diskCache: Cache<String, String>
    }

    init {
        val file = File(context.cacheDir, "blogPostCache")
        diskCache = DiskCache.open(file, 100 * 1000L)
    }

    @Parcelize
    @Serializable
    data class CachePostDetails(
        @SerialName("pd") @Contextual val postDetails: BlogRepository.PostDetails, @SerialName(
            "p"
        ) @Contextual val priority: Int
    ) : Parcelable

    fun buildCacheKey(configuration: BlogArticleCardManager.BlogArticleConfiguration): String {
        // Entries for the same blog and post differ by kind, giving one cached value per kind.
        return "${configuration.blogId}-${configuration.postId}-${configuration.kind}"
    }

    fun storePostDetails(postRef: BlogArticleCardManager.BlogArticleConfiguration, postDetails: BlogRepository.PostDetails) {
        // Stored as JSON text, so the configuration's priority is kept alongside the post details.
        diskCache.set(buildCacheKey(postRef), Json.encodeToString(
            CachePostDetails.serializer(),
            CachePostDetails(postDetails, postRef.priority)
        ))
    }
}
