package com.drarozo.fotoapp.tracking.places.locationiq.locationiq.models

import kotlinx.serialization.Serializable

/**
 * One place found by a LocationIQ search or autocomplete request. The service sends the
 * coordinates as text, e.g. "51.5073219".
 */
@Serializable
data class Location(
    val place_id: String? = null,
    val licence: String? = null,
    val osm_type: String? = null,
    val osm_id: String? = null,
    val boundingbox: List<String>? = null,
    val lat: String? = null,
    val lon: String? = null,
    val display_name: String? = null,
    val `class`: String? = null,
    val type: String? = null,
    val importance: Double? = null,
    val address: Address? = null
)
