/*
 * Builds the start screen's card list from a fixed set of rules. Each constant is either a
 * condition that reads facts from a ValueCache and answers yes or no, or an action that appends
 * one card built from the cached context. The invoke operator lets a caller treat every constant
 * as the same function type, getting a Boolean back from conditions and the card list back from
 * actions. Facts are read by string key and cast directly, so every key a rule reads must already
 * hold a value of the expected type.
 */
package app.startup2

import android.content.Context
import app.cache2.ValueCache
import app.cards.NewBlogCard
import app.cards.NewFeatureCard
import app.cards.PermissionsExplainedCard
import app.cards.UsageInfoCard
import app.startup.IconActionCard
import app.startup.NoActionCard

// Each constant is either a condition (shouldShow) or an action that adds cards (createCards).
internal enum class CardRule : (ValueCache, MutableList<Any?>?) -> Any? {
    ALWAYS_SHOWN {
        override fun shouldShow(facts: ValueCache, cards: MutableList<Any?>?): Boolean {
            return true
        }
    },
    EMPTY_CARDS {
        // Ignores the incoming list and returns a new empty one, so this action starts the card
        // list afresh rather than adding to it.
        override fun createCards(facts: ValueCache, cards: MutableList<Any?>?): MutableList<Any?>? {
            return ArrayList<Any?>()
        }
    },
    USAGE_INFO_RULE {
        override fun shouldShow(facts: ValueCache, cards: MutableList<Any?>?): Boolean {
            // A missing or non-Boolean value under this key makes the cast throw instead of
            // yielding false.
            return !(facts.getOrCreate("usageInfoDismissedByUser") as Boolean)
        }
    },
    USAGE_INFO_CARD_RULE {
        override fun createCards(facts: ValueCache, cards: MutableList<Any?>?): MutableList<Any?>? {
            val context = facts.getOrCreate("context") as Context
            // When the list is null nothing is added and null is returned, so a null list stays
            // null through every card action.
            cards?.add(UsageInfoCard(context))
            return cards
        }
    },
    NEW_FEATURES_RULE {
        override fun shouldShow(facts: ValueCache, cards: MutableList<Any?>?): Boolean {
            return facts.getOrCreate("hasNewFeaturesInfo") as Boolean
        }
    },
    NEW_FEATURES_CARD_RULE {
        override fun createCards(facts: ValueCache, cards: MutableList<Any?>?): MutableList<Any?>? {
            val context = facts.getOrCreate("context") as Context
            cards?.add(NewFeatureCard(context))
            return cards
        }
    },
    APP_RATER_RULE {
        override fun shouldShow(facts: ValueCache, cards: MutableList<Any?>?): Boolean {
            // Because of short-circuiting, when isFirstCall is true the showAppRaterCard fact is
            // never read.
            return !(facts.getOrCreate("isFirstCall") as Boolean) && (facts.getOrCreate("showAppRaterCard") as Boolean)
        }
    },
    PERMISSIONS_RULE {
        override fun shouldShow(facts: ValueCache, cards: MutableList<Any?>?): Boolean {
            return !(facts.getOrCreate("permissionsExplainedDismissedByUser") as Boolean)
        }
    },
    PERMISSIONS_CARD_RULE {
        override fun createCards(facts: ValueCache, cards: MutableList<Any?>?): MutableList<Any?>? {
            val context = facts.getOrCreate("context") as Context
            cards?.add(PermissionsExplainedCard(context))
            return cards
        }
    },
    NEW_BLOG_RULE {
        override fun shouldShow(facts: ValueCache, cards: MutableList<Any?>?): Boolean {
            return facts.getOrCreate("newBlog") as Boolean
        }
    },
    BLOG_CARD_RULE {
        override fun createCards(facts: ValueCache, cards: MutableList<Any?>?): MutableList<Any?>? {
            val context = facts.getOrCreate("context") as Context
            cards?.add(NewBlogCard(context))
            return cards
        }
    },
    ALWAYS_VISIBLE_RULE {
        override fun shouldShow(facts: ValueCache, cards: MutableList<Any?>?): Boolean {
            return true
        }
    },
    ALWAYS_VISIBLE_RULE_2 {
        override fun shouldShow(facts: ValueCache, cards: MutableList<Any?>?): Boolean {
            return true
        }
    },
    DEFAULT_CARD_RULE {
        override fun shouldShow(facts: ValueCache, cards: MutableList<Any?>?): Boolean {
            // True for a null or empty list and false once any IconActionCard is present; for
            // example, [UsageInfoCard, IconActionCard] gives false, so the no-action card is only
            // wanted when no icon action cards were added.
            return cards?.all { it !is IconActionCard } ?: true
        }
    },
    NO_ACTION_CARD_RULE {
        override fun createCards(facts: ValueCache, cards: MutableList<Any?>?): MutableList<Any?>? {
            val context = facts.getOrCreate("context") as Context
            cards?.add(NoActionCard(context))
            return cards
        }
    };

    /**
     * Card-adding constants inherit this default, but invoke never routes them here.
     */
    open fun shouldShow(facts: ValueCache, cards: MutableList<Any?>?): Boolean {
        return true
    }

    /**
     * Condition constants inherit this pass-through, but invoke never routes them here.
     */
    open fun createCards(facts: ValueCache, cards: MutableList<Any?>?): MutableList<Any?>? {
        return cards
    }

    override fun invoke(p1: ValueCache, p2: MutableList<Any?>?): Any? {
        // Chooses by constant rather than by overridden method, so a newly added action constant
        // must also be listed here or it will be run as a condition and return true.
        return when (this) {
            EMPTY_CARDS,
            USAGE_INFO_CARD_RULE,
            NEW_FEATURES_CARD_RULE,
            PERMISSIONS_CARD_RULE,
            BLOG_CARD_RULE,
            NO_ACTION_CARD_RULE -> {
                createCards(p1, p2)
            }
            else -> {
                shouldShow(p1, p2)
            }
        }
    }

    /** The rules in the order the start screen applies them: each Label decides, its Action adds the cards. */
    companion object {
        @JvmField val firstLabel = ALWAYS_SHOWN
        @JvmField val firstAction = EMPTY_CARDS
        @JvmField val secondLabel = USAGE_INFO_RULE
        @JvmField val secondAction = USAGE_INFO_CARD_RULE
        @JvmField val thirdLabel = NEW_FEATURES_RULE
        @JvmField val thirdAction = NEW_FEATURES_CARD_RULE
        /**
         * No action constant in this enum is paired with this condition.
         */
        @JvmField val cardLabel = APP_RATER_RULE
        @JvmField val fifthLabel = PERMISSIONS_RULE
        @JvmField val fifthAction = PERMISSIONS_CARD_RULE
        @JvmField val sixthLabel = NEW_BLOG_RULE
        @JvmField val sixthAction = BLOG_CARD_RULE
        @JvmField val seventhLabel = ALWAYS_VISIBLE_RULE
        @JvmField val eighthLabel = ALWAYS_VISIBLE_RULE_2
        @JvmField val ninthLabel = DEFAULT_CARD_RULE
        @JvmField val ninthAction = NO_ACTION_CARD_RULE
    }
}
