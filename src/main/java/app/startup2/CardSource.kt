/*
 * Adds cards whose content comes from outside the fact cache, picked by kind. Kind 0 adds an app
 * rater card, kind 1 adds the pending blog post cards, and any other kind adds one icon card per
 * enabled startup action. Every card receives the owner's card listener.
 */
package app.startup2

import android.content.Context
import androidx.lifecycle.LiveData
import app.blog.CardManager
import app.cache2.ValueCache
import app.cards.AppRaterCard
import app.cards.BlogPostCard
import logging.Logger2
import app.startup.IconActionCard
import app.startup.StartupActions

internal class CardSource(private val owner: StartupCards, private val kind: Int) : (ValueCache, MutableList<Any?>?) -> Any? {

    private fun addCards(facts: ValueCache, cards: MutableList<Any?>?): MutableList<Any?>? {
        when (kind) {
            0 -> {
                // The context fact must be present even though this card does not use it
                val context = facts.getOrCreate("context") as Context
                cards?.add(AppRaterCard(owner.cardListener))
            }
            1 -> {
                if (cards != null) {
                    val logLevel = Logger2.level()
                    @Suppress("UNCHECKED_CAST") val pending = CardManager.pendingLiveData as LiveData<List<BlogPostCard>>
                    if (logLevel > 0) {
                        Logger2.debug("getCards: ${pending.value?.size} cards", null)
                    }
                    // A null current value adds nothing, and cards the user has dismissed are left
                    // out.
                    cards.addAll(pending.value?.filter { !it.isDismissedByUser() }.orEmpty())
                }
            }
            else -> {
                // Every other kind, not only 2, takes this branch.
                for (action in StartupActions.INSTANCE.getEnabledActions(false)) {
                    cards?.add(IconActionCard(action as app.startup.StartupCardItem, owner.cardListener))
                }
            }
        }
        return cards
    }

    /**
     * Returns the list it was given, now extended, or null if it was null.
     */
    override fun invoke(facts: ValueCache, cards: MutableList<Any?>?): Any? {
        addCards(facts, cards)
        return cards
    }
}
