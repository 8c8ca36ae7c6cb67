package com.drarozo.android.fw.data

import org.json.JSONObject

/**
 * An item that is stored as JSON and read back from it.
 */
interface Persistable {
    fun toJson(): JSONObject

    fun fromJson(obj: JSONObject)
}
