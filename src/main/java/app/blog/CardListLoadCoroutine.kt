/*
 * Loads one blog card for each group of alternative article configurations. It picks one
 * configuration per group and starts a CardLoadCoroutine for each in GlobalScope. It then waits
 * for all of them and posts the non-null cards to CardManager.pendingLiveData; a null
 * configurations list posts an empty list.
 */
package app.blog

import app.cards.BlogPostCard
import logging.Logger2
import com.drarozo.fotoapp.startup.BlogArticleCardManager.BlogArticleConfiguration
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class CardListLoadCoroutine(
    private val configurations: List<List<BlogArticleConfiguration>>?,
    private val manager: CardManager
) {
    suspend fun load() {
        val cardRequests = mutableListOf<Deferred<BlogPostCard?>>()
        configurations?.forEach{ configuration ->
            if (Logger2.level() > 0) {Logger2.debug("requestLoad: request: $configuration", null)}
            // An empty group aborts the whole load before anything is posted, while loads already
            // started for earlier groups keep running in GlobalScope.
            if (configuration.isEmpty()) {
                throw Exception("List of BlogPostConfiguration can't be empty")
            }
            val bpc = if (configuration.size==1) configuration[0] else {
                // With several variants and preferredGerman set, the first "de" entry wins,
                // case-insensitively, else the first entry; e.g. [en, DE] picks DE.
                if (manager.preferredGerman) {
                    configuration.firstOrNull{
                        it.lang.equals("de", ignoreCase = true)
                    } ?: configuration[0]
                } else {
                    configuration[0] // language does not matter...
                }
            }
            cardRequests.add(GlobalScope.async {
                CardLoadCoroutine(bpc,manager).load()
            })
        }
        // wait for completion of active downloads
        val cards = cardRequests.awaitAll()
        // publish the loaded cards
        CardManager.pendingLiveData.postValue(cards.filterNotNull().toList())
    }
}
