package com.drarozo.android.fw.data

/**
 * An item known by a string id.
 */
interface Identifyable {
    val id: String
}
