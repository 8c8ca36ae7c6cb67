/*
 * Persists card order: each card must be a BaseCard, and its key goes to persistOrder in list
 * order.
 */
package app.startup

import com.drarozo.android.fw.startup.NewStartupActivity

class StartupCardsUpdater(private val activity: NewStartupActivity) {

    fun submitCards(cards: List<*>) {
        activity.startupCardsListViewModel
                .persistOrder(
                        cards.map {
                            (it as BaseCard).lazyKey.value
                        }
                )
    }

}
