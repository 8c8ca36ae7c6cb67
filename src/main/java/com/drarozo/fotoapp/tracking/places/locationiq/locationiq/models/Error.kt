/*
 * Serializable wrapper holding one optional error string, which is null when that key is absent.
 */
package com.drarozo.fotoapp.tracking.places.locationiq.locationiq.models

import kotlinx.serialization.Serializable

@Serializable
data class Error(
    val error: String? = null
)
