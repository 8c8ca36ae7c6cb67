package trackingcontrol

import android.content.Context
import photo.TrackingIntents

/**
 * Numbered commands for FusedLocationTrackingService, as the launcher shortcuts send them:
 * 1 ends tracking, 2 starts tracking (without logging). Other codes send nothing.
 */
object TrackingCommands {

    @JvmStatic
    fun sendCommand(context: Context, code: Int) {
        val cmd = when (code) {
            1 -> "tstop"
            2 -> "tstart"
            else -> return
        }
        TrackingIntents.startService(context, cmd, null)
    }
}
