/*
 * Serializable value pairing a card type with an optional unique id; equals and hashCode compare
 * both fields, so equal pairs act as one map or set key.
 */
package com.drarozo.android.fw.startup

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class CardIdentifier(@SerialName("Type") val type: String, @SerialName("UniqueId") val uniqueId: String?) {

    override fun toString(): String {
        // A null uniqueId prints as empty brackets, e.g. "news []".
        return "$type [${uniqueId ?: ""}]"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CardIdentifier) return false

        if (type != other.type) return false
        if (uniqueId != other.uniqueId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (uniqueId?.hashCode() ?: 0)
        return result
    }
}
