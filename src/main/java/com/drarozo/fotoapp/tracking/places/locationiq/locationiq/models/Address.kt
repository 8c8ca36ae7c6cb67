package com.drarozo.fotoapp.tracking.places.locationiq.locationiq.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Address details of the location.
 */
@Serializable
data class Address(
    @SerialName("house_number")
    val houseNumber: String? = null,
    val road: String? = null,
    val residential: String? = null,
    val borough: String? = null,
    val neighbourhood: String? = null,
    val quarter: String? = null,
    val hamlet: String? = null,
    val suburb: String? = null,
    val island: String? = null,
    val village: String? = null,
    val town: String? = null,
    val city: String? = null,
    val region: String? = null,
    @SerialName("city_district")
    val cityDistrict: String? = null,
    val county: String? = null,
    val state: String? = null,
    @SerialName("state_district")
    val stateDistrict: String? = null,
    val postcode: String? = null,
    val country: String? = null,
    @SerialName("country_code")
    val countryCode: String? = null,
    @SerialName("state_code")
    val stateCode: String? = null
)
