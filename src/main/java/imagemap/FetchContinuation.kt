/*
 * Passes the request straight to executeRequest and returns its result.
 */
package imagemap

suspend fun ImageLoader.fetchContinuation(request: f4.j_2): f4.k_2 {
    return executeRequest(request)
}
