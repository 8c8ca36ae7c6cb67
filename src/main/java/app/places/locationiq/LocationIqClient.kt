/*
 * Sends queries to the autocomplete and search endpoints through the inherited execute, building
 * query parameters that carry the stored API key. It then turns the response's numeric type code
 * into either a list of Location objects or a thrown exception.
 */
package app.places.locationiq

import api.ClientException
import api.ListResponse
import api.ResponseBase
import api.ErrorResponse
import api.LocationIqApi
import api.RequestConfig
import api.ServerException
import api.TextResponse
import com.drarozo.fotoapp.tracking.places.locationiq.locationiq.models.Location

class LocationIqClient(
    key: String
)  : LocationIqApi()  {

    val apiKey: String = key

    fun  autocomplete(q:String ): List<Location>  {
         // Each value is wrapped in a list, so a parameter can carry several values; limit caps
         // autocomplete results at 10.
         val options   = mapOf ( "key" to listOf ( this.apiKey ) ,"q" to listOf ( q.toString() ) ,"limit" to listOf ( 10.toString() ) ,"format" to listOf ( "json" )  )
         val response: ResponseBase  = this.execute(RequestConfig("/autocomplete.php", options) )
         // Type 1 yields the list. Types 4 and 5 throw client or server exceptions with the
         // payload text, or a default message if there is none. Unlisted codes throw
         // IllegalStateException.
         return when ( response.responseType ) {
            1 -> return  (response as ListResponse).items  as List<Location>
            2 -> TODO()
            3 -> TODO()
            4 -> throw (ClientException((response as TextResponse).payload  as? String  ?:"Client error"))
            5 -> throw (ServerException((response as ErrorResponse).payload   ?:"Server error"))
            else -> throw IllegalStateException("Undefined ResponseType.")
         }
        }


    fun search(q:String ): List<Location>  {
         // Same parameters as autocomplete minus limit, so the result count is left to the server.
         val options   = mapOf ( "key" to listOf ( this.apiKey ) ,"q" to listOf ( q.toString() ) ,"format" to listOf ( "json" )  )
         val response: ResponseBase  = this.execute(RequestConfig("/search.php", options) )
         return when ( response.responseType ) {
            1 -> return  (response as ListResponse).items   as List<Location>
            2 -> TODO()
            3 -> TODO()
            4 -> throw (ClientException((response as TextResponse).payload   as? String  ?:"Client error"))
            5 -> throw (ServerException((response as ErrorResponse).payload   ?:"Server error"))
            else -> throw IllegalStateException("Undefined ResponseType.")
        }
        }
}
