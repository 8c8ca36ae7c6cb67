/*
 * Serializable pair of optional integer counts, day and bonus, each defaulting to null when
 * missing.
 */
package com.drarozo.fotoapp.tracking.places.locationiq.locationiq.models

import kotlinx.serialization.Serializable

@Serializable
data class Daybalance(
    val day: Int? = null,
    val bonus: Int? = null
)
