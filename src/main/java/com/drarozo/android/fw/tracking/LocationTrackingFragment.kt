/*
 * Base screen for live location tracking: it shows position, speed, bearing, distance from the
 * start, track length, an address and a clock, and lets the user start, pause and stop a recording
 * and add photos, audio and saved locations to it. The recording itself is delegated: commands go
 * to FusedLocationTrackingService, and the service's replies come back as broadcasts to
 * handleBroadcastMessage. That handler updates the shared fields isServiceTracking,
 * isServiceLogging and lastLocation and then redraws everything through updateUi. Start and stop
 * presses go to the shared LoggingController, whose state picks the FAB icons and whose
 * MyActionCallback turns its decisions into service commands, analytics events and the stop
 * dialog. Views are wired in onViewCreated, while the receivers, the preference listener, the
 * clock timer and the speed formatter live from onResume to onPause.
 */
package com.drarozo.android.fw.tracking

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.IntentSender
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.location.GpsSatellite
import android.location.Location
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import app.selvotix.SelvoTix
import permissions.PermissionHelper as PermissionManager
import com.drarozo.android.fw.purchase.PurchaseListActivity
import com.drarozo.android.fw.tracking.dbRoom.model.Track
import com.drarozo.android.fw.tracking.help.TrackingHelpLinks
import com.drarozo.android.fw.tracking.photo.ReferencePhoto
import com.drarozo.android.fw.tracking.service.FusedLocationTrackingService
import com.drarozo.android.fw.tracking.service.SatellitesMessage
import com.drarozo.android.fw.tracking.service.TrackingLocationMessage
import com.drarozo.android.fw.tracking.ui.TrackingTabSliderActivity
import com.drarozo.android.fw.tracking.ui.map.MapFragment
import com.drarozo.android.fw.tracking.ui.tracking.BaseTrackingFragment
import com.drarozo.android.fw.ui.ShowableBottomAppBar
import com.robinhood.ticker.TickerUtils
import android.widget.ImageButton
import android.widget.TextSwitcher
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.robinhood.ticker.TickerView
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import app.ui.LocationIcons
import app.core3.AnalyticsManager
import app.tracking.TrackingSettings
import app.tracking2.AccuracySettingsLauncher
import app.help3.GotItDialogs
import app.help3.InfoDialogController
import app.speed.Speed
import app.geocode.ReverseGeocoder
import com.google.android.gms.location.LocationRequest
import photo.BaseTrackingConfig
import photo.LocationRequestFactory
import logging.Logger2
import app.media.MediaFileCreator
import app.media.MediaType
import billing.BillingManagerImpl
import purchase.ProductCatalog
import app.track.db.TrackingDatabaseAccess
import unnamed.TrackingBroadcast
import app.tracking2.LoggingCallback
import app.tracking2.LoggingController
import app.tracking2.ServiceState
import app.ui.UiUtils
import java.io.File
import java.text.NumberFormat
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

/**
 * Concrete subclasses supply the purchase flags and may override onSaveLocation and
 * enableAnnotationButtons. Page switching works only with a TrackingTabSliderActivity host, and
 * the map actions look up MapFragment by its tag in the same fragment manager.
 */
abstract class LocationTrackingFragment : BaseTrackingFragment(), TrackingHelpLinks {

    // The views of R.layout.location_tracking, looked up in the fragment's view (null without one).
    private val locationNameTextSwitcher: TextSwitcher? get() = view?.findViewById(R.id.locationNameTextSwitcher)
    /**
     * Each read repeats the lookup, which is why methods copy a view into a local before using it
     * several times.
     */
    private val loggingTextView: TextView? get() = view?.findViewById(R.id.loggingTextView)
    private val button_accuracy: ImageButton? get() = view?.findViewById(R.id.button_accuracy)
    private val showOnMapFab: FloatingActionButton? get() = view?.findViewById(R.id.showOnMapFab)
    private val trackingStartFab: FloatingActionButton? get() = view?.findViewById(R.id.trackingStartFab)
    private val trackingStopFab: FloatingActionButton? get() = view?.findViewById(R.id.trackingStopFab)
    private val textView_status: TextView? get() = view?.findViewById(R.id.textView_status)
    private val trackLenTextView: TickerView? get() = view?.findViewById(R.id.trackLenTextView)
    private val speedTextView: TickerView? get() = view?.findViewById(R.id.speedTextView)
    private val distanceFromStartTextView: TickerView? get() = view?.findViewById(R.id.distanceFromStartTextView)
    private val bearingTextView: TickerView? get() = view?.findViewById(R.id.bearingTextView)
    private val speedLabelTextView: TextView? get() = view?.findViewById(R.id.speedLabelTextView)
    private val latitudeTextView: TextView? get() = view?.findViewById(R.id.latitudeTextView)
    private val longitudeTextView: TextView? get() = view?.findViewById(R.id.longitudeTextView)
    private val layout_free_version: View? get() = view?.findViewById(R.id.layout_free_version)
    private val ImageButton_purchase: ImageButton? get() = view?.findViewById(R.id.ImageButton_purchase)
    private val imageButton_map_settings: ImageButton? get() = view?.findViewById(R.id.imageButton_map_settings)

    /**
     * Set in onCreate. Every click handler, the stop dialog and the time-limit branch send
     * analytics hits through it, so none of them may run before onCreate.
     */
    lateinit var tracker: Tracker
    /**
     * First locale of the configuration, read in onCreate. textFromDistance formats every distance
     * with it, so it must be set before the first location is drawn.
     */
    private var locale: Locale? = null
    /**
     * Set to true by the stop-and-share choice (through stopLogging) or by the time-limit dialog's
     * share button. processSharingIfRequested reads it and clears it after every check.
     */
    private var requestSharing = false
    /** Name typed for the running track (the track-name dialog also sends it to the tracking service). */
    @JvmField var trackName: String? = null

    /**
     * Speed formatter for the speed label and value. It is created in onViewCreated and onResume,
     * and closed and cleared in onPause and onDestroyView.
     */
    private var speed: Speed? = null

    /**
     * Clock refresh period: 250 ms gives four date-time updates per second.
     */
    private val dateTimeRefreshMs = 250L

    /**
     * Supplied by each concrete subclass.
     */
    abstract val isTrackingProPurchased: Boolean
    abstract val trackingPurchaseInfoTextId: Int

