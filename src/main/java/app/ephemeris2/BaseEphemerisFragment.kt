package app.ephemeris2

import androidx.fragment.app.Fragment
import app.compass.OrientationSource
import kotlinx.coroutines.channels.ConflatedBroadcastChannel

/**
 * Subclasses supply both the fragment UI and the EphemerisEngine members.
 */
abstract class BaseEphemerisFragment : Fragment(), EphemerisEngine {
    /** Follows the compass orientation until the channel closes. */
    abstract suspend fun collectResults(channel: ConflatedBroadcastChannel<out OrientationSource>)
}
