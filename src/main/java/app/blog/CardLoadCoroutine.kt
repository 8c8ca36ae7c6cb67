/*
 * Produces one BlogPostCard for a configuration, reading the disk cache first and falling back to
 * a download through CardManager.loadArticle. A cache hit whose JSON decodes builds the card from
 * the cached priority and details. Otherwise the article is fetched, turned into a card with the
 * configuration's priority, and passed to BlogPostCache.storePost. Decoding or download failures
 * are logged and yield null rather than propagating.
 */
package app.blog

import app.cards.BlogPostCard
import app.diskcache.ReadStringAction
import logging.Logger2
import com.drarozo.fotoapp.startup.BlogArticleCardCache.CachePostDetails
import com.drarozo.fotoapp.startup.BlogArticleCardManager.BlogArticleConfiguration
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.serialization.json.Json

class CardLoadCoroutine(
    private val configuration: BlogArticleConfiguration,
    private val manager: CardManager
) {
    suspend fun load(): BlogPostCard? {
        var card : BlogPostCard? = null
        val diskCache = BlogPostCache.diskCache
        val key = BlogPostCache.buildKey(configuration)

        // See if available cached
        val value = GlobalScope.async {
            // The read runs in a separate GlobalScope coroutine and is awaited at once, so load
            // suspends until the cached string or null arrives.
            ReadStringAction(diskCache, key, null).invoke(this, null) as String?
        }.await()
        if (value != null) {
            // found in cache
            if (Logger2.level() > 0) {Logger2.debug("requestLoad: FOUND in cache for $configuration", null)}
            // A corrupt entry is only logged; card stays null and the code falls through to the
            // download.
            try {
                val cachePostDetails = Json.decodeFromString(CachePostDetails.serializer(),value)
                card = BlogPostCard(manager.appContext, cachePostDetails.priority, cachePostDetails.postDetails)
            } catch (ex : Exception) {
                if (Logger2.level() > 0) {Logger2.error("requestLoad: exception - cache entry ignored",ex)}
            }
        }
        if (card == null) {
            if (Logger2.level() > 0) {Logger2.debug("requestLoad: not found in cache for $configuration", null)}
        } else {
            return card
        }

        // ---------------------------------------------------------------------------------------------------------------
        // post not found in disk cache, so download now
        // ---------------------------------------------------------------------------------------------------------------
        try {
            val postDetails = CardManager.loadArticle(manager, configuration).await()
            if (postDetails != null) {
                // work with article
                if (Logger2.level() > 0) {Logger2.debug("requestLoad: create Card now, title=${postDetails.title}", null)}
                card = BlogPostCard(manager.appContext, configuration.priority, postDetails)
                // Caching happens only for a non-null download; a null result is never stored.
                BlogPostCache.storePost(configuration, postDetails)
                return card
            } else {
                if (Logger2.level() > 0) {Logger2.debug("requestLoad: create Card: null", null)}
            }
        } catch (ex : Exception) {
            if (Logger2.level() > 0) {Logger2.error("requestLoad: exception - download entry ignored",ex)}
        }
        return card
    }
}