    /**
     * The full set handed to permissionManager. It is requested when the view is created and again
     * when the page is selected while any of them is missing.
     */
    private val requiredPermissions = arrayOf(
        android.Manifest.permission.ACCESS_FINE_LOCATION,
        android.Manifest.permission.RECORD_AUDIO,
        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
        android.Manifest.permission.CAMERA
    )
    /**
     * Subset checked before audio recording. If any of them is missing, a no-permission toast
     * replaces the recording dialog.
     */
    private val requiredRecordAudioPermissions = arrayOf(
        android.Manifest.permission.RECORD_AUDIO,
        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    /**
     * Subset checked before the external camera is launched. If any is missing, only a
     * no-permission toast appears.
     */
    private val requiredCameraPermissions = arrayOf(
        android.Manifest.permission.CAMERA,
        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    /**
     * onRequestPermissionsResult also consults it and forwards the results it doesn't handle to
     * the base class.
     */
    protected var permissionManager = PermissionManager(requiredPermissions)

    /**
     * Latest fix from the service, saved under locationKey across recreation. Audio recording and
     * external-camera photos need it non-null. A location message without a fix sets it back to
     * null.
     */
    @JvmField var lastLocation: Location? = null

    /**
     * Re-entry guard for updateUi. It only blocks calls made while a redraw is already running on
     * the same thread.
     */
    private var isInUpdateUi = false
    /**
     * Null means no status broadcast has been read yet. STATUS sets both flags from its bundle,
     * and both become null when that bundle is missing. The start, restart and stop broadcasts set
     * one flag to true or false.
     */
    protected var isServiceTracking: Boolean? = null
    protected var isServiceLogging: Boolean? = null

    /**
     * Built from each location message's latLng. The distance-from-start field shows "-" while it
     * is null.
     */
    protected var trackStartLocation: Location? = null
    /**
     * Only this class writes it, through the private setter, from each location message. It is
     * shown through textFromDistance.
     */
    protected var currentTrackLengthMtr: Double? = null
        private set
    /**
     * These counts and trackStartTime are refilled from each location message and feed the status
     * text built by createLogInfo.
     */
    protected var countAudioLogged: Int? = null
    protected var countPhotosLogged: Int? = null
    protected var countPointsLogged: Int? = null
    protected var trackStartTime: Date? = null
    /**
     * Names the file the external camera writes to. It is created just before ACTION_IMAGE_CAPTURE
     * is launched and read again in onActivityResult to rebuild the same path.
     */
    private var selvoTix: SelvoTix? = null

    /**
     * Code 1 expects a ReferencePhoto extra from CameraActivity. Code 2 expects the external
     * camera to have written the file named by selvoTix.
     */
    private val TAKE_CAMERA_ACTIVITY_RESULT_CODE = 1
    private val TAKE_CAMERA_EXTERNAL_ACTIVITY_RESULT_CODE = 2

    /**
     * Fills msg_tracking_status with the logger name, the start date and time (or "-" before a
     * start time is known), and then the point, photo and audio counts in that order. Formatting
     * the start time uses context!!, so the fragment must be attached.
     */
    private fun createLogInfo() =
        resources.getString(
            R.string.msg_tracking_status,
            getString(R.string.label_logger_name),
            trackStartTime?.let {
                android.text.format.DateUtils.formatDateTime(context!!, it.time,
                    android.text.format.DateUtils.FORMAT_SHOW_DATE or android.text.format.DateUtils.FORMAT_SHOW_TIME)
            } ?: "-",
            countPointsLogged,
            countPhotosLogged,
            countAudioLogged
        )

    /**
     * While logging, the bottom bar hides its own FAB and gets the audio, photo and save-location
     * menu, and the on-map FAB appears. Otherwise the menu is hidden and emptied, so no annotation
     * item remains, and the on-map FAB is hidden. A null isServiceLogging counts as not logging.
     */
    protected open fun enableAnnotationButtons() {
        if (isServiceLogging == true) {
            bottomBar?.hideFab()
            bottomBar?.replaceMenu(R.menu.menu_tracking_bottom)
            val fab = showOnMapFab
            fab?.show()
        } else {
            bottomBar?.hideMenu()
            bottomBar?.menu?.clear()
            val fab = showOnMapFab
            fab?.hide()
        }
    }

    private fun enableShareButton() {}

    fun getStartLocation() = trackStartLocation

    // Icon reflects the configured location accuracy setting
    private val locationAccuracyIcon: Drawable?
        get() {
            // Null without a context, which makes updateButtonLocationAccuracy hide the button.
            val context = context ?: return null
            // Reads the configured priority through LocationRequestFactory. Any priority other
            // than the four listed falls back to the same icon as balanced power.
            return when (LocationRequestFactory.priorityOf(BaseTrackingConfig(context))) {
                LocationRequest.PRIORITY_HIGH_ACCURACY -> LocationIcons.getIconForPriority(context, 100)
                LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY -> LocationIcons.getIconForPriority(context, 102)
                LocationRequest.PRIORITY_LOW_POWER -> LocationIcons.getIconForPriority(context, 104)
                LocationRequest.PRIORITY_NO_POWER -> LocationIcons.getIconForPriority(context, 105)
                else -> LocationIcons.getIconForPriority(context, 102)
            }
        }

    private fun infoSlideshowNewButtons() {}

    /**
     * Both return null until the first status broadcast has been handled.
     */
    fun isLogging() = isServiceLogging

    fun isTracking() = isServiceTracking

    /**
     * Called by the save-location menu item. It does nothing unless a subclass overrides it.
     */
    open fun onSaveLocation() {}

    private fun onSatellitesInfo(
        satellites: Iterable<GpsSatellite>, maxSatellites: Int,
        timeToFirstFix: Int
    ) {
    }

    private fun setupButtonLocationAccuracy() {
        val button = button_accuracy
        // The hint first; once confirmed, the location accuracy settings open.
        button?.setOnClickListener {
            GotItDialogs.show(it.context, 7, R.string.msg_gotit_tracking_location_accuracy_title,
                R.string.msg_gotit_tracking_location_accuracy_desc, R.drawable.icon_locationProviderButton,
                TrackingHelpLinks.defaultHandler, AccuracySettingsLauncher.accuracySettingsAction)
        }
        // Sets the initial icon. Later preference changes reach the button through mPrefsListener,
        // but only while the fragment is resumed.
        updateButtonLocationAccuracy()
    }

    /**
     * A tap on the status text sends an analytics event and then tries to show the current track
     * on the map page.
     */
    private fun setupLoggingInfo() {
        val loggingInfo = loggingTextView
        loggingInfo?.setOnClickListener {
            tracker.send(
                HitBuilders.EventBuilder()
                    .setCategory(getString(R.string.event_cat_tracking))
                    .setAction(getString(R.string.event_action_current))
                    .setLabel(getString(R.string.event_label_tracking))
                    .build()
            )
            // The map fragment is found by MapFragment.TAG. Without it, neither the track nor the
            // page switch happens, but the toast below still appears.
            val fragment: MapFragment? =
                fragmentManager?.findFragmentByTag(MapFragment.TAG) as MapFragment?
            if (fragment != null) {
                try {
                    fragment.showCurrentTrack()
                    val tsa = activity
                    if (tsa is TrackingTabSliderActivity) {
                        tsa.showPage(tsa.pages)
                    }
                } catch (ex: Exception) {
                    // Failures in showing the track are only logged, and only when Logger2's level
                    // is above 0.
                    if (Logger2.level() > 0) {
                        Logger2.error(ex, "loggingInfo: Can't show logger info on map")
                    }
                }
            }
            // Shown on every tap, whether or not the map fragment was found.
            UiUtils.showToast(it.context, R.string.msg_map_track_shown)
        }

    }

    /**
     * Switches to the map page first, then asks the map to show the current track. An exception
     * from the map is logged, not rethrown.
     */
    private fun setupOnMapButton(v: View) {
        val fab = showOnMapFab
        fab?.setOnClickListener {
            (activity as TrackingTabSliderActivity?)?.run {
                showPage(pages)
            }
            try {
                val fragment: MapFragment? =
                    fragmentManager?.findFragmentByTag(MapFragment.TAG) as MapFragment?
                fragment?.showCurrentTrack()
            } catch (ex: Exception) {
                if (Logger2.level() > 0) {
                    Logger2.error(ex, "Can't show current track on map")
                }
            }
        }

    }

    /**
     * Sends the purchase analytics event before opening the purchase list activity.
     */
    private fun setupTrackingProPurchaseButton() {
        val button = ImageButton_purchase
        button?.setOnClickListener {
            tracker.send(
                HitBuilders.EventBuilder()
                    .setCategory(getString(R.string.event_cat_tracking))
                    .setAction(getString(R.string.event_action_Purchase))
                    .setLabel(getString(R.string.event_label_tracking))
                    .build()
            )
            startTrackingProPurchase()
        }
    }

    /**
     * Asks the billing manager on every call. Running it from onResume hides the free-version
     * banner once the product has been bought on another screen.
     */
    private fun showMsgFreeVersion() {
        val layout = layout_free_version
        val purchased = BillingManagerImpl.purchaseManager.isPurchased(ProductCatalog.trackingPro)
        layout?.visibility = if (purchased) View.GONE else View.VISIBLE
    }

    private fun startTrackingProPurchase() {
        startActivity(Intent(activity, com.drarozo.fotoapp.purchase.FotoAppPurchaseListActivity::class.java))
    }

    /**
     * Colors that the status text gets back when logging ends. They are saved and restored with
     * the instance state under textColorsKey. While this is null, the green set during logging is
     * not reset.
     */
    private var defaultTextColors: ColorStateList? = null

    private fun updateButtonLocationAccuracy() {
        val accuracyIcon = locationAccuracyIcon
        if (accuracyIcon == null) {
            button_accuracy?.visibility = View.GONE
        } else {
            button_accuracy?.visibility = View.VISIBLE
            button_accuracy?.setImageDrawable(accuracyIcon)
        }
    }

    /**
     * Assigned at the end of onViewCreated. Until then the clock task finds it null and does
     * nothing.
     */
    private var dateTimeTv: TextView? = null

    /**
     * Runs on the Timer's background thread, so the text change is posted to the main looper,
     * where views may be changed. Joda's fullDateTime style formats the time for the default
     * locale.
     */
    private fun updateDateTime() {
        dateTimeTv?.let {
            Handler(Looper.getMainLooper()).post {
                it.text = (DateTime(System.currentTimeMillis())
                    .toString(DateTimeFormat.fullDateTime()))
            }
        }
    }

    /**
     * The text turns green while the service logs. On every call the view becomes visible and
     * shows the summary from createLogInfo.
     */
    private fun updateLoggingInfo() {
        val loggingTextView = loggingTextView
        if (loggingTextView == null) {
            return
        }
        if (isServiceLogging == true) {
            loggingTextView.setTextColor(
                ContextCompat.getColor(context!!, R.color.dk_green)
            )
        } else if (defaultTextColors != null) {
            loggingTextView.setTextColor(defaultTextColors)
        }
        loggingTextView.visibility = View.VISIBLE
        loggingTextView.text = createLogInfo()
    }

    /**
     * Releases the speed formatter if onPause hasn't already done so. onResume or onViewCreated
     * creates a new one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (Logger2.level() > 0) {
            Logger2.debug(null, "onDestroyView")
        }
        speed?.run {
            close()
            speed = null
        }
    }

    /**
     * Undoes everything onResume set up: the clock task and timer, the preference listener and
     * both broadcast receivers. A cancelled Timer can't schedule again, so onResume builds fresh
     * ones. Unregistering a receiver that was never registered throws IllegalArgumentException, so
     * this relies on onResume having run with a context.
     */
    override fun onPause() {
        if (Logger2.level() > 0) {
            Logger2.debug(null, "onPause")
        }
        clockTimerTask?.cancel()
        clockTimerTask = null
        clockTimer?.cancel()
        clockTimer = null
        PreferenceManager.getDefaultSharedPreferences(context).unregisterOnSharedPreferenceChangeListener(
            mPrefsListener
        )
        context?.run {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(
                mMessageReceiver
            )
            unregisterReceiver(globalBroadcastReceiver)
        }

        speed?.close()
        speed = null

        super.onPause()
    }

    /**
     * Kept in a field because SharedPreferences holds its listeners weakly, and a listener passed
     * inline could be garbage-collected and stop receiving changes. Only the location accuracy key
     * triggers a refresh.
     */
    private val mPrefsListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        if (key == "pref_key_tracking_locaccuracypref") {
            updateButtonLocationAccuracy()
        }
    }

    /**
     * Loaded in onCreate and attached to the location-name switcher in onViewCreated. Both stay
     * null if onCreate had no context.
     */
    internal var animationOut: Animation? = null
    internal var animationIn: Animation? = null

    /**
     * Registers one action filter with both the local broadcast manager and the context, so a
     * message arriving either way reaches handleBroadcastMessage. It then asks the service for its
     * status, so the buttons catch up with anything that changed while the fragment was paused.
     */
    override fun onResume() {
        super.onResume()
        if (Logger2.level() > 0) {
            Logger2.debug(null, "onResume")
        }
        context?.run {
            FusedLocationTrackingService.getProcessedAction(this).let {
                val filter = IntentFilter(it)
                LocalBroadcastManager.getInstance(this).registerReceiver(
                    mMessageReceiver, filter
                )
                // RECEIVER_NOT_EXPORTED keeps this context-registered receiver closed to
                // broadcasts from other apps.
                registerReceiver(
                    globalBroadcastReceiver,
                    filter,
                    Context.RECEIVER_NOT_EXPORTED
                )
            }
            PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(
                mPrefsListener
            )
            // onPause closed the speed formatter; the view's updates need it again.
            if (speed == null) speed = Speed(this)
            requestLocationTrackingServiceStatusUpdate(this)
        }
        showMsgFreeVersion()
        // Redraws from the current fields straight away. The status reply arrives later as a
        // broadcast and triggers another redraw.
        updateUi(view)
        // Any earlier timer is cancelled before the new one is made, so a second onResume without
        // an onPause between them doesn't leave two clocks running.
        clockTimerTask?.cancel()
        clockTimer?.cancel()
        clockTimer = Timer()
        clockTimerTask =
            object : TimerTask() {
                override fun run() {
                    updateDateTime()
                }
            }
        // A delay of 0 shows the time immediately. Fixed-rate scheduling then repeats the task
        // every dateTimeRefreshMs.
        clockTimer?.scheduleAtFixedRate(clockTimerTask, 0, dateTimeRefreshMs)

    }

    /**
     * Asks for the tracking permissions whenever this page is selected while any of them is
     * missing.
     */
    override fun onPageSelected() {
        super.onPageSelected()
        context?.run {
            if (!PermissionManager.hasPermissions(this, permissionManager.permissions)) {
                requestPermissions()
            }
        }
    }

    /**
     * Each command is only sent to the service. The fragment's flags change when the matching
     * broadcast comes back, not here.
     */
    private fun startLogging(context: Context) {
        FusedLocationTrackingService.sendCommand(
            context,
            TrackingBroadcast.Extras.commandStartLogging(), null
        )
    }

    private fun startTracking(context: Context) {
        FusedLocationTrackingService.sendCommand(
            context,
            TrackingBroadcast.Extras.commandStartTracking(), null
        )
    }

    /**
     * Stopping tracking also hides the address. It reappears only after a later reverse-geocode
     * lookup returns a result.
     */
    private fun stopTracking(context: Context) {
        FusedLocationTrackingService.sendCommand(
            context,
            TrackingBroadcast.Extras.commandStopTracking(), null
        )
        locationNameTextSwitcher?.visibility = View.GONE
    }

    /**
     * trackingLogManager lives in the companion object, so every instance shares it. Each onCreate
     * with a context replaces it with a controller bound to this fragment's MyActionCallback.
     * Without a context it keeps its earlier value, and if it was never set, reading it throws
     * UninitializedPropertyAccessException.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Logger2.level() > 0) {
            Logger2.debug(null, "onCreate")
        }
        tracker = AnalyticsManager.getTracker()
        context?.run {
            locale = resources.configuration.locales[0]
            animationOut = AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right)
            animationIn = AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left)
            setHasOptionsMenu(true)
            trackingLogManager = LoggingController(MyActionCallback(this))
            requestLocationTrackingServiceStatusUpdate(this)
        } ?: run {
            if (Logger2.level() > 0) {
                Logger2.warn(null, "onCreate: no Context available")
            }
        }
    }

    /**
     * Inflates without attaching to the container, as onCreateView requires. All the view lookups
     * at the top of the class target this layout.
     */
    @SuppressLint("MissingPermission")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.location_tracking, container, false)
    }

    /**
     * Both exist only between onResume and onPause.
     */
    private var clockTimer: Timer? = null
    private var clockTimerTask: TimerTask? = null

    private fun setupTrackingSettingsButton(context: Context) {
        val button = imageButton_map_settings
        button?.setOnClickListener(TrackingSettingsButtonClickListener(context))
    }

    /**
     * Found in setupBottomAppBar during onViewCreated. enableAnnotationButtons uses it to show or
     * hide the annotation menu.
     */
    private var bottomBar: ShowableBottomAppBar? = null

    private fun setupTrackingButtons(view: View) {
        val context = view.context
        val fab = trackingStartFab
        // Checked in order. With the forced-mock build flag on and the service not running, or
        // without the service's permissions, permissions are requested. While the service waits on
        // a location-settings request, it is told to start. Otherwise the controller receives
        // press 1 and decides what happens. The two permission branches skip updateUi.
        fab?.setOnClickListener {
            if (BuildConfig.forceMockLocationServiceEnabled
                && !FusedLocationTrackingService.isServiceRunning(
                    context
                )
            ) {
                requestPermissions()
            } else if (!FusedLocationTrackingService.hasPermissions(context)) {
                requestPermissions()
            } else if (FusedLocationTrackingService.isRequestingLocationSettings) {
                FusedLocationTrackingService.requestStart()
                updateUi(view)
            } else {
                trackingLogManager.onButtonPressed(context, 1)
                updateUi(view)
            }
        }
        val stopFab = trackingStopFab
        // With the service running, a status request goes out before press 2 reaches the
        // controller. Otherwise the activity returned by getMyActivity2 handles it as a
        // permission-request click, and when that is null a no-permission toast appears instead.
        stopFab?.setOnClickListener { v ->
            if (FusedLocationTrackingService.isServiceRunning(context)) {
                requestLocationTrackingServiceStatusUpdate(context)
                trackingLogManager.onButtonPressed(context, 2)
                updateUi(view)
            } else {
                getMyActivity2(this.context)?.run {
                    requestPermissionsOnActionClick(v)
                } ?: UiUtils.showToast(context, R.string.msg_permissions_no_permission_granted)
            }
        }
        // The status view is only checked here. If it is missing, the problem is logged and setup
        // continues.
        val statusView = textView_status
        if (statusView == null) {
            if (Logger2.level() > 0) {
                Logger2.error(null, "Can't get textView_status")
            }
        }
    }

    /**
     * Maps the controller state to icons. State 2 and any unlisted state show the start icon
     * tinted red with the inactive stop icon. States 3 and 7 show the untinted start icon with the
     * inactive stop. State 6 shows the resume icon, and states 4 and 5 show the pause icon, both
     * with the active stop icon. Every call also requests a fresh service status.
     */
    private fun updateTrackingButtons(view: View?) {
        view?.let {
            val context = it.context

            requestLocationTrackingServiceStatusUpdate(context)

            var startRes: Int
            var stopRes: Int
            var startTint: Int?

            when (trackingLogManager.state) {
                2 -> {
                    startRes = startFabIcon
                    startTint = Color.RED
                    stopRes = stopInactiveFabIcon
                }
                7 -> {
                    startRes = startFabIcon
                    startTint = null
                    stopRes = stopInactiveFabIcon
                }
                3 -> {
                    startRes = startFabIcon
                    startTint = null
                    stopRes = stopInactiveFabIcon
                }
                6 -> {
                    startRes = resumeFabIcon
                    startTint = null
                    stopRes = stopFabIcon
                }
                5 -> {
                    startRes = pauseFabIcon
                    startTint = null
                    stopRes = stopFabIcon
                }
                4 -> {
                    startRes = pauseFabIcon
                    startTint = null
                    stopRes = stopFabIcon
                }
                else -> {
                    startRes = startFabIcon
                    startTint = Color.RED
                    stopRes = stopInactiveFabIcon
                }
            }

            val start = trackingStartFab
            start?.let {
                it.setImageResource(startRes)
                // setColorFilter(Int) tints in SRC_ATOP mode. clearColorFilter removes a red tint
                // left over from an earlier state.
                startTint?.run {
                    it.setColorFilter(this)
                } ?: it.clearColorFilter()
            }

            val stop = trackingStopFab
            stop?.let {
                it.setImageResource(stopRes)
            }
            // The status line is hidden on every button update.
            textView_status?.visibility = View.INVISIBLE
        }
    }

    /**
     * Redraws everything that depends on the current fields, in a fixed order. The return inside
     * let leaves updateUi itself. A null view does nothing.
     */
    private fun updateUi(view: View?) {
        view?.let {
            if (isInUpdateUi) {
                return
            }
            isInUpdateUi = true

            updateButtonLocationAccuracy()
            updateLoggingInfo()
            enableShareButton()
            enableAnnotationButtons()
            updateTrackingButtons(it)
            // The last fix is drawn again, so a recreated view shows it before the next location
            // message arrives.
            lastLocation?.let {
                updateLocationInfo(it)
            }

            isInUpdateUi = false

        }
    }

    /**
     * The menu items exist only while logging, because enableAnnotationButtons installs them.
     * Audio and photo each show a got-it hint first, and their work runs in the hint's callback
     * with the hint's context. Handled items return true to consume the click, and unknown items
     * return false.
     */
    private fun setupBottomAppBar(view: View) {
        bottomBar = view.findViewById(R.id.trackingBottomAppBar) as ShowableBottomAppBar?

        bottomBar?.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.action_tracking_audio -> {
                    if (Logger2.level() > 0) {
                        Logger2.debug(null, "Record Audio - click")
                    }
                    GotItDialogs.show(
                        context!!,
                        GotItDialogs.defaultValue,
                        R.string.msg_gotit_tracking_record_audio_title,
                        R.string.msg_gotit_tracking_record_audio_desc,
                        R.drawable.icon_microphoneButton,
                        TrackingHelpLinks.RECORD_AUDIO_LINK,
                        { gotItContext: Any? ->
                            run {
                                // The callback receives its context as Any? and casts it back. The
                                // permission check then uses only the audio subset.
                                val context = gotItContext as Context
                                if (!PermissionManager.hasPermissions(
                                        context,
                                        requiredRecordAudioPermissions
                                    )
                                ) {
                                    UiUtils.showToast(
                                        context,
                                        R.string.msg_permissions_no_permission_granted
                                    )
                                } else {
                                    tracker.send(
                                        HitBuilders.EventBuilder()
                                            .setCategory(getString(R.string.event_cat_tracking))
                                            .setAction(getString(R.string.event_action_recordAudio))
                                            .setLabel(getString(R.string.event_label_tracking))
                                            .build()
                                    )
                                    // Any earlier recording dialog is removed in the same
                                    // transaction, so at most one exists under the tag, and
                                    // addToBackStack lets Back undo the show. The dialog gets the
                                    // last fix. Without a fix only a toast appears.
                                    val transaction = fragmentManager!!.beginTransaction()
                                    // Create and show the dialog.
                                    val prev =
                                        fragmentManager!!.findFragmentByTag("recordAudioDialog")
                                    if (prev != null) {
                                        transaction.remove(prev)
                                    }
                                    transaction.addToBackStack(null)
                                    lastLocation?.let {
                                        app.audio.AudioFragment().also { dialog -> dialog.location = it }
                                            .show(transaction, "recordAudioDialog")
                                    } ?: UiUtils.showToast(
                                        context,
                                        R.string.msg_audio_recording_no_location
                                    )
                                }
                            }
                        }
                    )

                    true
                }
                R.id.action_tracking_photo -> {
                    if (Logger2.level() > 0) {
                        Logger2.debug(null, "Take Photo - click")
                    }
                    GotItDialogs.show(
                        context!!,
                        GotItDialogs.defaultValue,
                        R.string.msg_gotit_tracking_take_photo_title,
                        R.string.msg_gotit_tracking_take_photo_desc,
                        R.drawable.icon_cameraButton,
                        TrackingHelpLinks.PHOTO_LINK,
                        { gotItContext: Any? ->
                            run {
                                val context = gotItContext as Context
                                if (!PermissionManager.hasPermissions(
                                        context,
                                        requiredCameraPermissions
                                    )
                                ) {
                                    UiUtils.showToast(
                                        context,
                                        R.string.msg_permissions_no_permission_granted
                                    )
                                } else {
                                    tracker.send(
                                        HitBuilders.EventBuilder()
                                            .setCategory(getString(R.string.event_cat_tracking))
                                            .setAction(getString(R.string.event_action_takePhoto))
                                            .setLabel(getString(R.string.event_label_tracking))
                                            .build()
                                    )

                                    // External camera path. It is launched only when some
                                    // installed app handles ACTION_IMAGE_CAPTURE, otherwise the
                                    // failed toast appears.
                                    val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                                    if (takePictureIntent.resolveActivity(context.packageManager) != null) {
                                        try {
                                            // A new file name for each shot, built from the
                                            // current time. It is kept in selvoTix so
                                            // onActivityResult can find the same file.
                                            this@LocationTrackingFragment.selvoTix =
                                                    MediaFileCreator.INSTANCE.createSelvoTix(
                                                        this@LocationTrackingFragment.context!!,
                                                        MediaType.PHOTO,
                                                        System.currentTimeMillis(),
                                                        0
                                                    )
                                            val packageName =
                                                context.applicationContext.packageName
                                            // The authority must match a FileProvider declared for
                                            // this package that covers the path. If it doesn't,
                                            // getUriForFile throws IllegalArgumentException, which
                                            // the catch below turns into the failed toast.
                                            val authority = "$packageName.provider"
                                            val f = MediaFileCreator
                                                .getFilePath(
                                                    this@LocationTrackingFragment.context!!,
                                                    selvoTix!!
                                                )

                                            val photoUri = FileProvider.getUriForFile(
                                                context,
                                                authority,
                                                File(f)
                                            )
                                            // With EXTRA_OUTPUT the camera writes the full image
                                            // to that URI, and the result intent need not carry
                                            // it. The path is rebuilt from selvoTix afterwards.
                                            takePictureIntent.putExtra(
                                                MediaStore.EXTRA_OUTPUT,
                                                photoUri
                                            )
                                            this@LocationTrackingFragment.startActivityForResult(
                                                takePictureIntent,
                                                TAKE_CAMERA_EXTERNAL_ACTIVITY_RESULT_CODE
                                            )
                                        } catch (e: Exception) {
                                            UiUtils.showToast(
                                                context,
                                                R.string.msg_tracking_take_photo_failed
                                            )
                                        }
                                    } else {
                                        UiUtils.showToast(
                                            context,
                                            R.string.msg_tracking_take_photo_failed
                                        )
                                    }
                                }
                            }
                        }
                    )
                    true
                }
                // Whatever onSaveLocation does, the click counts as handled.
                R.id.action_tracking_save_location -> {
                    onSaveLocation()
                    true
                }
                else -> false
            }
        }
    }

    /**
     * There are two receivers because the same filter is registered with LocalBroadcastManager and
     * with the context, and each forwards to handleBroadcastMessage. Both are fields so that
     * onPause can unregister the same instances onResume registered.
     */
    private val globalBroadcastReceiver = MyBroadcastReceiver()

    private val mMessageReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            handleBroadcastMessage(context, intent)
        }
    }

    inner class MyBroadcastReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            handleBroadcastMessage(context, intent)
        }

    }


    /**
     * Passes the rationale text for the location tracking service. The outcome comes back through
     * onRequestPermissionsResult.
     */
    protected fun requestPermissions() {
        permissionManager.requestPermissions(
            this,
            R.string.msg_permissions_location_tracking_service
        )
    }

    private fun updateLocationInfo(location: Location) {
        // Whole-number formatter for the bearing, so 123.6 is shown as "124º".
        val nf = NumberFormat.getInstance()
        nf.maximumFractionDigits = 0

        // Location.convert with FORMAT_SECONDS writes degrees, minutes and seconds separated by
        // colons.
        latitudeTextView?.text =
            Location.convert(location.latitude, Location.FORMAT_SECONDS)

        longitudeTextView?.text =
            Location.convert(location.longitude, Location.FORMAT_SECONDS)

        // Speed exists between onViewCreated or onResume and the next onPause or onDestroyView;
        // while it is null the speed label and value keep their last text.
        speed?.let {
            speedLabelTextView?.text =
                resources.getString(R.string.label_tracking_speed, speed!!.unitLabel())
            speedTextView?.run {
                text = if (location.hasSpeed()) it.format(location.speed)
                else "-"
            }

        }


        bearingTextView?.text = if (location.hasBearing()) "${nf.format(
            location.getBearing()
        )}\u00BA"
            else "-"

        // Straight-line distance from the track start in metres. For example, 2400 m is shown as
        // "2.4 km", and "-" appears while no start point is known.
        distanceFromStartTextView?.run {
            text = textFromDistance(getStartLocation()?.let {
                location.distanceTo(it).toDouble()
            })
        }

        trackLenTextView?.text =
            textFromDistance(currentTrackLengthMtr)

        // A reverse-geocode lookup starts on every location update. The switcher changes only when
        // addresses come back.
        locationNameTextSwitcher?.apply {
            resolveLocationName(location)
        }
    }

    /**
     * The order matters. speed is created before updateUi can draw a restored location, and the
     * switcher starts hidden until an address is found. The ticker views get digit character lists
     * so their digits scroll, and the buttons are wired before the first updateUi. dateTimeTv is
     * assigned last, so the clock shows a time only from then on.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        speed = Speed(view.context)
        requestPermissions()
        locationNameTextSwitcher?.visibility = View.GONE
        locationNameTextSwitcher?.setOutAnimation(animationOut)
        locationNameTextSwitcher?.setInAnimation(animationIn)

        speedTextView?.setCharacterLists(TickerUtils.provideNumberList())
        bearingTextView?.setCharacterLists(TickerUtils.provideNumberList())
        distanceFromStartTextView?.setCharacterLists(
            TickerUtils.provideNumberList()
        )
        trackLenTextView?.setCharacterLists(
            TickerUtils.provideNumberList()
        )

        setupButtonLocationAccuracy()
        InfoDialogController.setupInfoButton(
            view, R.id.ImageButton_tracking_Info,
            R.string.infoText_tracking,
            TrackingHelpLinks.PHOTO_LINK
        )
        setupTrackingButtons(view)
        setupOnMapButton(view)
        setupBottomAppBar(view)
        setupTrackingSettingsButton(view.context)
        setupTrackingProPurchaseButton()
        setupLoggingInfo()
        showMsgFreeVersion()
        enableAnnotationButtons()
        updateUi(view)
        infoSlideshowNewButtons()
        dateTimeTv = view.findViewById(R.id.dateTimeTextView)
    }

    /**
     * The service answers with a STATUS broadcast, which handleBroadcastMessage turns into the two
     * service flags and a redraw.
     */
    private fun requestLocationTrackingServiceStatusUpdate(context: Context) {
        FusedLocationTrackingService.requestStatus(context)
        FusedLocationTrackingService.requestStatus(context)
    }

    /**
     * Restores the last fix and the text colors stored by onSaveInstanceState. A fresh start
     * leaves both null.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (savedInstanceState != null) {
            lastLocation = savedInstanceState.getParcelable(locationKey)
            defaultTextColors = savedInstanceState.getParcelable(textColorsKey)
        }
    }

    /**
     * Only non-null values are written, so a missing key means the value was unknown when the
     * state was saved.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        lastLocation?.let {
            outState.putParcelable(locationKey, it)
        }
        defaultTextColors?.let {
            outState.putParcelable(textColorsKey, it)
        }
    }

    /**
     * A missing photo extra for code 1 is ignored without a message. For code 2 nothing is stored
     * when selvoTix is null, nor (with a message) before the first fix. Other request codes are
     * not handled here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == TAKE_CAMERA_ACTIVITY_RESULT_CODE) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    val photo = data?.extras?.let {
                        it.getParcelable<ReferencePhoto>(
                            CameraActivity.PHOTO_EXTRA_KEY
                        )
                    }
                    if (photo != null) {
                        context?.run {
                            FusedLocationTrackingService.storePhoto(this, photo)
                            UiUtils.showToast(this, R.string.msg_tracking_take_photo_saved)
                        }
                    }
                }
                Activity.RESULT_CANCELED -> {
                    UiUtils.showToast(context, R.string.msg_tracking_take_photo_canceled)
                }
                else -> {
                    UiUtils.showToast(context, R.string.msg_tracking_take_photo_failed)
                }
            }
        } else if (requestCode == TAKE_CAMERA_EXTERNAL_ACTIVITY_RESULT_CODE) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    // The photo is paired with lastLocation as it is when the result arrives,
                    // which may be later than the moment the shot was taken.
                    if (selvoTix != null) {
                        context?.run {
                            val f = MediaFileCreator
                                .getFilePath(context!!, selvoTix!!)
                            // Without a fix yet the photo can't be placed on the track.
                            lastLocation?.let {
                                val photo = ReferencePhoto(f, it)
                                FusedLocationTrackingService.storePhoto(this, photo)
                                UiUtils.showToast(context, R.string.msg_tracking_take_photo_saved)
                            } ?: UiUtils.showToast(context, R.string.msg_location_no_location)
                        }
                    }
                }
                Activity.RESULT_CANCELED -> {
                    UiUtils.showToast(context, R.string.msg_tracking_take_photo_canceled)
                }
                else -> {
                    UiUtils.showToast(context, R.string.msg_tracking_take_photo_failed)
                }
            }
        }
    }

    /**
     * permissionManager decides whether the request code is its own. It needs an attached
     * activity, because activity!! throws when the fragment is detached.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (!permissionManager.handleResult(
                activity!!,
                requestCode,
                permissions,
                grantResults
            )
        ) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Works in two modes. On a time limit, the title and message say so, a share button appears
     * only when auto-share is off and a trackId is known, and OK does nothing. On a user stop,
     * there is a stop-and-share button when auto-share is off, always a stop button, and a cancel
     * button.
     */
    private fun showStopLoggingDialog(context: Context, timelimitReached: Boolean, trackId: Long? = null) {

        val isAutoShareEnabled = TrackingSettings.isAutoShareEnabled(context)
        val dlg = MaterialDialog(context)
        dlg.message(
            when {
                timelimitReached -> R.string.loggingstop_dialog_message_timelimit
                isAutoShareEnabled -> R.string.loggingstop_dialog_message_autoshare
                else -> R.string.loggingstop_dialog_message
            }
        )
        dlg.title(
            when {
                timelimitReached -> R.string.loggingstop_dialog_title_timelimit
                else -> R.string.loggingstop_dialog_title
            }
        )
        dlg.icon(R.drawable.ic_tracking)
        dlg.cancelable(true)

        if (timelimitReached) {
            if (false == isAutoShareEnabled && trackId != null) {
                // Sets the flag first so processSharingIfRequested loads and shares this track
                // through TrackLoadTask, then clears the flag again.
                dlg.positiveButton(R.string.loggingstop_dialog_button_share, click = {
                    requestSharing = true
                    processSharingIfRequested(context, trackId)
                })
            }
        } else if (false == isAutoShareEnabled) {
            // stopLogging(context, true) records the share request before the stop command goes
            // out. The STOP_LOGGING broadcast that follows then finds requestSharing set and
            // shares the finished track. Tracking stops too, and logging-off and tracking-off
            // events are sent.
            dlg.positiveButton(R.string.loggingstop_dialog_button_stop_share, click = {
                stopLogging(context, true)
                tracker.send(
                    HitBuilders.EventBuilder()
                        .setCategory(context.resources.getString(R.string.event_cat_tracking))
                        .setAction(context.resources.getString(R.string.event_action_loggingOff))
                        .setLabel(context.resources.getString(R.string.event_label_tracking))
                        .build()
                )
                stopTracking(context)
                tracker.send(
                    HitBuilders.EventBuilder()
                        .setCategory(context.resources.getString(R.string.event_cat_tracking))
                        .setAction(context.resources.getString(R.string.event_action_trackingOff))
                        .setLabel(context.resources.getString(R.string.event_label_tracking))
                        .build()
                )
            })
        }
        if (!timelimitReached) {
            // The same stop sequence without a share request. When auto-share is on, the broadcast
            // handler still shares the track.
            dlg.neutralButton(R.string.loggingstop_dialog_button_stop, click = {
                stopLogging(context, false)
                tracker.send(
                    HitBuilders.EventBuilder()
                        .setCategory(context.resources.getString(R.string.event_cat_tracking))
                        .setAction(context.resources.getString(R.string.event_action_loggingOff))
                        .setLabel(context.resources.getString(R.string.event_label_tracking))
                        .build()
                )
                stopTracking(context)
                tracker.send(
                    HitBuilders.EventBuilder()
                        .setCategory(context.resources.getString(R.string.event_cat_tracking))
                        .setAction(context.resources.getString(R.string.event_action_trackingOff))
                        .setLabel(context.resources.getString(R.string.event_label_tracking))
                        .build()
                )
            })
        }
        if (timelimitReached) {
            dlg.negativeButton(android.R.string.ok, click = {})
        } else {
            // resumeLogging only requests the service status; no start command is sent.
            dlg.negativeButton(android.R.string.cancel, click = {
                trackingLogManager.callback.resumeLogging(context)
                updateTrackingButtons(view)
            })
        }

        // MaterialDialog dismisses after a button click by default, so this also runs after every
        // choice, repeating the status request and the button redraw.
        dlg.onDismiss {
            trackingLogManager.callback.resumeLogging(context)
            updateTrackingButtons(view)
        }

        dlg.show()
    }

    private fun stopLogging(context: Context, requestSharing: Boolean) {
        this.requestSharing = requestSharing
        FusedLocationTrackingService.sendCommand(
            context,
            TrackingBroadcast.Extras.commandStopLogging(), null
        )
    }

    /**
     * Shares when auto-share is on or a share was requested, by loading the track with
     * TrackLoadTask. The flag is cleared either way, so one request shares at most once.
     */
    private fun processSharingIfRequested(context: Context, trackId: Long) {
        if (TrackingSettings.isAutoShareEnabled(context) || requestSharing) {
            app.tracking2.TrackLoadTask(context, trackId).execute()
        }
        requestSharing = false
    }

    /**
     * Joins every address line of the first result with ", " and stops at the first missing line:
     * lines "1 Main St" and "Springfield" give "1 Main St, Springfield". An empty or null result
     * leaves the switcher unchanged. setCurrentText replaces the shown text without the in and out
     * animations.
     */
    private fun resolveLocationName(location: Location) {
        ReverseGeocoder.lookupAddresses(context!!, location, true) { result ->
            val it = result as List<android.location.Address>?
            if (it != null && it.size > 0) {
                val address = it[0]
                val addressLabel = StringBuilder()
                var line = address.getAddressLine(0)
                var ix = 0
                while (line != null) {
                    if (ix > 0) {
                        addressLabel.append(", ")
                    }
                    addressLabel.append(line)
                    line = address.getAddressLine(++ix)
                }
                locationNameTextSwitcher?.visibility =
                    View.VISIBLE
                locationNameTextSwitcher?.setCurrentText(
                    addressLabel.toString()
                )
            }
        }
    }

    /**
     * Below 1000 m the value is shown in whole metres, below 10 km in kilometres with one decimal,
     * and above that in whole kilometres: 850 gives "850 mtr", 2400 gives "2.4 km", 12600 gives
     * "13 km", and null gives "-". The decimal separator follows locale, so a German locale gives
     * "2,4 km".
     */
    private fun textFromDistance(distanceMtr: Double?): String {
        return distanceMtr?.run {
            when {
                this < 1000 -> String.format(locale!!, "%.0f mtr", this)
                this < 10000 -> String.format(locale!!, "%.1f km", this / 1000)
                else -> String.format(locale!!, "%.0f km", this / 1000)
            }
        } ?: "-"
    }

    /**
     * lastLocation takes the message's location even when it is null, but the location views are
     * redrawn only when there is one. The counts, start time, start point and track length are
     * then copied before the status text and annotation buttons refresh.
     */
    private fun onLocationInfo(info: TrackingLocationMessage) {
        lastLocation = info.location
        info.location?.run {
            updateLocationInfo(this)
        }

        countPointsLogged = info.status
        countPhotosLogged = info.satelliteCount
        countAudioLogged = info.sampleCount

        trackStartTime = info.timestamp
        // The start point arrives as a latitude/longitude pair and is wrapped in a Location with
        // provider "point", so distanceTo can measure from it.
        trackStartLocation = info.latLng?.let {
            val l = Location("point")
            l.latitude = it.latitude
            l.longitude = it.longitude
            l
        }
        currentTrackLengthMtr = info.speed
        updateLoggingInfo()
        enableAnnotationButtons()
    }

    /**
     * Only RESOLUTION_REQUIRED is acted on. The resolution is started through the host activity,
     * so its result goes to that activity under TrackingTabSliderActivity.resolutionRequestCode,
     * not to this fragment.
     */
    private fun resolveLocationSettings(status: Status) {
        if (status.statusCode == CommonStatusCodes.RESOLUTION_REQUIRED) {
            // Location settings are not satisfied. But could be fixed by showing the user
            // a dialog.
            try {
                // Show the dialog by calling startResolutionForResult().
                activity?.run {
                    status.startResolutionForResult(
                        this,
                        TrackingTabSliderActivity.resolutionRequestCode
                    )
                }
            } catch (e: IntentSender.SendIntentException) {
                // Ignore the error.
            }
        }
    }

    /**
     * Intents without extras are ignored. A missing command extra reads as
     * BROADCAST_CMD_UNDEFINED, and a code that fromCode can't map gives null, which is also
     * ignored.
     */
    private fun handleBroadcastMessage(context: Context, intent: Intent) {
        intent.extras?.let { extras ->
            val command = TrackingBroadcast.Command.fromCode(
                extras.getInt(
                    TrackingBroadcast.Extras.EXTRA_COMMAND, TrackingBroadcast.Command
                        .BROADCAST_CMD_UNDEFINED.code
                )
            )
            if (Logger2.level() > 0) {
                Logger2.debug(null, "handleBroadcastMessage: ${command?.name}")
            }
            command?.let {
                when (it) {
                    // A location broadcast without a TrackingLocationMessage parcel changes
                    // nothing.
                    TrackingBroadcast.Command.BROADCAST_CMD_LOCATION -> {
                        val info =
                            extras.getParcelable<TrackingLocationMessage>(TrackingBroadcast.Extras.EXTRA_DATA)
                        if (Logger2.level() > 0) {
                            Logger2.debug(null, "handleBroadcastMessage: LOCATION")
                        }
                        info?.run {
                            onLocationInfo(this)
                        }
                    }
                    TrackingBroadcast.Command.BROADCAST_CMD_LOCATION_RESOLUTION_REQUIRED -> {
                        if (Logger2.level() > 0) {
                            Logger2.debug(null, "handleBroadcastMessage: Stop RESOLUTION_REQUIRED")
                        }
                        val status =
                            extras.getParcelable<Status>(TrackingBroadcast.Extras.EXTRA_DATA)
                        status?.let {
                            resolveLocationSettings(it)
                        }
                    }
                    TrackingBroadcast.Command.BROADCAST_CMD_SATELLITES -> {
                        if (Logger2.level() > 0) {
                            Logger2.debug(null, "handleBroadcastMessage: SATELLITES")
                        }
                        val info =
                            extras.getParcelable<SatellitesMessage>(TrackingBroadcast.Extras.EXTRA_DATA)
                        info?.run {
                            onSatellitesInfo(
                                this.satellites,
                                this.satelliteCount, this.fixCount
                            )
                        }
                    }
                    // Both flags come from the EXTRA_DATA bundle, and both become null without it.
                    // The controller is told first, so updateUi draws the icons for the new state.
                    TrackingBroadcast.Command.BROADCAST_CMD_STATUS -> {
                        val data = extras.getBundle(TrackingBroadcast.Extras.EXTRA_DATA)
                        isServiceTracking = data?.getBoolean(TrackingBroadcast.Extras.EXTRA_TRACKING)
                        isServiceLogging = data?.getBoolean(
                            TrackingBroadcast.Extras.EXTRA_LOGGING
                        )
                        trackingLogManager.onServiceStateChanged(
                            ServiceState(
                                isServiceLogging,
                                isServiceTracking
                            )
                        )
                        updateUi(view)
                    }
                    // Only the tracking flag changes, and logging keeps its last value.
                    // ServiceState takes the logging flag first, then the tracking flag.
                    TrackingBroadcast.Command.BROADCAST_CMD_START_TRACKING,
                    TrackingBroadcast.Command.BROADCAST_CMD_RESTART_TRACKING -> {
                        if (Logger2.level() > 0) {
                            Logger2.debug(null, "handleBroadcastMessage: Start TRACKING")
                        }
                        isServiceTracking = true
                        trackingLogManager.onServiceStateChanged(
                            ServiceState(
                                isServiceLogging,
                                isServiceTracking
                            )
                        )
                        updateUi(view)
                    }
                    TrackingBroadcast.Command.BROADCAST_CMD_START_LOGGING,
                    TrackingBroadcast.Command.BROADCAST_CMD_RESTART_LOGGING -> {
                        if (Logger2.level() > 0) {
                            Logger2.debug(null, "handleBroadcastMessage: Start LOGGING")
                        }
                        isServiceLogging = true
                        trackingLogManager.onServiceStateChanged(
                            ServiceState(
                                isServiceLogging,
                                isServiceTracking
                            )
                        )
                        updateUi(view)
                    }
                    // trackId defaults to 0 when it is missing, and then nothing is shared. On a
                    // time limit the user gets a toast and the stop dialog.
                    // processSharingIfRequested still runs right after: it shares at once only if
                    // auto-share is on or a share was requested earlier, and it clears the flag,
                    // so only the dialog's share button can set it again.
                    TrackingBroadcast.Command.BROADCAST_CMD_STOP_LOGGING -> {
                        if (Logger2.level() > 0) {
                            Logger2.debug(null, "handleBroadcastMessage: Stop LOGGING")
                        }
                        isServiceLogging = false
                        val trackId = extras.getLong(TrackingBroadcast.Extras.EXTRA_TRACK_ID)
                        val timelimitReached =
                            extras.getBoolean(TrackingBroadcast.Extras.EXTRA_DATA)
                        if (timelimitReached) {
                            tracker.send(
                                HitBuilders.EventBuilder()
                                    .setCategory(getString(R.string.event_cat_tracking))
                                    .setAction(getString(R.string.event_action_timelimitReached))
                                    .setLabel(getString(R.string.event_label_tracking))
                                    .build()
                            )
                            UiUtils.showToast(
                                context,
                                R.string.msg_logging_max_free_duration_reached
                            )
                            updateTrackingButtons(view)
                            showStopLoggingDialog(
                                context,
                                timelimitReached = timelimitReached,
                                trackId = trackId
                            )
                        }

                        trackingLogManager.onServiceStateChanged(
                            ServiceState(
                                isServiceLogging,
                                isServiceTracking
                            )
                        )
                        updateUi(view)
                        if (trackId != 0L) {
                            processSharingIfRequested(context, trackId)
                        }
                    }
                    // The logging flag is left as it was; only tracking is marked off.
                    TrackingBroadcast.Command.BROADCAST_CMD_STOP_TRACKING -> {
                        isServiceTracking = false
                        trackingLogManager.onServiceStateChanged(
                            ServiceState(
                                isServiceLogging,
                                isServiceTracking
                            )
                        )
                        updateUi(view)
                    }
                    // Other commands need nothing here.
                    else -> {}
                }
            }
        }
    }

    /* Left out: twin of app.tracking2.TrackLoadTask (which processSharingIfRequested uses); its track types are not joined.
    private inner class ShareTask(val context: Context, val trackId: Long) :
        AsyncTask<Void?, Void?, Track?>() {

        override fun doInBackground(vararg params: Void?): Track? {
            return TrackDatabase.findById(trackId)
        }

        override fun onPostExecute(result: Track?) {
            if (result != null && null != activity) {
                TrackSharer(context).share(result)
            }
        }
    }
    */

    private inner class MyActionCallback(context: Context) :
        LoggingCallback {
        /**
         * The analytics strings are resolved once, from the context given in onCreate.
         */
        val eventCategory = context.resources.getString(R.string.event_cat_tracking)
        val trackingOnAction = context.resources.getString(R.string.event_action_trackingOn)
        val eventLabel = context.resources.getString(R.string.event_label_tracking)
        val loggingOnAction = context.resources.getString(R.string.event_action_loggingOn)
        val trackingOffAction = context.resources.getString(R.string.event_action_trackingOff)

        /**
         * Starts tracking before logging. Each command is followed by its own analytics event.
         */
        override fun startLogging(context: Context) {
            startTracking(context)

            tracker.send(
                HitBuilders.EventBuilder()
                    .setCategory(eventCategory)
                    .setAction(trackingOnAction)
                    .setLabel(eventLabel)
                    .build()
            )
            this@LocationTrackingFragment.startLogging(context)

            tracker.send(
                HitBuilders.EventBuilder()
                    .setCategory(eventCategory)
                    .setAction(loggingOnAction)
                    .setLabel(eventLabel)
                    .build()
            )
        }

        /**
         * Stopping goes through the dialog, and nothing is sent to the service until a button is
         * chosen.
         */
        override fun stopLogging(context: Context) {
            showStopLoggingDialog(
                context,
                timelimitReached = false
            )
        }

        /**
         * Pausing stops tracking only; no stop-logging command is sent.
         */
        override fun pauseLogging(context: Context) {
            stopTracking(context)
            tracker.send(
                HitBuilders.EventBuilder()
                    .setCategory(eventCategory)
                    .setAction(trackingOffAction)
                    .setLabel(eventLabel)
                    .build()
            )
        }

        /**
         * Resuming only requests a status update. The buttons follow from the reply.
         */
        override fun resumeLogging(context: Context) {
            requestLocationTrackingServiceStatusUpdate(context)

        }
    }

    /**
     * Shared by all instances of every subclass, including trackingLogManager.
     */
    companion object {
        lateinit var trackingLogManager: LoggingController

        val startFabIcon = R.drawable.icon_fab_tracking_start
        val pauseFabIcon = R.drawable.icon_fab_tracking_pause
        val resumeFabIcon = R.drawable.icon_fab_tracking_resume
        val stopFabIcon = R.drawable.icon_fab_tracking_stop
        val stopInactiveFabIcon = R.drawable.icon_fab_tracking_stop_inactive

        /**
         * Bundle keys used by onSaveInstanceState and onActivityCreated; the two must stay in
         * step.
         */
        val locationKey = "loc"
        val textColorsKey = "txtcolors"
    }


    /** Refreshes the accuracy button (app.blog2.PreferenceChangeListener kind 9). */
    fun updateLocationAccuracy() = updateButtonLocationAccuracy()

    /** The share request flag (requestSharing), for the share button action app.callbacks.ActionCallback mode 8. */
    var pendingAutoShare: Boolean
        get() = requestSharing
        set(value) { requestSharing = value }
}
