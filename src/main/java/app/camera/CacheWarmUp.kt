/*
 * Runs LoadItemsCoroutine with the given cache and context on Dispatchers.Default and returns
 * whatever value it produces to the suspending caller.
 */
package app.camera

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CacheWarmUp(
    private val cache: ItemStore,
    private val context: Context
) {
    /**
     * Lädt den ItemStore asynchron
     */
    suspend fun run(): Any? =
        withContext(Dispatchers.Default) {
            LoadItemsCoroutine(cache, context, null).invokeSuspend(Unit)
        }
}
