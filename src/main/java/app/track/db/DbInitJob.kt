/*
 * Builds a DbSetup from the application context and runs it on the IO dispatcher, suspending until
 * it finishes.
 */
package app.track.db

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DbInitJob(
    private val context: Context
) {

    suspend fun run() {
        // The application context is used because it outlives callers such as activities.
        val ctx = context.applicationContext

        withContext(Dispatchers.IO) {
            val setupDb = DbSetup(
                context = ctx
            )
            setupDb.run()
        }
        return
    }
}
