/*
 * Serves place search results through a content provider by calling the Places web endpoints at
 * maps.googleapis.com, or at whatever root the system property "places.rootUrl" names. The query
 * method matches the URI to one of three codes. A search runs an autocomplete request and then a
 * details request for each prediction, producing description/lat/lng rows. A suggestion query
 * returns id/text/reference rows for the search framework. A details query turns a single
 * reference into address/lat/lng rows. All network access goes through downloadUrl, which blocks
 * and returns an empty string on any failure, so parsing the result then throws a JSONException
 * that the query branches catch.
 */
package com.drarozo.fotoapp.tracking.places.others

import android.app.SearchManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.BaseColumns
import placedetails.PlaceJsonParser
import logging.Logger2
import org.json.JSONException
import org.json.JSONObject
import placesearch.JSONParser
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

// This provider is using the Google Places API
class MapboxPlaceProvider : ContentProvider() {

    // Key query parameter appended to every Places request
    private val apiKey = lazy { "key=YOUR_PLACES_API_KEY" }

    /**
     * Every log call in this class sits behind the same check that Logger2.level() is above zero,
     * so nothing is formatted when logging is off.
     */
    init {
        if (Logger2.level() > 0) {
            Logger2.debug("constructor", null)
        }
    }

    companion object {
        const val AUTHORITY = "com.drarozo.fotoapp.tracking.search.PlaceProvider"
        val SEARCH_URI: Uri = Uri.parse("content://$AUTHORITY/search")
        val DETAILS_URI: Uri = Uri.parse("content://$AUTHORITY/details")

        const val SEARCH_CODE = 1
        const val DETAILS_CODE = 3
        const val SUGGEST_CODE = 2

        /**
         * The suggestion path is SearchManager.SUGGEST_URI_PATH_QUERY, which is where the search
         * framework sends suggestion queries. Any other path matches NO_MATCH, and query then
         * returns null.
         */
        private val URI_MATCHER =
            UriMatcher(UriMatcher.NO_MATCH).apply {
                addURI(AUTHORITY, "search", SEARCH_CODE)
                addURI(AUTHORITY, SearchManager.SUGGEST_URI_PATH_QUERY, SUGGEST_CODE)
                addURI(AUTHORITY, "details", DETAILS_CODE)
            }

        /**
         * Performs a blocking GET and returns the whole response body. Every exception is logged
         * and swallowed, so a failed request looks the same to callers as an empty body: both
         * return "".
         */
        private fun downloadUrl(strUrl: String): String {
            var urlConnection: HttpURLConnection? = null
            var data = ""

            var iStream: InputStream? = null
            try {
                val url = URL(strUrl)

                // Creating an http connection to communicate with url
                urlConnection = url.openConnection() as HttpURLConnection

                // Connecting to url
                urlConnection.connect()

                // Reading data from url
                iStream = urlConnection.inputStream

                val br = BufferedReader(InputStreamReader(iStream))

                val sb = StringBuilder()

                // readLine strips line terminators, so the lines are joined with no newlines
                // between them. That is harmless for JSON, where whitespace between tokens is
                // insignificant.
                var line: String? = br.readLine()
                while (line != null) {
                    sb.append(line)
                    line = br.readLine()
                }

                data = sb.toString()

                try {
                    br.close()
                } catch (ex: Exception) {
                    if (Logger2.level() > 0) {
                        Logger2.error("Exception while downloading url", ex)
                    }
                }
            } catch (ex: Exception) {
                if (Logger2.level() > 0) {
                    Logger2.error("Exception while downloading url", ex)
                }
            } finally {
                // The finally block closes the stream and disconnects on both success and failure,
                // and errors from close are ignored.
                try {
                    iStream?.close()
                } catch (e: Exception) {
                }

                urlConnection?.disconnect()
            }

            return data
        }
    }
    /**
     * Builds the details URL from the root, the reference, sensor=false and the key. For example,
     * reference "abc" produces
     * ".../maps/api/place/details/json?reference=abc&sensor=false&key=...". The reference is
     * appended without URL encoding. downloadUrl already catches its own exceptions, so a failed
     * request shows up here as an empty string.
     */
    fun getPlaceDetails(reference: String?):String{
        var data = ""
        var url = System.getProperty("places.rootUrl", "https://maps.googleapis.com") + "/maps/api/place/details/json?"
        // The reference must be non-null; a null value throws here.
        val  input = "reference=" + reference!!
        val sensor = "sensor=false"
        val  parameters =  input + "&" + sensor + "&" + apiKey.value
        url = "$url$parameters"

        try {
            data = downloadUrl(url)
        } catch (e1: IOException) {
            e1.printStackTrace()
        }
        return data

    }

