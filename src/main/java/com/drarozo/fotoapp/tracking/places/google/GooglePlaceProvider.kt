/*
 * Serves place search and suggestion queries for a search view by calling the Google Places web
 * service over HTTP and turning its JSON into cursors. query dispatches on the URI path through a
 * static UriMatcher: suggestions call the autocomplete endpoint and return each prediction's
 * description and reference, search calls autocomplete and then fetches details for every
 * prediction to get coordinates, and details fetches coordinates for one reference. Network and
 * JSON failures are logged and produce empty or partly filled cursors rather than exceptions. The
 * service root is read from the "places.rootUrl" system property and defaults to the public maps
 * host.
 */
package com.drarozo.fotoapp.tracking.places.google

import android.app.SearchManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import logging.Logger2
import org.json.JSONException
import org.json.JSONObject
import placedetails.PlaceJsonParser
import placesearch.JSONParser
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

class GooglePlaceProvider : ContentProvider() {
    // query parameter appended to every Places API request
    private val apiKey: String by lazy { "key=YOUR_GOOGLE_API_KEY" }

    companion object {
        @JvmStatic
        private val searchUri = Uri.parse("content://com.drarozo.fotoapp.tracking.search.PlaceProvider/search")
        @JvmStatic
        private val detailsUri = Uri.parse("content://com.drarozo.fotoapp.tracking.search.PlaceProvider/details")

        @JvmStatic
        private val SEARCH = 1
        @JvmStatic
        private val SUGGEST = 2
        @JvmStatic
        private val DETAILS = 3

        @JvmStatic
        private val uriMatcher = UriMatcher(UriMatcher.NO_MATCH)

        /**
         * Registers the three paths under one authority; any other path matches NO_MATCH, which
         * makes query return a null cursor.
         */
        init {
            uriMatcher.addURI("com.drarozo.fotoapp.tracking.search.PlaceProvider",
                    "search", SEARCH)
            uriMatcher.addURI("com.drarozo.fotoapp.tracking.search.PlaceProvider",
                    "search_suggest_query", SUGGEST)
            uriMatcher.addURI("com.drarozo.fotoapp.tracking.search.PlaceProvider",
                    "details", DETAILS)
        }

        /**
         * Reads the whole response body into one string. Every exception inside is caught and
         * logged, so a failed request returns "" instead of throwing; JSONObject("") then throws
         * JSONException, which the branches in query catch.
         */
        @Throws(IOException::class)
        private fun downloadUrl(strUrl: String): String {
            var data = ""
            var iStream: InputStream? = null
            var urlConnection: HttpURLConnection? = null
            try {
                val url = URL(strUrl)

                // Creating an http connection to communicate with url
                urlConnection = url.openConnection() as HttpURLConnection

                // Connecting to url
                urlConnection.connect()

                // Reading data from url
                iStream = urlConnection.inputStream

                val br = BufferedReader(InputStreamReader(iStream!!))

                val sb = StringBuilder()

                var line: String? = br.readLine()

                // Line breaks are dropped while joining, which JSON parsing does not need.
                while (line != null) {
                    sb.append(line)
                    line = br.readLine()
                }

                data = sb.toString()
                br.close()

            } catch (e: Exception) {
                if (Logger2.level() > 0) Logger2.error("Exception while downloading url", e)
            } finally {
                // A failure while closing is swallowed so that disconnect still runs.
                try {
                    iStream?.close()
                } catch (e: Exception) {
                }

                urlConnection?.disconnect()
            }
            return data
        }
    }

    init {
        if (Logger2.level() > 0) Logger2.debug("constructor", null)
    }

    /**
     * The reference must not be null, because the !! throws NullPointerException, for example when
     * a prediction has no "reference" entry during SEARCH. An empty result makes the caller's JSON
     * parsing fail.
     */
    private fun getPlaceDetails(reference: String?): String {
        val url = System.getProperty("places.rootUrl", "https://maps.googleapis.com") + "/maps/api/place/details/json?" + "reference=" + reference!! +
                "&sensor=false" + "&" + apiKey

        try {
            return downloadUrl(url)
        } catch (e: IOException) {
            e.printStackTrace()
            return ""
        }

    }

