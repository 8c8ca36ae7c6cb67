/*
 * Constructs a TimelapseRunner with the given context inside withContext(m0_2.a).
 */
package app.blog

import android.content.Context
import kotlinx.coroutines.withContext
import mp.m0_2

class CardPrefetchJob(val owner: AppInitializer, val context: Context) {
    suspend fun run() {
        withContext(m0_2.a) {
            TimelapseRunner(context)
        }
    }
}
