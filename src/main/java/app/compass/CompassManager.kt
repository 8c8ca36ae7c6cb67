/*
 * Turns accelerometer and magnetometer readings into a device orientation and shows a compass
 * heading on one of two display owners. The constructor looks up the sensor and window services,
 * starts a main-thread coroutine that reads headings from a conflated channel and passes each to
 * showAzimuth, then starts location tracking. enable() and pause() register and unregister one
 * shared listener for both sensors, while readOrientation smooths each event into gravity or
 * geomagnetic and returns an orientation once both sensors have reported. destroy() closes both
 * channels, cancels the coroutine job and stops location tracking.
 */
package app.compass

import android.content.Context
import android.hardware.GeomagneticField
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorManager
import android.location.Location
import android.view.WindowManager
import app.ads.ui.JobExceptionHandler
import sensordisplay.SensorDisplayCallback as DisplayConfig
import app.display.TickerDisplay
import logging.Logger2
import app.perf.logging.DeviceUtils
import photo.LocationTracker
import kotlinx.coroutines.Job
import com.drarozo.fotoapp.tracking.FragmentEphemeris
import kotlinx.coroutines.CompletableJob
import java.util.Locale
import kotlin.math.roundToInt
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Suppress("DEPRECATION")
class CompassManager(context: Context, @JvmField val display: DisplayConfig) {

    companion object {
        /**
         * Smoothing weight for both sensors: each sample moves the stored value 15% of the way
         * toward the reading, e.g. stored 10 and reading 20 gives 11.5.
         */
        private const val MAGNETIC_FILTER_VALUE: Float = 0.15f
        /**
         * Pause after each shown azimuth; because the channel is conflated, headings sent during
         * the pause collapse to the newest one, so the display updates about four times a second
         * at most.
         */
        private const val APACE_TIMING_DELTA_MILLISECONDS: Long = 250L

        @JvmField
        var geomagneticField: GeomagneticField? = null

        /**
         * Shows the azimuth on the ticker and, for the compass display, rotates the compass.
         * @param azimuth Azimuth in degrees, normalised here to 0-360.
         */
        @JvmStatic
        fun CompassManager.showAzimuth(azimuth: Float) {
            // Adding 360 before the remainder brings inputs from -360 upward into range: -30
            // becomes 330 and 400 becomes 40.
            val azi = (azimuth + 360f) % 360f

            // Kind 0 casts the owner to TickerDisplay and also rotates its compass; any other kind
            // casts it to FragmentEphemeris and sets only the text, so an owner of the wrong type
            // throws ClassCastException.
            when (display.kind) {
                0 -> {
                    val tickerDisplay = display.owner as TickerDisplay
                    // Locale.US keeps the digits ASCII on every device locale; 359.6 rounds to
                    // "360 °".
                    tickerDisplay.degreeTicker?.setText("%d °".format(Locale.US, azi.roundToInt()))
                    tickerDisplay.compassRotation.rotateTo(azi, false)
                }
                else -> {
                    (display.owner as FragmentEphemeris).degreeTicker
                        ?.setText("%d °".format(Locale.US, azi.roundToInt()))
                }
            }
        }

        /** Offers a value to a channel without suspending (the newest wins); true when it is closed. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun offerClosed(channel: ConflatedBroadcastChannel<*>, value: Any?): Boolean =
            (channel as ConflatedBroadcastChannel<Any?>).trySend(value).isClosed

        /**
         * Low-pass filters the sensor values and computes the orientation once both
         * accelerometer and magnetometer values are available.
         */
        @JvmStatic
        fun CompassManager.readOrientation(event: SensorEvent): RotationVectorOrientation? {
            // Local copy of the field; only a magnetometer event recomputes it, so an
            // accelerometer event returns the field's current value.
            var magnitude = this.magnitude

            if (event.sensor == accelerometer) {
                // Cloned because the framework may reuse the event object and its values array.
                var result = event.values.clone()
                // The stored array is filtered in place and kept; since it starts as zeros, the
                // first reading of 9.8 is stored as 1.47 and later readings ramp up toward it.
                gravity?.let { h ->
                    for (i in result.indices)
                        h[i] += MAGNETIC_FILTER_VALUE * (result[i] - h[i])
                    result = h
                }
                gravity = result
                // Nothing here resets these flags, so once each sensor has reported, every later
                // event yields an orientation.
                hasAccelerometer = true
            } else if (event.sensor == magnetometer) {
                var result = event.values.clone()
                geomagnetic?.let { h ->
                    for (i in result.indices)
                        h[i] += MAGNETIC_FILTER_VALUE * (result[i] - h[i])
                    result = h
                }
                geomagnetic = result
                hasMagnetometer = true

                // Get magnitude of vector (a,b,c)
                val (a, b, c) = event.values
                magnitude = sqrt((a * a + b * b + c * c).toDouble()).roundToInt()
            }


            if (hasAccelerometer && hasMagnetometer) {
                // Rotation matrix from the gravity and geomagnetic vectors
                SensorManager.getRotationMatrix(rotationMatrix, null, gravity, geomagnetic)
                val values = FloatArray(3)
                // Fills values with azimuth, pitch and roll in radians, in that order, from the
                // shared rotationMatrix that the line above overwrites on each call.
                SensorManager.getOrientation(rotationMatrix, values)
                return RotationVectorOrientation(values, magnitude)
            }
            return null
        }
    }

