package app.startup

import android.content.Context
import app.cache2.CacheDefaults
import app.cache2.CacheEntry
import app.cache2.CacheList
import app.cache2.ValueCache
import logging.Logger2
import app.startup2.StartupCardHost
import app.startup.IconActionCard as InfoCard
import com.drarozo.android.fw.startup.CardIdentifier
import kotlinx.serialization.builtins.ListSerializer
import kotlin.math.max
import kotlin.math.min

class StartupCardsLoader(private val viewModel: StartupCardsViewModel) {

    fun load() {
        val populator = viewModel.populator
        if (Logger2.level() > 0) Logger2.debug("load", null)
        // The populator must be a StartupCardHost, otherwise this cast throws.
        val host = populator as StartupCardHost
        val cacheList: CacheList = host.cacheList
        val map = ValueCache()
        map.register(CacheEntry("isFirstCall", { StartupCardHost.isFirstCall }))
        map.register(CacheEntry("hasNewFeaturesInfo", { host.hasNewFeaturesInfoCard }))
        map.register(CacheEntry("context", { host.context }))
        map.register(CacheEntry("newBlog", { StartupCardHost.newBlog }))
        map.register(CacheEntry("permissionsExplainedDismissedByUser", { host.permissionsExplainedDismissedByUser }))
        map.register(CacheEntry("usageInfoDismissedByUser", { host.usageInfoDismissedByUser }))
        map.register(CacheEntry("showAppRaterCard", { host.showAppRaterCard }))

        var list: MutableList<Any?>? = null

        // Each entry decides from the map and the current list whether to merge; the list stays
        // null until one does.
        for(entry in cacheList.items) {
            entry as CacheDefaults
            // validate the value (to determine if it should be merged)
            if (entry.merge.invoke(map, list) as Boolean)
                @Suppress("UNCHECKED_CAST")
                list = entry.validate.invoke(map, list) as MutableList<Any?>?
        }
        StartupCardHost.isFirstCall = false
        if (Logger2.level() > 0) Logger2.debug("load: raw list= $list", null)

        // A null list leaves cardsLiveData untouched; an empty list is published as is.
        if (list != null) {
            if (list.isNotEmpty()) {
                // the result is ordered based on the last known order

                // ordered by the latest "choice" by the user
                if (viewModel.cards == null) {
                    // Read only while cards is null; a missing or undecodable order leaves it
                    // null, so the next load tries again.
                    val str = viewModel.context.getSharedPreferences("StartupCardsListViewModel", Context.MODE_PRIVATE)
                            .getString("CardList", null)
                    viewModel.cards =
                            if (str !== null) {
                                kotlin.runCatching {
                                    val result = StartupCardsViewModel.json.decodeFromString<List<CardIdentifier>>(ListSerializer(CardIdentifier.serializer()), str)
                                    if (Logger2.level() > 0) Logger2.debug("loadOrder: $result", null)
                                    result
                                }
                                        .onFailure { if (Logger2.level() > 0) Logger2.warn("loadOrder: can't load", it) }
                                        .getOrNull()
                            } else {
                                if (Logger2.level() > 0) Logger2.debug("loadOrder: no list found", null)
                                null
                            }
                }

                // move the cards of the stored order to the top, in that order
                var nextIdx = 0
                if(viewModel.cards != null) {
                    for (cardId in viewModel.cards!!) {
                        // Stored ids without a matching card are skipped; matched cards move to
                        // the front in stored order, and nextIdx counts them.
                        val existingCardNullable = list.firstOrNull { (it as BaseCard).lazyKey.value == cardId } as BaseCard?
                        if (existingCardNullable != null) {
                            list.remove(existingCardNullable)
                            list.add(nextIdx, existingCardNullable)
                            nextIdx++
                        }
                    }
                }

                // count the cards that are no InfoCard above the lowest ordered InfoCard
                var noOfInfoCards = 0
                // Example: ordered [A, Info1, B, Info2, C] gives 2 (B and A), so
                // maxNoInfoCardsAtTop = max(1, 3 - 2) = 1.
                var stopCount = false
                ((nextIdx - 1) downTo 0).forEach { i ->
                    if (!stopCount) {
                        stopCount = list[i] is InfoCard
                    } else {
                        if (list[i] !is InfoCard)
                            noOfInfoCards++
                    }
                }

                // Always between 1 and 3.
                val maxNoInfoCardsAtTop = max(1, 3 - noOfInfoCards)

                if (Logger2.level() > 0) Logger2.debug("applyOrder: maxNoInfoCardsAtTop= $maxNoInfoCardsAtTop, "+
                        "noInfoCards=$noOfInfoCards", null)

                // take the cards after the ordered ones that are no InfoCard out of the list
                val remainingInfoCardsList = mutableListOf<BaseCard>()
                // The count is fixed before the loop; each pass either steps past an InfoCard or
                // removes a non-InfoCard, so the whole unordered tail is visited once.
                for(c in 0 until (list.size - nextIdx)) {
                    if (list[nextIdx] is InfoCard)
                        nextIdx++
                    else {
                        @Suppress("UNCHECKED_CAST")
                        remainingInfoCardsList.add(list[nextIdx] as BaseCard)
                        list.removeAt(nextIdx)
                    }
                }

                if (Logger2.level() > 0) Logger2.debug("applyOrder: remainingInfoCardsList= $remainingInfoCardsList", null)

                if (remainingInfoCardsList.size > 1) {
                    // Descending countLatest, so the highest count comes first.
                    remainingInfoCardsList.sortWith(Comparator { o1, o2 ->
                        o2.count.compareTo(o1.count)
                    })
                }

                if (Logger2.level() > 0) Logger2.debug("applyOrder: remainingInfoCardsList sorted= $remainingInfoCardsList", null)

                for (i in 0 until min(maxNoInfoCardsAtTop, remainingInfoCardsList.size)) {
                    // if the count is higher than 50
                    if (remainingInfoCardsList.isNotEmpty()) {
                        // Only the highest remaining count is tested; if it is 50 or less, nothing
                        // further moves up. Each moved card goes to index 0, so later ones end
                        // above earlier ones.
                        if (remainingInfoCardsList[0].count > 50) {
                            // add the first remaining card at first place
                            list.add(0, remainingInfoCardsList[0])
                            remainingInfoCardsList.removeAt(0)
                        }
                    }
                }

                // add back the remainingInfoCards
                list.addAll(remainingInfoCardsList)

            }
            if (Logger2.level() > 0) Logger2.debug("load: list ordered= $list", null)
            viewModel.cardsLiveData.postValue(list)
        }

    }

}
