/*
 * Waits the given milliseconds, then sets a non-null receiver view to GONE.
 */
package app.ads.ui

import android.view.View
import kotlinx.coroutines.delay

suspend fun View?.hideViewAfterDelay(delay : Long) {
    delay(delay)
    this?.visibility = View.GONE
}
