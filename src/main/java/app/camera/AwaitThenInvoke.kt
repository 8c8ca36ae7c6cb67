/*
 * Waits for the deferred source to finish and passes its value to the onResult callback.
 */
package app.camera

import kotlinx.coroutines.Deferred

internal class AwaitThenInvoke(
        private val onResult: (Any?) -> Unit,
        private val source: Deferred<Any?>) {
    suspend fun run() {
        val value = source.await()
        onResult.invoke(value)
    }
}
