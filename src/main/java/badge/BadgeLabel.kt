package badge

/**
 * The text on a navigation drawer entry's badge, such as an item count or "!"; null shows no
 * text.
 */
class BadgeLabel(@JvmField val text: String?) {
    override fun toString(): String = text ?: ""
}
