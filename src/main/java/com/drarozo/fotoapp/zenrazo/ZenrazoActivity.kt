/*
 * Camera capture screen that shows a live CameraPreview inside a FrameLayout, with capture, cancel
 * and info buttons, and reports start and stop to Google Analytics. The preview exists only
 * between onResume and onPause. Each resume builds a new preview and adds it to the layout, and
 * each pause releases the camera and removes the view, so the camera is not held while the screen
 * is in the background. If the new preview has no camera, the activity finishes with result -99.
 * The companion helper sets a result on the given activity and finishes it.
 */
package com.drarozo.fotoapp.zenrazo

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import app.blog.AppInitializer
import app.core3.AnalyticsManager
import app.core3.AppEnvironment
import app.help3.HelpLinkSource
import app.help3.HelpLinks
import app.help3.InfoButtonHelper
import app.help3.InfoDialogController
import app.settings.ThemeObserver
import appsetup.AppComponentProvider
import appsetup.AppPreferences
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.Tracker
import com.drarozo.android.fw.zenrazo.CameraPreview
import com.drarozo.fotoapp.R
import javax.inject.Provider
import zenrazo.CaptureClickListener

class ZenrazoActivity : AppCompatActivity(), HelpLinkSource {

    private val appEnvironment: AppEnvironment
    private val startupInit: AppInitializer

    @JvmField internal var cameraPreview: CameraPreview? = null
    private var previewLayout: FrameLayout? = null
    @JvmField var tracker: Tracker? = null // Google Analytics tracker

    private var containerPresenter: ThemeObserver? = null // Theme handler

    init {
        val component = AppComponentProvider.getAppComponent()
        startupInit = (component.startupInitProvider as Provider<AppInitializer>).get()
        appEnvironment = (component.appEnvironmentProvider as Provider<AppEnvironment>).get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        startupInit.initialiseAll(this)
        // As in the other screens, the theme comes from pendingCount and must be applied before
        // super.onCreate and setContentView.
        setTheme((appEnvironment as AppPreferences).pendingCount)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_zenrazo)
        tracker = AnalyticsManager.getTracker()
        val captureButton = findViewById<Button>(R.id.button_zenrazo_capture)
        // Both buttons use CaptureClickListener and differ only in the second argument: 0 here and
        // 1 for cancel.
        captureButton?.setOnClickListener(CaptureClickListener(this, 0))
        val cancelButton = findViewById<Button>(R.id.button_zenrazo_cancel)
        cancelButton?.setOnClickListener(CaptureClickListener(this, 1))
        // Wires the info button to show the zenrazo info text, with the ZENRAZO help link.
        InfoButtonHelper.setupInfoButton(InfoDialogController.Companion, this, R.id.ImageButton_zenrazo_Info, R.string.infoText_zenrazo, HelpLinks.zenrazoLink, arrayOf())
    }

    public override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // The field is copied to a local so it can be smart-cast, and it is set to null afterwards
        // so the next onResume starts from nothing.
        val p = cameraPreview
        if (p != null) {
            p.releaseCamera()
            previewLayout?.removeView(p)
            cameraPreview = null
        }
    }

    public override fun onResume() {
        super.onResume()
        val pp = CameraPreview(this) // create a new preview
        cameraPreview = pp
        // Reading back into a local gives a non-null smart cast; Kotlin cannot smart-cast the
        // mutable cameraPreview field itself.
        val pv = cameraPreview
        if (pv != null) {
            if (pv.camera == null) {
                // no camera available
                setResult(-99, null)
                // After finish() the activity still goes through onPause, which releases this
                // preview; previewLayout may be null there if no preview was added before.
                finish()
            }
            else
            {
                // The layout is looked up on every resume and kept, so that onPause can remove the
                // same view.
                previewLayout = findViewById<FrameLayout>(R.id.zenrazo_camera_preview)
                previewLayout?.addView(pv)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        GoogleAnalytics.getInstance(this).reportActivityStart(this)
        val topView = findViewById<View>(R.id.zenrazo_container)
        containerPresenter = ThemeObserver(topView)
    }

    override fun onStop() {
        super.onStop()
        GoogleAnalytics.getInstance(this).reportActivityStop(this)
        containerPresenter?.unregister()
        containerPresenter = null
    }

    companion object {
        /**
         * The activity parameter is not used; only res receives the result and is finished.
         */
        fun finishWithResult(activity: ZenrazoActivity, res: FragmentActivity, data: Intent?, result: Int) {
            res.setResult(result, data)
            res.finish()
        }
    }
}
