package app.places.locationiq

import api.ApiResponse
import api.ClientException
import api.ListResponse
import api.ErrorResponse
import api.LocationIqApi
import api.RequestConfig
import api.ResponseType
import api.ServerException
import api.TextResponse
import com.drarozo.fotoapp.tracking.places.locationiq.locationiq.models.Location

/**
 * The key is stored as given and sent as the "key" query parameter on every request.
 */
class LocationIqClient(
    key: String
)  : LocationIqApi()  {

    val apiKey: String = key

    fun  autocomplete(q:String ): List<Location>  {
         // Each option value is a one-element list; autocomplete asks for at most 10 results in
         // JSON.
         val options   = mapOf ( "key" to listOf ( this.apiKey ) ,"q" to listOf ( q.toString() ) ,"limit" to listOf ( 10.toString() ) ,"format" to listOf ( "json" )  )
         val response: ApiResponse  = this.execute(RequestConfig(path = "/autocomplete.php" ,optionsMap = options) )
         return when ( response.responseType ) {
            ResponseType.LIST -> return  (response as ListResponse).items  as List<Location>
            ResponseType.OBJECT -> TODO()
            ResponseType.NULL -> TODO()
            // A client error surfaces the response text, falling back to "Client error" when the
            // text is not a String.
            ResponseType.CLIENT_ERROR -> throw (ClientException((response as TextResponse).text  as? String  ?:"Client error"))
            ResponseType.SERVER_ERROR -> throw (ServerException((response as ErrorResponse).message   ?:"Server error"))
         }
        }


    fun search(q:String ): List<Location>  {
         // Search sends no limit, so the result count is left to the service.
         val options   = mapOf ( "key" to listOf ( this.apiKey ) ,"q" to listOf ( q.toString() ) ,"format" to listOf ( "json" )  )
         val response: ApiResponse  = this.execute(RequestConfig(path = "/search.php" ,optionsMap = options) )
         return when ( response.responseType ) {
            ResponseType.LIST -> return  (response as ListResponse).items   as List<Location>
            ResponseType.OBJECT -> TODO()
            ResponseType.NULL -> TODO()
            ResponseType.CLIENT_ERROR -> throw (ClientException((response as TextResponse).text   as? String  ?:"Client error"))
            ResponseType.SERVER_ERROR -> throw (ServerException((response as ErrorResponse).message   ?:"Server error"))
            else -> throw IllegalStateException("Undefined ResponseType.")
        }
        }
}
