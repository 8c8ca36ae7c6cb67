/*
 * Waits delayTime milliseconds, then reads the model's current results and posts an UpdateUiTask
 * for them on the main thread.
 */
package app.ephemeris3

import android.os.Handler
import android.view.View
import app.ephemeris.ModelHolder
import com.drarozo.fotoapp.tracking.FragmentEphemeris
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import logging.Logger2

class DelayedUpdateUiJob(
    private val delayTime: Long,
    private val ephemeris: FragmentEphemeris,
    private val view: View?
) {
    suspend fun execute() {
        if (Logger2.level() > 0) {
            logging.Logger2.debug("updateUi: launched")
        }
        delay(delayTime)
        // Results are read after the delay, so the task gets the model state at that moment rather
        // than at launch.
        val results = ModelHolder.getModel().results
        withContext(Dispatchers.Main) {
            // Handler() without a looper binds to the current thread's looper, the main one inside
            // this withContext; posting runs the task in a later message instead of inline.
            Handler().post(
                { UpdateUiTask(view, ephemeris, results, null).invoke(this, null) }
            )
        }
    }
}
