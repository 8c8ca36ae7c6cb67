/*
 * Serves the same search, suggestion and details paths as a content provider, backed by a
 * LocationIq client and an optional on-device cache keyed by the query text. Suggestions read the
 * cache or call search, store the result, and give each row a reference of the form
 * "<query>[<index>]". Details parses that reference and reads the cached array back, so it only
 * finds a place after a suggestion query for the same text has filled the cache. Search calls
 * autocomplete directly without the cache, and every branch logs API errors and returns whatever
 * rows it has built.
 */
package com.drarozo.fotoapp.tracking.places.locationiq

import android.app.SearchManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import api.ClientException
import api.ServerException
import app.places.locationiq.LocationIqClient as SearchApi
import app.places.PlaceReference
import app.places.StoroWriter
import app.places.read
import app.places.remove
import com.drarozo.fotoapp.tracking.places.locationiq.locationiq.models.Location
import logging.Logger2

class LocationIqPlaceProvider : ContentProvider() {
    private val settings by lazy { "YOUR_LOCATIONIQ_API_KEY" }
    /**
     * Built lazily on the first query, using the settings string as its constructor argument.
     */
    private val searchApi: SearchApi by lazy { SearchApi(settings) }

    // null when no cache is available
    private val searchCache: StoroWriter? by lazy { context?.let { StoroWriter(it) } }

    companion object {
        @JvmStatic
        val searchUri: Uri = Uri.parse("content://com.drarozo.fotoapp.tracking.search.PlaceProvider/search")
        @JvmStatic
        val detailsUri: Uri = Uri.parse("content://com.drarozo.fotoapp.tracking.search.PlaceProvider/details")

        @JvmStatic
        private val SEARCH = 1
        @JvmStatic
        private val SUGGEST = 2
        @JvmStatic
        private val DETAILS = 3

        @JvmStatic
        private val uriMatcher = UriMatcher(UriMatcher.NO_MATCH)

        init {
            uriMatcher.addURI("com.drarozo.fotoapp.tracking.search.PlaceProvider", "search", SEARCH)
            uriMatcher.addURI("com.drarozo.fotoapp.tracking.search.PlaceProvider", "search_suggest_query", SUGGEST)
            uriMatcher.addURI("com.drarozo.fotoapp.tracking.search.PlaceProvider",
                    "details", DETAILS)
        }

    }

    init {
        if (Logger2.level() > 0) Logger2.debug("constructor", null)
    }

    override fun onCreate(): Boolean {
        return false
    }

    /********************************************************
     *
     * QUERY
     *
     ********************************************************/

    // selectionArgs[0]: text typed into the search view so far.
    override fun query(uri: Uri, projection: Array<String>?, selection: String?,
                       selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        // A null or empty array, or an empty first argument, returns null before any API call.
        if(selectionArgs == null || selectionArgs.isEmpty() || selectionArgs[0].isEmpty()){
            if (Logger2.level() > 0) Logger2.info("query: selectionArgs are null", null)
            return null
        }

        val query = selectionArgs.first()
        if (Logger2.level() > 0) {
            Logger2.debug("query: type=" + uriMatcher.match(uri) + ", args=" + query, null)
        }

        // An unrecognized path yields null, and the log then shows "null" as the count.
        return when(uriMatcher.match(uri)) {
            SEARCH -> { querySearch(query) }
            SUGGEST -> { querySuggestions(query) }
            DETAILS -> { queryDetails(query) }
            else -> null // uri not recognized
        }.also {
            if (Logger2.level() > 0) Logger2.debug("results found: " + (it?.count ?: "null") + " ", null)
        }
    }