    /**
     * Only params[0] is used, as the text the user typed. types=geocode limits the autocomplete
     * predictions to geocoding results.
     */
    fun getPlaces(params: Array<out String>):String {
        var data = ""

        val place = params[0]

        var url = System.getProperty("places.rootUrl", "https://maps.googleapis.com") + "/maps/api/place/autocomplete/json?"

        var input =  place

        try {
            // Form-encodes the text as UTF-8, so "New York" becomes "input=New+York".
            input = "input=" + URLEncoder.encode(place, "utf-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        val  types = "types=geocode"

        val sensor = "sensor=false"

        val  parameters =  input + "&" + types + "&" + sensor + "&" + apiKey.value

        url = "$url$parameters"

        try {
            data = downloadUrl(url)

        } catch (e: Exception) {
            if (Logger2.level() > 0) {
                Logger2.debug("Background Task", e)
            }
        }
        if (Logger2.level() > 0) {
            Logger2.debug("getPlaces: result= $data", null)
        }

        return data
    }

    /**
     * The first selection argument carries the search text for SEARCH and SUGGEST, or the place
     * reference for DETAILS. The query returns null when there are no arguments or the URI does
     * not match.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        return if (selectionArgs != null && selectionArgs.isNotEmpty()) {
            if (Logger2.level() > 0) {
                Logger2.debug("query: type=" + URI_MATCHER.match(uri).toString() + ", args=" + selectionArgs[0], null)
            }

            val found = when (URI_MATCHER.match(uri)) {
                // Makes one autocomplete call plus one details call per prediction, so three
                // predictions cost four requests. Each details result can add several rows that
                // share the prediction's description. A JSONException stops the loop, but rows
                // already added are kept.
                SEARCH_CODE -> {
                    val cursor = MatrixCursor(arrayOf("description", "lat", "lng"))
                    val jParser = JSONParser()
                    try {
                        val jsonObject = JSONObject(getPlaces(selectionArgs))

                        val places: List<HashMap<String, String>> = jParser.parse(jsonObject)
                    places.forEach { it->
                        val dirParser = PlaceJsonParser()
                        val dirJsonObject = JSONObject(getPlaceDetails(it["reference"]))
                        val lroutes= dirParser.parse(dirJsonObject)
                        val description = it["description"]

                        lroutes.forEach {
                            val lat = it["lat"]
                            val lng = it["lng"]
                            cursor.addRow(arrayOf(description , lat ,lng))
                        }
                    }
                    } catch (e: JSONException) {
                        if (Logger2.level() > 0) {
                            Logger2.error("query-SEARCH exception", e)
                        }
                    }
                    cursor
                }
                // _ID is a running index starting at 0. The intent-extra-data column holds the
                // prediction's reference, which is the same value the DETAILS branch takes as its
                // argument.
                SUGGEST_CODE -> {
                    val cursor = MatrixCursor(arrayOf(BaseColumns._ID, SearchManager.SUGGEST_COLUMN_TEXT_1, SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA))
                    val jParser = JSONParser()
                    try {
                        val jsonObject = JSONObject(getPlaces(selectionArgs))

                        val places: List<HashMap<String, String>> = jParser.parse(jsonObject)
                        var i = 0
                        places.forEach { it->
                            cursor.addRow(arrayOf(i.toString(), it["description"], it["reference"]))
                            i++
                        }
                    } catch (e: JSONException) {
                        if (Logger2.level() > 0) {
                            Logger2.error("query-SUGGESTIONS exception", e)
                        }
                    }
                    cursor
                }
                // The selection argument is used directly as a reference. If parsing fails,
                // dirPlaces stays null and an empty cursor is returned.
                DETAILS_CODE -> {
                    val cursor = MatrixCursor(arrayOf("description", "lat", "lng"))
                    val dirParser = PlaceJsonParser()
                    val details = getPlaceDetails(selectionArgs[0])

                    var dirPlaces: List<HashMap<String, String>>? = null

                    try {
                        dirPlaces = dirParser.parse(JSONObject(details))
                    } catch (e: JSONException) {
                        if (Logger2.level() > 0) {
                            Logger2.error("query-DETAILS exception", e)
                        }
                    }

                    dirPlaces?.forEach {
                        cursor.addRow(arrayOf(it["formatted_address"], it["lat"], it["lng"]))
                    }
                    cursor
                }
                else -> {
                    null
                }
            }
            if (Logger2.level() > 0) {
                // The count is logged as "null" when the URI matched no code.
                Logger2.debug("results found: "+ (found?.count?.toString()?:"null")+ " ", null)
            }
            return found
        } else {
            if (Logger2.level() > 0) {
                Logger2.warn("query: selectionArgs are null", null)
            }
            null
        }

    }

    override fun onCreate(): Boolean {
        return false
    }

    /**
     * None of the write or type operations do anything: no MIME type is reported, inserts return
     * null, and deletes and updates report zero rows.
     */
    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }
}
