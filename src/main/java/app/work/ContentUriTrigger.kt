/*
 * Pairs a content Uri with a flag for whether descendants also trigger. Equality compares both
 * fields, and the hash combines the Uri hash with 1231 or 1237 for the flag, as java.lang.Boolean
 * does.
 */
package app.work

import android.net.Uri

class ContentUriTrigger(
    val triggersForDescendants: Boolean,
    val uri: Uri
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ContentUriTrigger

        if (uri != other.uri) return false
        if (triggersForDescendants != other.triggersForDescendants) return false

        return true
    }

    override fun hashCode(): Int {
        var result = uri.hashCode()
        result = 31 * result + if (triggersForDescendants) 1231 else 1237
        return result
    }
}
