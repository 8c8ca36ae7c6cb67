/*
 * Reads the current results from EphemerisManager's model without any delay and posts an
 * UpdateUiTask for the alarm fragment's view. The Handler is built inside
 * withContext(Dispatchers.Main), so it binds to the main looper and the task runs there.
 */
package app.ephemeris3

import android.os.Handler
import android.view.View
import app.ephemeris.EphemerisManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger2

class UpdateUiJob(
    private val ephemeris: EphemerisAlarmFragment,
    private val view: View?
) {
    suspend fun execute() {
        if (Logger2.level() > 0) {
            logging.Logger2.debug("updateUi: launched")
        }
        val results = EphemerisManager.model.results
        withContext(Dispatchers.Main) {
            Handler().post(
                UpdateUiTask(view, ephemeris, results)
            )
        }
    }
}