    /** A method to download json data from url */
    private fun autocompletePlaces(params: Array<String>): String {
        // https://maps.googleapis.com/maps/api/place/autocomplete/json?input=Vict&types=geocode&key=ABCDEFGHIJKLMNO  for cities

        var q = params[0]

        try {
            // The typed text is URL-encoded as UTF-8, so "San José" becomes "input=San+Jos%C3%A9".
            q = "input=" + URLEncoder.encode(q, "utf-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        val types = "&types=geocode" // geocode or establishment

        val sensor = "&sensor=false"

        // The example above gives
        // ".../maps/api/place/autocomplete/json?input=Vict&types=geocode&sensor=false&key=..."
        // when the property is unset.
        val url = System.getProperty("places.rootUrl", "https://maps.googleapis.com") + "/maps/api/place/autocomplete/json?" + q + types + sensor + "&" + apiKey


        // Fetching data from web service
        var data = ""

        try {
            data = GooglePlaceProvider.Companion.downloadUrl(url)
        } catch (e: Exception) {
            if (Logger2.level() > 0) Logger2.debug("Background Task", e)
        }

        if (Logger2.level() > 0) Logger2.debug("getPlaces: result= " + data, null)
        return data
    }


    // selectionArgs[0]: text typed into the search view so far.
    override fun query(uri: Uri, projection: Array<String>?, selection: String?,
                       selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        // A null or empty argument array returns null at once, with no network request.
        if (selectionArgs != null && selectionArgs.size > 0) {
            if (Logger2.level() > 0) {
                Logger2.debug("query: type=" + uriMatcher.match(uri) + ", args=" + selectionArgs[0], null)
            }

            var cursor: MatrixCursor?
            val jsonParser: JSONParser

            when (uriMatcher.match(uri)) {
                // Each prediction costs one extra details request, so N predictions need N+1 HTTP
                // calls, and every details result adds a row that repeats the prediction's
                // description. A JSONException stops the loop, but rows added before it stay in
                // the cursor.
                SEARCH -> {
                cursor = MatrixCursor(arrayOf("description", "lat", "lng"))

                jsonParser = JSONParser()
                try {
                    val jPlaces = jsonParser.parse(JSONObject(autocompletePlaces(selectionArgs)))
                    for (geo in jPlaces) {
                        val places = PlaceJsonParser().parse(JSONObject(getPlaceDetails(geo["reference"])))
                        for (place in places) {
                            cursor.addRow(arrayOf(geo["description"], place["lat"], place["lng"]))
                        }
                    }

                } catch (e: JSONException) {
                    if (Logger2.level() > 0) Logger2.error("query-SEARCH exception", e)
                }

            }
            // _id is a running counter as a string. The reference is put in the intent extra data
            // column so that a chosen suggestion can be passed back as the argument of a DETAILS
            // query.
            SUGGEST -> {
                cursor = MatrixCursor(arrayOf("_id", SearchManager.SUGGEST_COLUMN_TEXT_1, SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA))
                jsonParser = JSONParser()
                try {
                    val jPlaces = jsonParser.parse(JSONObject(autocompletePlaces(selectionArgs)))
                    var i = 0
                    for (place in jPlaces) {
                        cursor.addRow(arrayOf<Any?>(i.toString(), place["description"], place["reference"]))
                        i++
                    }
                } catch (e: JSONException) {
                    if (Logger2.level() > 0) Logger2.error("query-SUGGESTIONS exception", e)
                }

            }
            // selectionArgs[0] is taken as a place reference, and rows use formatted_address
            // rather than the prediction description.
            DETAILS -> {
                cursor = MatrixCursor(arrayOf("description", "lat", "lng"))
                val pp1 = PlaceJsonParser()
                var places: List<HashMap<String, String>>? = null
                try {
                    places = pp1.parse(JSONObject(getPlaceDetails(selectionArgs[0])))
                } catch (e: JSONException) {
                    if (Logger2.level() > 0) Logger2.error("query-DETAILS exception", e)
                }

                // places stays null when parsing fails, which leaves an empty cursor.
                if (places != null) {
                    for (h in places) {
                        cursor.addRow(arrayOf(h["formatted_address"], h["lat"], h["lng"]))
                    }
                }
            }
            else // uri error
            -> cursor = null
            }
            if (Logger2.level() > 0) {
                Logger2.debug("results found: " + (if (cursor != null) cursor.count.toString() else "null") + " ", null)
            }

            return cursor
        } else {
            if (Logger2.level() > 0) Logger2.info("query: selectionArgs are null", null)
            return null
        }
    }

    /**
     * The provider only answers queries: delete and update report zero rows, and getType and
     * insert return null.
     */
    override fun delete(uri: Uri, arg1: String?, arg2: Array<String>?): Int {
        return 0
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun onCreate(): Boolean {
        return false
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }


}
