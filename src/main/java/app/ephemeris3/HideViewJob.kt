/*
 * Waits delayTime milliseconds, then sets the view to GONE; a null view is ignored.
 */
package app.ephemeris3

import android.view.View
import kotlinx.coroutines.delay

class HideViewJob(
    val delayTime: Long,
    val view: View?
) {
    suspend fun execute() {
        delay(delayTime)
        view?.apply {
            visibility = View.GONE
        }
    }
}
