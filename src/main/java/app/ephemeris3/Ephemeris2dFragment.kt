/*
 * Shows the 2d compass: an image view that draws celestial data sets and turns with the device
 * azimuth. Data sets arrive through onResults into a conflated broadcast channel, and a coroutine
 * started in onResume reads that channel and hands each value to the view. onPause and onDestroy
 * cancel the channel and drop the reference, so each resume consumes a fresh or newly created
 * channel. Orientation arrives separately through collectResults, which rotates the view when
 * rotation is enabled and keeps the last value for enableCompassRotation. Sun and moon line colors
 * come from preferences in applyColors.
 */
package app.ephemeris3

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.compass.CompassRotator
import app.compass.OrientationSource
import app.ephemeris.CelestialBody
import app.ephemeris.CelestialDataSet
import app.ephemeris.CelestialPaintConfig
import app.ephemeris.EphemerisPreferences
import app.ephemeris2.BaseEphemerisFragment
import com.drarozo.fotoapp.R
import com.drarozo.fotoapp.tracking.ephemeris.EphemerisCompassImageView
import uierrors.UiUpdateExceptionHandler
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.onClosed
import kotlinx.coroutines.launch
import logging.Logger2

class Ephemeris2dFragment : BaseEphemerisFragment() {
    /**
     * Conflated, so a slow consumer sees only the newest data set. It is null after a pause until
     * onResults or onResume creates a new one.
     */
    private var resultsChannel: ConflatedBroadcastChannel<CelestialDataSet>? = null

    /**
     * Last orientation received, kept so that turning rotation back on can restore the current
     * azimuth.
     */
    private var compassResult: OrientationSource? = null
    /**
     * Created in onViewCreated; before that, every rotateTo call is skipped.
     */
    private var compassRotator: CompassRotator? = null
    private var rotationEnabled = true

    /**
     * One paint config per CelestialBody value; applyColors fills only entries 0 and 1, from the
     * sun and then the moon preferences.
     */
    private val ephemerisInfos = Array(CelestialBody.values().size) { CelestialPaintConfig() }

    /**
     * Passed as the context of the consuming coroutine launched in onResume.
     */
    private val stateHandler = UiUpdateExceptionHandler(this)

    override fun onResults(results: CelestialDataSet) {
        if (Logger2.level() > 0) {
            logging.Logger2.debug("onResults")
        }
        offerToResultsChannel(results)
    }

    private fun offerToResultsChannel(results: CelestialDataSet) {
        if (Logger2.level() > 0) {
            Logger2.debug("offerToResultsChannel")
        }
        // Results that arrive while paused create a channel here. The next onResume reuses it, and
        // its subscription first receives this latest value.
        if (resultsChannel == null) {
            resultsChannel = ConflatedBroadcastChannel()
        }
        resultsChannel?.let {
            // trySend on a conflated channel does not suspend; it fails only once the channel is
            // closed, and the value is then dropped after the warning.
            it.trySend(results).onClosed {
                if (Logger2.level() > 0) {
                    Logger2.warn("offerToResultsChannel: celestialResultsChannel closed")
                }
            }
        }
    }

    /**
     * Synchronized on the fragment, so two calls cannot interleave their writes to the shared
     * paint configs.
     */
    @Synchronized
    override fun applyColors(context: Context) {
        ephemerisInfos[0].also { info ->
            info.riseLineColor = EphemerisPreferences.getSunRiseColor(context)
            info.setLineColor = EphemerisPreferences.getSunSetColor(context)
            info.curLineColor = EphemerisPreferences.getSunTimeColor(context)
            info.elevVisibleLineColor = EphemerisPreferences.getSunElevVisibleColor(context)
            info.elevInvisibleLineColor = EphemerisPreferences.getSunElevInvisibleColor(context)
        }
        ephemerisInfos[1].also { info ->
            info.riseLineColor = EphemerisPreferences.getMoonRiseColor(context)
            info.setLineColor = EphemerisPreferences.getMoonSetColor(context)
            info.curLineColor = EphemerisPreferences.getMoonTimeColor(context)
            info.elevVisibleLineColor = EphemerisPreferences.getMoonElevVisibleColor(context)
            info.elevInvisibleLineColor = EphemerisPreferences.getMoonElevInvisibleColor(context)
        }
        // Redraws with the new colors; skipped while the fragment has no view.
        view?.invalidate()
    }

    override fun enableCompassRotation(enable: Boolean) {
        if (Logger2.level() > 0) {
            logging.Logger2.debug("enableCompassRotation: enable=$enable")
        }
        rotationEnabled = enable
        if (enable) {
            // Enabled: turn to the last azimuth, or to 0 if none has arrived yet. Disabled: turn
            // back to 0.
            compassResult?.apply {
                compassRotator?.rotateTo(azimuth, true)
            } ?: compassRotator?.rotateTo(0.0f, true)
        } else {
            compassRotator?.rotateTo(0.0f, true)
        }
    }

    override suspend fun collectResults(channel: ConflatedBroadcastChannel<out OrientationSource>) {
        // Each call opens its own subscription, starting from the channel's latest value. The loop
        // ends only when the channel closes or the coroutine is cancelled; finally releases the
        // subscription on both paths.
        val consumerResult = channel.openSubscription()
        try {
            for (compassResultObj in consumerResult) {
                // A value equal to the previous one causes no rotation, so a repeated state does
                // not restart the turn.
                if (compassResult != compassResultObj) {
                    if (rotationEnabled) {
                        compassRotator?.rotateTo(
                            compassResultObj.azimuth,
                            false
                        )
                    }
                    // Stored even while rotation is disabled, so enabling rotation later turns to
                    // the current azimuth.
                    compassResult = compassResultObj
                }
            }
        } finally {
            consumerResult.cancel()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The cast fails at inflation if the layout root is not an EphemerisCompassImageView.
        return inflater.inflate(R.layout.base_compass2d, container, false) as EphemerisCompassImageView
    }

    override fun onDestroy() {
        if (Logger2.level() > 0) {
            Logger2.debug("onDestroy")
        }
        // Cancelling closes the channel, which ends the consumer loop started in onResume.
        resultsChannel?.cancel()
        resultsChannel = null
        view?.clearAnimation()
        super.onDestroy()
    }

    override fun onPause() {
        if (Logger2.level() > 0) {
            Logger2.debug("onPause")
        }
        // After this, onResults builds a new channel, so the data sets that arrive while paused
        // are not lost.
        resultsChannel?.cancel()
        resultsChannel = null
        super.onPause()
    }

    override fun onResume() {
        if (Logger2.level() > 0) {
            Logger2.debug("onResume")
        }
        super.onResume()
        // A channel filled by onResults while paused is kept, so its latest data set is shown
        // right away.
        if (resultsChannel == null) {
            resultsChannel = ConflatedBroadcastChannel()
        }
        // The consumer stops when onPause cancels the channel or when the lifecycle scope is
        // cancelled.
        lifecycleScope.launch(stateHandler) {
            resultsChannel?.apply {
                val consumerResults = openSubscription()
                try {
                    for (results in consumerResults) {
                        if (Logger2.level() > 0) {
                            Logger2.debug("Ephemeris2dJob: consume $results")
                        }
                        (view as? EphemerisCompassImageView)?.apply {
                            setResult(results)
                            invalidate()
                        }
                    }
                } finally {
                    consumerResults.cancel()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The rotator needs the view, so it cannot exist before this point; the colors are applied
        // now that the view can be invalidated.
        compassRotator = CompassRotator(view)
        applyColors(view.context)
    }
}
