/*
 * Serializable model that pairs an optional status string with an optional nested Daybalance;
 * absent keys decode to null.
 */
package com.drarozo.fotoapp.tracking.places.locationiq.locationiq.models

import kotlinx.serialization.Serializable

@Serializable
data class Balance(
    val status: String? = null,
    val balance: Daybalance? = null
)
