package unnamed

import photo.BroadcastCommand

/**
 * The tracking service's protocol as the tracking screen reads it: the commands it sends to
 * FusedLocationTrackingService (intent extra "cmd") and the extras of the service's broadcasts.
 */
object TrackingBroadcast {

    /** Broadcast command codes; the values are photo.BroadcastCommand's. */
    object Command {
        @JvmField val BROADCAST_CMD_UNDEFINED = BroadcastCommand.BROADCAST_CMD_UNDEFINED
        @JvmField val BROADCAST_CMD_LOCATION = BroadcastCommand.BROADCAST_CMD_LOCATION
        @JvmField val BROADCAST_CMD_SATELLITES = BroadcastCommand.BROADCAST_CMD_SATELLITES
        @JvmField val BROADCAST_CMD_RESTART_TRACKING = BroadcastCommand.BROADCAST_CMD_RESTART_TRACKING
        @JvmField val BROADCAST_CMD_RESTART_LOGGING = BroadcastCommand.BROADCAST_CMD_RESTART_LOGGING
        @JvmField val BROADCAST_CMD_START_LOGGING = BroadcastCommand.BROADCAST_CMD_START_LOGGING
        @JvmField val BROADCAST_CMD_STOP_LOGGING = BroadcastCommand.BROADCAST_CMD_STOP_LOGGING
        @JvmField val BROADCAST_CMD_START_TRACKING = BroadcastCommand.BROADCAST_CMD_START_TRACKING
        @JvmField val BROADCAST_CMD_STOP_TRACKING = BroadcastCommand.BROADCAST_CMD_STOP_TRACKING
        @JvmField val BROADCAST_CMD_STATUS = BroadcastCommand.BROADCAST_CMD_STATUS
        @JvmField val BROADCAST_CMD_LOCATION_RESOLUTION_REQUIRED = BroadcastCommand.BROADCAST_CMD_LOCATION_RESOLUTION_REQUIRED

        /** null for a code no command has. */
        @JvmStatic
        fun fromCode(code: Int): BroadcastCommand? = BroadcastCommand.Companion.byCode[code]
    }

    object Extras {
        const val EXTRA_COMMAND = "cmd"
        const val EXTRA_DATA = "data"
        const val EXTRA_TRACKING = "track"
        const val EXTRA_LOGGING = "log"
        const val EXTRA_TRACK_ID = "trackId"

        /** Tracking and logging on (a new track). */
        @JvmStatic fun commandStartLogging() = "ltstart"

        /** Ends logging (the track is finished); tracking stays as it is. */
        @JvmStatic fun commandStopLogging() = "lstop"

        /** Tracking on without logging. */
        @JvmStatic fun commandStartTracking() = "tstart"

        /** Ends tracking; a running log is paused until it is ended or tracking starts again. */
        @JvmStatic fun commandStopTracking() = "tstop"
    }
}
