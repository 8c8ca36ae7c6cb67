/*
 * Builds HTTP GET requests against a configurable base URL and turns each reply into a typed
 * response object. execute adds the configured path and every query value to the base URL. It
 * merges the request headers with the shared defaults and runs the call on an OkHttp client that
 * the companion object builds lazily. The status code picks the result: redirect and informational
 * codes give an EmptyResponse, 2xx bodies are decoded as a JSON list of Location, 4xx bodies come
 * back as text, and everything else comes back as an error body. Any method other than GET throws
 * IllegalStateException.
 */
package api

import com.drarozo.fotoapp.tracking.places.locationiq.locationiq.models.Location
import logging.Logger2
import kotlinx.serialization.builtins.ListSerializer
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.Locale
import java.util.TreeMap
import kotlin.properties.Delegates

abstract class LocationIqApi {
    /**
     * The locationiq.baseUrl system property overrides this default, and the value is read once
     * when each instance is constructed.
     */
    val baseUrl = System.getProperty("locationiq.baseUrl", "https://eu1.locationiq.com/v1")

    @Suppress("UNCHECKED_CAST")
    fun execute(config: RequestConfig): ResponseBase {
        val url = (this.baseUrl.toHttpUrlOrNull()
            ?: throw IllegalStateException("baseUrl is invalid.")).newBuilder().apply {

            // Leading slashes are trimmed so that a path like "/search" does not add an empty
            // first segment, and addPathSegments splits any inner slashes into separate segments.
            addPathSegments(config.path.trimStart('/'))

            (config.query as Map<String, List<String>>).forEach { (key, values) ->
                values.forEach { value ->
                    addQueryParameter(key, value)
                }
            }
        }.build()

        // Copying into a LinkedHashMap keeps the caller's header order. putAll then replaces any
        // caller value under the same key, so the default Content-Type and Accept values win.
        val headers = LinkedHashMap<String, String>(config.headers as Map<String, String>)
        headers.putAll(defaultHeaders)

        val contentType = headers["Content-Type"] ?: ""
        if (contentType == "") throw IllegalStateException("Missing Content-Type header. This is required.")

        val accept = headers["Accept"] ?: ""
        if (accept == "") throw IllegalStateException("Missing Accept header. This is required.")

        // Parameters after ';' are dropped and the value is lower-cased, so "Application/JSON;
        // charset=utf-8" becomes "application/json".
        val expectedContentType: String = (headers["Content-Type"] as String)
            .substringBefore(";")
            .lowercase(Locale.getDefault())

        // This normalised Accept value alone selects how a 2xx body is decoded.
        val responseType: String = (headers["Accept"] as String)
            .substringBefore(";")
            .lowercase(Locale.getDefault())

        return when (config.method) {
            RequestMethod.GET -> {
                val requestBuilder = Request.Builder().url(url)
                headers.forEach { (key, value) ->
                    requestBuilder.addHeader(key, value)
                }
                val httpRequest = requestBuilder.build()
                if (Logger2.level() > 0) {
                    Logger2.debug("Request: $httpRequest", null)
                }
                // The first request builds the shared client from builder, so builder has to be
                // configured before that first call.
                val httpResponse = clientHolder.value
                    .newCall(httpRequest)
                    .execute()
                if (Logger2.level() > 0) {
                    Logger2.debug("Response: $httpResponse", null)
                }
                val responseHeaders = httpResponse.headers
                // Redirect codes are listed ahead of the ranges, so a 302 gives EmptyResponse(3)
                // and its body is never read.
                when (httpResponse.code) {
                    300, 301, 302, 303, 307, 308 -> {
                        responseHeaders.toMultimap()
                        httpResponse.close()
                        EmptyResponse(3)
                    }
                    in 100 until 200 -> {
                        responseHeaders.toMultimap()
                        httpResponse.close()
                        EmptyResponse(2)
                    }
                    in 200 until 300 -> {
                        val body = httpResponse.body

                        var decodedBody: Any? = null

                        // A 2xx reply without a body gives a ListResponse holding a null list, and
                        // an Accept type other than application/json throws NotImplementedError.
                        if (body != null) {
                            decodedBody = when (responseType) {
                                "application/json" -> JsonHolder.json
                                    .decodeFromString(
                                        ListSerializer(Location.serializer()),
                                        body.string(),
                                    )
                                else -> throw NotImplementedError()
                            }
                        }

                        ListResponse(
                            decodedBody as List<Location>?,
                            TreeMap(responseHeaders.toMultimap()),
                        )
                    }
                    in 400 until 500 -> {
                        // Client errors keep the raw body text, or null when there is no body,
                        // together with the headers in a TreeMap sorted by header name.
                        TextResponse(
                            httpResponse.body?.string(),
                            TreeMap(responseHeaders.toMultimap()),
                        )
                    }
                    else -> {
                        ErrorResponse(
                            httpResponse.body?.string(),
                            TreeMap(responseHeaders.toMultimap()),
                        )
                    }
                }
            }
            else -> {
                throw IllegalStateException("Method ${config.method} not supported")
            }
        }
    }

    companion object {
        /**
         * The client is created on the first read of clientHolder.value and then shared by every
         * instance.
         */
        internal val clientHolder = lazy { builder.build() }
        val builder: OkHttpClient.Builder = OkHttpClient.Builder()
        /**
         * Delegates.notNull throws if this is read before the init block assigns it.
         */
        private var defaultHeaders: Map<String, String> by Delegates.notNull()

        init {
            defaultHeaders = mapOf(
                "Content-Type" to "application/json",
                "Accept" to "application/json",
            )
            mapOf(
                "Content-Type" to "application/json",
                "Accept" to "application/json",
            )
        }
    }
}
