/*
 * Shows a live camera preview and hands the capture and cancel buttons to shutter listeners.
 * onCreate sets the theme, reads the photo target and location from the intent, and wires the
 * buttons. The preview is built in every onResume and released in every onPause, because the
 * camera is a shared resource. If no camera can be opened, the activity finishes with result code
 * -99. A ThemeObserver on the root container lives only between onStart and onStop.
 */
package com.drarozo.android.fw.tracking

import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import appsetup.AppPreferences
import com.google.android.gms.analytics.Tracker
import com.drarozo.android.fw.zenrazo.CameraPreview
import com.drarozo.fotoapp.R
import app.core3.AnalyticsManager
import app.core3.AppEnvironment
import com.drarozo.android.fw.tracking.help.TrackingHelpLinks
import app.selvotix.SelvoTix
import app.core3.AppEnvironmentHolder
import app.settings.ThemeObserver
import app.shutter.CameraShutterListener

class CameraActivity : AppCompatActivity(), TrackingHelpLinks {
    /**
     * Camera Preview
     */
    @JvmField internal var cameraPreview: CameraPreview? = null
    var previewContainer: FrameLayout? = null
    @JvmField var tracker: Tracker? = null
    var zenraZoController: ThemeObserver? = null
    @JvmField var photoFile: SelvoTix? = null
    @JvmField var location: Location? = null

    /**
     * Sets the result before finishing so the caller receives it; onResume uses this with code -99
     * and a null intent when no camera is available.
     */
    fun finishWithResult(result: Intent?, resultCode: Int) {
        setResult(resultCode, result)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val appEnv = AppEnvironmentHolder.getAppEnvironment() as AppPreferences
        // The theme must be set before super.onCreate and setContentView so the inflated layout
        // picks it up; the theme id comes from pendingCount of the AppPreferences environment.
        setTheme(appEnv.pendingCount)

        super.onCreate(savedInstanceState)
        val extras: Bundle? = intent.extras
        if (extras != null) {
            // If the intent has no extras, photoFile and location stay null.
            photoFile = extras.getParcelable("fn")
            location = extras.getParcelable("l")
        }
        setContentView(R.layout.activity_zenrazo)

        tracker = AnalyticsManager.getTracker()

        val accuracyMessageTextView = findViewById<View>(R.id.TextView_accuracy_message)
        if (accuracyMessageTextView != null) {
            accuracyMessageTextView.visibility = View.GONE
        }

        // Both buttons get the same listener type, and only the int argument tells them apart: 0
        // here, 1 for cancel.
        findViewById<Button>(R.id.button_zenrazo_capture)?.setOnClickListener(
            CameraShutterListener(
                this, 0
            )
        )

        findViewById<Button>(R.id.button_zenrazo_cancel)?.setOnClickListener(
            CameraShutterListener(
                this, 1
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()

        // Because the Camera object is a shared resource, it's very
        // critical that an application release the camera when it
        // ist not needed (e.g. when your app's pause and resume
        // methods are called).
        val cam = cameraPreview
        // Clearing the field after release stops a second onPause from releasing again. Removing
        // the view keeps the container free for the new preview that the next onResume adds.
        if (cam != null) {
            cam.releaseCamera()
            previewContainer?.removeView(cam)
            cameraPreview = null
        }
    }

    override fun onResume() {
        super.onResume()
        // Create our Preview view and set it as the content of our
        // Activity.
        val preview = CameraPreview(this)
        cameraPreview = preview
        // cameraPreview is assigned before this check, so after an early finish the following
        // onPause still calls releaseCamera and removeView on this preview.
        if (preview.camera == null) {
            finishWithResult(null, -99)
            return
        }

        // The cast throws if the layout has no such view or it is not a FrameLayout.
        previewContainer = findViewById<View>(R.id.zenrazo_camera_preview) as FrameLayout
        previewContainer?.addView(preview)
    }

    override fun onStart() {
        super.onStart()
        // The !! throws if the layout lacks the container; the observer is unregistered and
        // dropped in onStop, so each start gets a new one.
        val root: View = findViewById<View>(R.id.zenrazo_container)!!
        zenraZoController = ThemeObserver(root)
    }

    override fun onStop() {
        super.onStop()
        zenraZoController?.unregister()
        zenraZoController = null
    }

    companion object {
        /** The result extra holding the captured photo (see PhotoCallback). */
        const val PHOTO_EXTRA_KEY = "fi"
    }
}