    /**
     * For example, "Paris[2]" parses to cache key "Paris" and index 2. Because the first group is
     * greedy, "a[1][3]" gives key "a[1]" and index 3. "[3]" has an empty name, so it produces no
     * reference and an empty cursor.
     */
    private fun queryDetails(query: String): Cursor {
        if (Logger2.level() > 0) Logger2.info("DETAILS search: $query", null)
        val results = MatrixCursor(arrayOf("description", "lat", "lng"))

        // a reference looks like "<cache key>[<index>]"
        val detail = Regex("(.*)\\[([0-9]+)]").find(query, 0)
        val reference: PlaceReference? = if(detail != null) {
            val nameRaw = detail.groupValues[1]
            val indexRaw = detail.groupValues[2]

            if(nameRaw.isNullOrEmpty() || indexRaw.isNullOrEmpty()) null else PlaceReference(nameRaw, indexRaw.toInt())
        } else null

        if(reference != null) {
            // A missing cache or a cache miss gives an empty cursor. The index is a position in
            // the whole cached array, matching the counter used in querySuggestions, so it must
            // lie within that array.
            val map = searchCache?.read<Array<Location>>(reference.key)
            if(map != null) {
                if (Logger2.level() > 0) Logger2.info("DETAILS retrieved from cache", null)
                results.addRow(arrayOf(map[reference.index].display_name, map[reference.index].lat, map[reference.index].lon))
            }
        } else {
            if (Logger2.level() > 0) Logger2.info("DETAILS search: Invalid reference $query", null)
        }

        return results
    }

    private fun querySuggestions(query: String): Cursor {
        if (Logger2.level() > 0) Logger2.info("SUGGESTIONS search: $query", null)
        val results = MatrixCursor(arrayOf("_id", SearchManager.SUGGEST_COLUMN_TEXT_1, SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA))

        try {
            // A cache hit skips the network call.
            var opt = searchCache?.read<Array<Location>>(query)
            if (opt == null) {
                opt = searchApi.search(query).toTypedArray()
                if(searchCache != null) StoroWriter.writeToCache(opt, query)
            } else if (Logger2.level() > 0) {
                Logger2.debug("SUGGESTIONS - found in cache", null)
            }

            // i counts only the rows that are emitted and becomes _id, while index counts every
            // location so that references point at array positions. With names ["A", "", "C"] and
            // query "q", the rows are (0, A, q[0]) and (1, C, q[2]).
            var i = 0
            var index = 0
            for (location in opt) {
                val displayName = location.display_name
                if(!displayName.isNullOrEmpty()) {
                    results.addRow(arrayOf(i.toString(), location.display_name, query + "[" + index + "]"))
                    i++
                }
                index++
            }

        } catch (clientError: ClientException) {
            if (Logger2.level() > 0) Logger2.warn("4xx response calling SearchApi#search for query $query", clientError)
        } catch (serverError: ServerException) {
            if (Logger2.level() > 0) Logger2.warn("5xx response calling SearchApi#search for query $query", serverError)
        } catch (e: Exception) {
            if (Logger2.level() > 0) Logger2.warn("Error calling SearchApi#search for query $query", e)
            searchCache?.remove(query)
        }

        return results
    }

    /**
     * Uncached, and unlike suggestions it adds rows even when a location has no display name.
     */
    private fun querySearch(query: String): Cursor {
        if (Logger2.level() > 0) Logger2.info("SEARCH search: $query", null)
        val results = MatrixCursor(arrayOf("description", "lat", "lng"))

        try {
            for (location in searchApi.autocomplete(query)) {
                results.addRow(arrayOf(location.display_name, location.lat, location.lon))
            }
        } catch (clientError: ClientException) {
            if (Logger2.level() > 0) Logger2.warn("4xx response calling SearchApi#search for query $query", clientError)
        } catch (serverError: ServerException) {
            if (Logger2.level() > 0) Logger2.warn("5xx response calling SearchApi#search for query $query", serverError)
        } catch (e: Exception) {
            if (Logger2.level() > 0) Logger2.warn("Error calling SearchApi#search for query $query", e)
        }

        return results
    }

    /**
     * The provider only answers queries: getType and insert return null, and delete and update
     * report zero rows.
     */
    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }
}