    @Volatile
    @JvmField
    var magnitude = 0

    /**
     * Set on the first event from each sensor; both must be true before readOrientation returns a
     * value.
     */
    @JvmField
    var hasAccelerometer = false
    @JvmField
    var hasMagnetometer = false

    /**
     * The device's current location.
     */
    @JvmField
    var location: Location? = null
    @JvmField
    var lastLocation: Location? = null

    /**
     * Null when the sensor service is missing; then both sensors are null and enable() and pause()
     * register nothing.
     */
    @JvmField
    val sensorManager: SensorManager?

    @JvmField
    var gravity: FloatArray? = FloatArray(3)
    /**
     * Smoothed vectors fed to getRotationMatrix; both start as zero arrays, not null.
     */
    @JvmField
    var geomagnetic: FloatArray? = FloatArray(3)

    @JvmField
    val windowManager: WindowManager

    /**
     * Conflated: holds only the newest heading, so a slow reader skips stale values.
     */
    @JvmField
    val headingState: Lazy<ConflatedBroadcastChannel<Float>> = lazy { ConflatedBroadcastChannel<Float>() }

    /**
     * destroy() closes this channel, creating it first if it was never accessed.
     */
    @JvmField
    val compassState: Lazy<ConflatedBroadcastChannel<RotationVectorOrientation>> =
        lazy { ConflatedBroadcastChannel<RotationVectorOrientation>() }

    /**
     * Parent job of the heading coroutine; destroy() cancels it to stop the loop.
     */
    @JvmField
    val scope: CompletableJob

    @JvmField
    val sensorListener: CompassSensorListener

    @JvmField
    val accelerometer: Sensor?
    @JvmField
    val magnetometer: Sensor?

    lateinit var myLocationManager: LocationTracker

    init {
        val applicationContext = context.applicationContext
        // Both services come from the application context rather than the context passed in.
        sensorManager = applicationContext.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
        windowManager = applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        val exceptionHandler = JobExceptionHandler(3)
        scope = Job()

        // Shows each azimuth from the heading channel, at most one every 250 ms
        CoroutineScope(scope + Dispatchers.Main + exceptionHandler + CoroutineName("CompassManagerJob")).launch {
            // A new subscription first receives the channel's current value, if one has been sent.
            val subscription = headingState.value.openSubscription()
            try {
                for (azimuth in subscription) {
                    if (Logger2.level() > 0) {
                        Logger2.debug("CompassManagerJob: azimuth=$azimuth", null)
                    }
                    // Runs on the main thread, because the scope uses Dispatchers.Main.
                    showAzimuth(azimuth)
                    delay(APACE_TIMING_DELTA_MILLISECONDS)
                }
            } finally {
                // Releases the subscription whether the loop ends because the channel closed or
                // because the job was cancelled.
                subscription.cancel()
            }
        }

        val settings = DeviceUtils()
        val locationListener = LocationCallbacks(this, context)
        sensorListener = CompassSensorListener(this, 0)
        if (sensorManager != null) {
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
            magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
        } else {
            accelerometer = null
            magnetometer = null
        }

        // Location tracking starts at construction, apart from enable(), and only destroy() stops
        // it.
        myLocationManager = LocationTracker(applicationContext.applicationContext, locationListener, settings)
        myLocationManager.ensureLocationClient()
        myLocationManager.start()
    }

    @JvmField
    val rotationMatrix = FloatArray(9)

    /**
     * Registers each sensor that exists at the UI rate, all with the same listener.
     */
    fun enable() {
        if (Logger2.level() > 0) {
            Logger2.debug("enableCompass", null)
        }
        val q = sensorListener
        val b1 = this.sensorManager
        val c1 = this.accelerometer

        if (c1 != null && b1 != null) {
            b1.registerListener(q, c1, SensorManager.SENSOR_DELAY_UI)
        }
        val d1 = this.magnetometer

        if (d1 != null && b1 != null) {
            b1.registerListener(q, d1, SensorManager.SENSOR_DELAY_UI)
        }
    }

    fun destroy() {
        // Closing the heading channel ends the for loop in the init coroutine.
        headingState.value.close()
        compassState.value.close()

        // Cancel the compass job
        scope.cancel()

        myLocationManager.stop()
    }

    /**
     * Unregisters only the sensors; the heading coroutine and location tracking keep running until
     * destroy().
     */
    fun pause() {
        if (Logger2.level() > 0) {
            Logger2.debug("onPause", null)
        }
        val q = sensorListener
        val b1 = this.sensorManager
        val c1 = this.accelerometer

        if (c1 != null && b1 != null) {
            b1.unregisterListener(q, c1)
        }
        val d1 = this.magnetometer

        if (d1 != null && b1 != null) {
            b1.unregisterListener(q, d1)
        }
    }
}
