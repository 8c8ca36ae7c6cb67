/*
 * Runs the ephemeris tab: it shows the shared ephemeris model's date, time and timezone, and hosts
 * either a 2D or a 3D compass child fragment that is fed the latest celestial results. The
 * lifecycle builds everything in steps. onCreate loads labels. onCreateView inflates the binding.
 * onViewCreated wires buttons, sensors, graph and location. onActivityCreated restores the user
 * flags and picks the compass. onResume registers the battery receiver, preference listener and
 * model observers, then schedules updateUi. onPause undoes these registrations. The user flags
 * compassOn and autoCalcOn combine with batteryLow and the two low-battery preferences to decide
 * whether compass sensors run and whether model changes trigger a UI update. outputEphemeris
 * formats one result row.
 */
package com.drarozo.fotoapp.tracking

import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ShortcutManager
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.google.android.gms.analytics.Tracker
import com.google.android.material.chip.Chip
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.play.core.splitcompat.SplitCompat
import com.drarozo.android.fw.tracking.ui.tracking.BaseTrackingFragment
import com.drarozo.fotoapp.R
import com.drarozo.fotoapp.databinding.LocationEphemerisBinding
import com.robinhood.ticker.TickerView
import accuracy.AccuracyIndicator
import app.core3.AnalyticsManager
import app.compass.CompassManager
import app.ephemeris2.EphemerisFeatureProvider as FeatureInstaller
import app.ephemeris.CelestialDataSet
import app.ephemeris.EphemerisGraph
import app.ephemeris.EphemerisCalculator
import app.ephemeris.EphemerisManager
import app.ephemeris.ModelHolder
import app.ephemeris.EphemerisPreferences
import app.ephemeris3.CompassSwitchListener
import app.ephemeris3.Ephemeris2dFragment
import app.ephemeris3.EphemerisCallback
import app.ephemeris3.TimeSetListener as EphemerisFragmentCallback
import app.ephemeris3.EphemerisViews
import app.ephemeris3.CollectResultsJob
import app.ephemeris3.AttachEphemeris3dJob
import controller.EphemerisMapController
import app.ephemeris3.ToggleChangeListener
import app.ephemeris3.EphemerisClickListener as ToggleMenuListener
import app.ephemeris3.DelayedUpdateUiJob
import app.ads.ui.JobExceptionHandler
import app.camera.ResultType as FontRequestResult
import app.camera.ModePair
import app.camera.ParameterType
import app.ui.DateTimeFormats
import app.help3.InfoDialogController
import app.icons.IconSource as InfoCard
import app.icons.InfoTextKeys
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import location.DefaultLocations
import location.LocationInfosModel
import logging.Logger2 as AppLog
import compass.CompassState as MagneticStrengthDisplay
import selector.ChipSelectorController as CelestialObserver
import permissions.PermissionHelper
import app.picker.TimezoneChipPresenter as ChipSelector
import app.blog2.PreferenceChangeListener
import app.ephemeris2.BaseEphemerisFragment as Ephemeris3dFragment
import app.ephemeris2.ModelLoader as SceneformLoader
import sensordisplay.SensorDisplayCallback
import app.duration.DateSetListener as FragmentTask
import app.actions.ClickActionListener as ValueSource
import app.blog.DispatchLambda as TimezoneSelectedCallback
import photo.LocationTracker
import uierrors.UiUpdateExceptionHandler
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Locale
import java.util.Observable
import java.util.Observer

/**
 * Registers itself as an Observer of the ephemeris model and of the default location list while
 * resumed, and reacts to their notifications in update.
 */
class FragmentEphemeris : BaseTrackingFragment(), Observer, InfoCard {
    private var _binding: LocationEphemerisBinding? = null
    /**
     * Throws if read before onCreateView has inflated the layout.
     */
    val binding get() = _binding!!
    /**
     * Built in onViewCreated from the model's shared calculator and cleared in onDestroyView.
     */
    var graph: EphemerisGraph? = null
    /**
     * show2dCompass sets this and drops compass3dFragment. Both fragments receive results through
     * updateCompassImage and rotation state through enableCompassRotation.
     */
    var compass2dFragment: Ephemeris2dFragment? = null
    var compass3dFragment: Ephemeris3dFragment? = null
    /**
     * Created in onViewCreated, refreshed in onResume and removed from its model's observers in
     * onDestroyView.
     */
    var locationObserver: EphemerisMapController? = null
    var magneticStrengthDisplay: MagneticStrengthDisplay? = null
    /**
     * Created in onViewCreated, enabled in onResume, paused in onPause and destroyed in
     * onDestroyView; onBatteryChanged also detaches its sensors on low battery.
     */
    var orientationSensorHelper: CompassManager? = null
    var degreeTicker: TickerView? = null
    /**
     * Last results kept so they can be replayed into a compass fragment as soon as it is shown.
     */
    var celestialData: CelestialDataSet? = null
    /**
     * Restored from instance state, or else read from the default preference "is3dCompass". It is
     * forced to false when the device lacks 3D support or request 7239 comes back cancelled.
     */
    @JvmField var is3dCompass: Boolean = false
    /**
     * Loaded in onCreate and used as the on-label of both switches while low battery holds their
     * feature off.
     */
    var lowBatteryAutoCalcText: String? = null
    /**
     * Changed only by onBatteryChanged, and only when the computed low state differs from the
     * stored one.
     */
    @JvmField var batteryLow: Boolean = false
    /**
     * Original on-label of the compass switch, captured before updateCompassSwitch may replace it,
     * so it can be restored when the battery recovers.
     */
    var compassSwitchOnText: CharSequence? = null
    /**
     * Original on-label of the calculation switch, captured in onViewCreated before the first
     * updateCalcSwitch call.
     */
    var autoCalcSwitchOnText: CharSequence? = null
    @JvmField var analyticsTracker: Tracker? = null
    var celestialObserver: CelestialObserver? = null

    /**
     * Holds the timezone chip selector set up in onViewCreated; its current selector is refreshed
     * in updateTimezoneText and unbound in onDestroyView.
     */
    val chipSelector = ChipSelector()
    /**
     * Used both to request location permissions and to interpret the permission result in
     * onRequestPermissionsResult.
     */
    val permissionHelper = PermissionHelper(LocationTracker.PERMISSIONS)
    /**
     * User choice for the compass switch, saved under "userCompassOnFlag"; the compass also needs
     * the battery rule in isCompassActive to pass.
     */
    @JvmField var compassOn: Boolean = true
    /**
     * User choice for automatic calculation, saved under "userAutoCalcOnFlag"; update only
     * triggers updateUi when this is on and the low-battery calculation rule does not apply.
     */
    @JvmField var autoCalcOn: Boolean = true
    /**
     * Passed as the item list to showLocationChooser whenever update rebuilds the location
     * chooser.
     */
    val outputItems = ArrayList<Any>()

    // Receiver for battery changes
    val batteryReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            onBatteryChanged(intent)
        }
    }

    val fragmentCallback = EphemerisFragmentCallback(this)
    val repeatTask = FragmentTask(this, 5)
    /**
     * These defaults of true hold only until onResume reads both preferences, whose missing-key
     * default is false.
     */
    var lowBatteryCompass: Boolean = true
    var lowBatteryCalc: Boolean = true
    /**
     * Error handler for the coroutines started on lifecycleScope by show3dCompass and
     * show2dCompass.
     */
    val coroutineErrorHandler = JobExceptionHandler(10)
    /**
     * Registered on the default shared preferences in onResume and unregistered in onPause.
     */
    val prefListener = PreferenceChangeListener(this, 11)
    val locationInfos: DefaultLocations = DefaultLocations.defaultInstance

    // Allows only one pending UI update at a time
    val updateSemaphore = Semaphore(1, 0)
    /**
     * Error handler for the coroutine that updateUi launches in its own scope on the main
     * dispatcher.
     */
    val updateErrorHandler = UiUpdateExceptionHandler(this)

    /**
     * View ids of the four sun rows and the four moon rows of the result tables.
     */
    val rowSunIds = arrayOf(R.id.row_sun0, R.id.row_sun1, R.id.row_sun2, R.id.row_sun3)
    val rowMoonIds = arrayOf(R.id.row_moon0, R.id.row_moon1, R.id.row_moon2, R.id.row_moon3)

    /**
     * Does nothing on devices where is3dCompassSupported is false. Otherwise it starts
     * AttachEphemeris3dJob on lifecycleScope and replays the last celestial results through
     * updateCompassImage.
     */
    fun show3dCompass() {
        if (AppLog.level() > 0) {
            AppLog.debug("show3dCompass", null)
        }
        val context = requireContext()
        if (is3dCompassSupported(context)) {
            lifecycleScope.launch(coroutineErrorHandler) { AttachEphemeris3dJob(this@FragmentEphemeris).execute() }
            celestialData?.let { updateCompassImage(it) }
        }
    }

    /**
     * A CompoundButton notifies its checked-change listener when its state changes, so calls made
     * after setupCompass2d3dButton installed ToggleChangeListener can reach that listener.
     */
    fun update2d3dSwitch() {
        if (AppLog.level() > 0) {
            AppLog.debug("update2d3dSwitch: is3dCompass=$is3dCompass", null)
        }
        binding.base.switch2d3d.isChecked = is3dCompass
    }

    /**
     * Example: autoCalcOn true, lowBatteryCalc true and batteryLow true give the low-battery
     * label. Turning off any one of the three restores autoCalcSwitchOnText.
     */
    fun updateCalcSwitch() {
        val switchCalculations: SwitchCompat = binding.onoff.switchCalculations
        switchCalculations.isChecked = autoCalcOn
        // The calc switch shows the low-battery label whenever calculations are on but held off by
        // the low-battery calculation rule.
        switchCalculations.textOn =
            if (autoCalcOn && lowBatteryCalc && batteryLow) lowBatteryAutoCalcText else autoCalcSwitchOnText
    }

    /**
     * Uses isCompassActive for the same choice. Example: compassOn true, lowBatteryCompass true
     * and batteryLow true make it false, so the switch stays checked but shows the low-battery
     * label.
     */
    fun updateCompassSwitch() {
        val switchCompass: SwitchCompat = binding.base.switchCompass
        switchCompass.isChecked = compassOn
        switchCompass.textOn =
            if (compassOn && !isCompassActive()) lowBatteryAutoCalcText else compassSwitchOnText
    }

    /**
     * Reads the date from the shared model rather than from the clock, so it shows whatever time
     * the user has selected.
     */
    fun updateDateText() {
        binding.base.buttonDate.text = DateTimeFormats.formatDate(ModelHolder.getModel().getDateTime())
    }

    /**
     * Synchronized on the fragment, like updateUi, so result delivery and update scheduling do not
     * interleave. A compass fragment that is not set is skipped.
     */
    @Synchronized
    fun updateCompassImage(celData: CelestialDataSet) {
        if (AppLog.level() > 0) {
            AppLog.debug("updateEphemerisCompassImageView: celData=$celData", null)
        }
        compass3dFragment?.onResults(celData)
        compass2dFragment?.onResults(celData)
    }

    /**
     * The battery percentage comes from level/scale; if either extra is missing it counts as 50%.
     * Example: level 12, scale 100 gives 12%, which is at most 15, so the battery is low unless
     * the status is charging or full. Work is done only when the low state changes, so repeated
     * broadcasts with the same state change nothing.
     */
    fun onBatteryChanged(intent: Intent?) {
        // --- Battery Level Check ---
        val level = intent?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
        val scale = intent?.getIntExtra(BatteryManager.EXTRA_SCALE, -1) ?: -1
        val batteryPct = if (level != -1 && scale != -1) level.toFloat() / scale * 100f else 50f
        val status = intent!!.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
        val isLow = (batteryPct <= 15f) &&
                (status != BatteryManager.BATTERY_STATUS_CHARGING && status != BatteryManager.BATTERY_STATUS_FULL)

        if (isLow != batteryLow) {
            batteryLow = isLow
            if (isLow) {
                if (AppLog.level() > 0) {
                    AppLog.debug("Battery is low", null)
                }

                // With lowBatteryCompass off, isCompassActive stays true on low battery, so the
                // sensors keep running. With the compass switched off by the user, they are
                // detached too.
                if (!isCompassActive()) {
                    // Stop listening to the compass sensors to save power
                    val helper = orientationSensorHelper
                    if (helper != null) {
                        val primarySensor = helper.accelerometer
                        if (primarySensor != null) {
                            // Both the accelerometer and the magnetometer listener are removed,
                            // and the accuracy indicator is set to no-contact so the UI does not
                            // show a stale reading.
                            helper.sensorManager?.unregisterListener(helper.sensorListener, primarySensor)
                        }
                        val secondarySensor = helper.magnetometer
                        if (secondarySensor != null) {
                            helper.sensorManager?.unregisterListener(helper.sensorListener, secondarySensor)
                        }
                        (helper.display.accuracyIndicator as AccuracyIndicator).setAccuracy(android.hardware.SensorManager.SENSOR_STATUS_NO_CONTACT)
                    }
                }
            } else {
                if (AppLog.level() > 0) {
                    AppLog.debug("Battery is ok", null)
                }
                // Sensors restart only if the user still has the compass on.
                if (isCompassActive()) {
                    orientationSensorHelper?.enable()
                }
            }
            // Update UI labels if visible
            if (view?.isShown == true) {
                updateCalcSwitch()
                updateCompassSwitch()
            }
        }
    }

    /**
     * Like updateDateText, shows the model's selected time rather than the current clock.
     */
    fun updateTimeText() {
        val time = ModelHolder.getModel().getDateTime()
        binding.base.buttonTime.text = DateTimeFormats.formatTime(time)
    }

    /**
     * A null zone falls back to the no-offset message. With keepPopup false, the chip text is
     * refreshed too; true leaves the open selector untouched.
     */
    fun updateTimezoneText(keepPopup: Boolean) {
        val timezoneText: TextView = binding.base.textViewTimezone
        val zone = ModelHolder.getModel().getDateTime().zone
        val displayName = zone?.getDisplayName(TextStyle.SHORT, Locale.getDefault())
            ?: resources.getString(R.string.msg_no_timezone_offset)
        timezoneText.text = displayName
        if (!keepPopup) {
            chipSelector.currentSelector?.updateChipText()
        }
    }

    /**
     * Returns early with no view, or when the inherited paused flag is false. The semaphore has
     * one permit, and this method only acquires it, so a call made while the permit is held is
     * dropped instead of queued. j is handed unchanged to DelayedUpdateUiJob; onResume and dismiss
     * pass 500 and update passes 0. The job runs in its own scope, not in lifecycleScope.
     */
    @Synchronized
    fun updateUi(j: Long, view: View?) {
        if (view == null) {
            if (AppLog.level() > 0) {
                AppLog.info("updateUi: view is null", null)
            }
            return
        }
        if (!this.paused) return

        if (!updateSemaphore.tryAcquire()) {
            if (AppLog.level() > 0) {
                AppLog.info("updateUi: previous task not finished", null)
            }
            return
        }
        // Run the computation and the UI update on the main dispatcher
        CoroutineScope(updateErrorHandler + Dispatchers.Main).launch { DelayedUpdateUiJob(j, this@FragmentEphemeris, view).execute() }
    }

    /**
     * Sets the paused flag before calling updateUi, whose check depends on it.
     * permissionsRequested lives in the companion object, so the location request is made at most
     * once for all instances until the flag is reset.
     */
    override fun dismiss() {
        this.paused = true
        if (isResumed && !permissionsRequested) {
            permissionsRequested = true
            permissionHelper.requestFromFragment(
                this,
                R.string.msg_permissions_ephemeris_currentlocation,
                R.drawable.icon_ephemerisButtonToolbar,
                false
            )
        }
        updateUi(500L, view)
    }

    /**
     * Restored flags take priority over the stored 3D preference; without saved state, only
     * is3dCompass is read, and compassOn and autoCalcOn keep their defaults.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let { SplitCompat.installActivity(it) }

        /* Left out: the tab's UI event view model (ephemerisui) and its observer are not in the sources.
        val viewModelUi = ViewModelProvider(requireActivity()).get(EphemerisViewModel::class.java)
        viewModelUi.events.observe(viewLifecycleOwner, j_2(this, 8)) */

        if (savedInstanceState != null) {
            compassOn = savedInstanceState.getBoolean("userCompassOnFlag")
            autoCalcOn = savedInstanceState.getBoolean("userAutoCalcOnFlag")
            is3dCompass = savedInstanceState.getBoolean("is3dCompass")
        } else {
            is3dCompass = PreferenceManager.getDefaultSharedPreferences(requireContext())
                .getBoolean("is3dCompass", is3dCompass)
        }

        val rootView = view
        if (rootView != null) {
            setupCompass2d3dButton(rootView)
            val display = magneticStrengthDisplay
            if (display != null) {
                display.active = isCompassActive()
            }
            enableCompassRotation(isCompassActive())
            // compassSwitchOnText must be captured before updateCompassSwitch, which may overwrite
            // textOn with the low-battery label.
            val compassSwitch: SwitchMaterial = binding.base.switchCompass
            compassSwitchOnText = compassSwitch.textOn
            updateCompassSwitch()
            compassSwitch.setOnCheckedChangeListener(CompassSwitchListener(this, display))
        }

        // Monitor load state of the dynamically loaded 3D module
        val statusText: TextView = binding.base.msgDynLoadStatus
        val progressBar: LinearProgressIndicator = binding.base.dynLoadProgress
        // obtainModel may return null, in which case no load status is shown. Otherwise status
        // updates drive the status text and progress bar for as long as the view lifecycle lasts.
        val installer: FeatureInstaller? = SceneformLoader.obtainModel(this, requireActivity().application)
        if (installer != null) {
            installer.status?.observe(
                viewLifecycleOwner,
                EphemerisCallback(statusText, progressBar, this, 0)
            )
        }
    }

    /**
     * Only request code 7239 is handled here. Result code 0 is Activity.RESULT_CANCELED, which
     * drops back to 2D, and the switch layout is then rebuilt from the updated flag.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 7239) {
            // A cancelled request falls back to the 2D compass
            if (resultCode == 0) {
                is3dCompass = false
            }
            view?.let { setupCompass2d3dButton(it) }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Shortcut usage reporting needs API 25 (N_MR1) and is skipped on older devices. The
     * low-battery label is loaded here so it is ready before any switch is updated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analyticsTracker = AnalyticsManager.getTracker()
        val ctx = getContext()
        // Report usage of the "ephemeris" shortcut
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ctx?.getSystemService(ShortcutManager::class.java)
                ?.reportShortcutUsed("ephemeris")
        }
        lowBatteryAutoCalcText = getResources().getString(R.string.msg_ephemeris_autocalc_toggle_low)
    }

    override fun onCreateView(
        inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The binding is replaced on each view creation, so views from an earlier binding must not
        // be kept.
        super.onCreateView(inflater, parent, savedInstanceState)
        _binding = LocationEphemerisBinding.inflate(inflater, parent, false)
        return binding.root
    }

    /**
     * Detaches the location chooser and the map controller from their models, and destroys the
     * sensor helper so no sensor listeners outlive the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        celestialObserver?.detachObservable()

        locationObserver?.let { trackerHolder ->
            trackerHolder.model.deleteObserver(trackerHolder)
        }

        graph = null
        orientationSensorHelper?.destroy()
        orientationSensorHelper = null
        chipSelector.currentSelector?.unbind()
    }

    /**
     * Undoes the registrations made in onResume: battery receiver, sensors, preference listener
     * and both observers. After this, the model and location list no longer call update.
     */
    override fun onPause() {
        // Unregister battery receiver
        getMyActivity2(context)?.unregisterReceiver(batteryReceiver)

        orientationSensorHelper?.pause()
        PreferenceManager.getDefaultSharedPreferences(requireContext())
            .unregisterOnSharedPreferenceChangeListener(
                prefListener
            )

        DefaultLocations.defaultInstance.deleteObserver(this)
        ModelHolder.getModel()
            .deleteObserver(this)

        super.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only when the helper reports the request as handled is the model's location client
        // re-created.
        if (permissionHelper.handleResult(context, requestCode, permissions, grantResults)) {
            ModelHolder.getModel().locationTracker.ensureLocationClient()
        }
    }

    /**
     * The low-battery preferences are read before the receiver is registered, so the immediate
     * onBatteryChanged call judges the current battery state with the current rules.
     */
    override fun onResume() {
        super.onResume()
        locationObserver?.refresh()
        // Load preference for low battery controls
        context?.let {
            lowBatteryCalc = PreferenceManager.getDefaultSharedPreferences(it)
                .getBoolean("pref_key_ephemeris_lowbattery_calc", false)
            lowBatteryCompass = PreferenceManager.getDefaultSharedPreferences(it)
                .getBoolean("pref_key_ephemeris_lowbattery_compass", false)
        }
        // Register battery receiver and get initial state
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_BATTERY_CHANGED)
        val tabActivity = getMyActivity2(context)
        if (tabActivity != null) {
            // ACTION_BATTERY_CHANGED is a sticky broadcast, so registerReceiver returns the last
            // battery intent, which is handled right away.
            val intent = tabActivity.registerReceiver(
                batteryReceiver, filter
            )
            intent?.let {
                onBatteryChanged(it)
            }
        }
        PreferenceManager.getDefaultSharedPreferences(
            requireContext()
        ).registerOnSharedPreferenceChangeListener(
            prefListener
        )
        enableCompassRotation(isCompassActive())
        orientationSensorHelper?.let { helper ->
            if (AppLog.level() > 0) {
                AppLog.debug("onResume", null)
            }
            helper.enable()
        }

        // Same once-per-process permission request as in dismiss, made here when the paused flag
        // is already set.
        if (this.paused && !permissionsRequested) {
            permissionsRequested = true
            permissionHelper.requestFromFragment(
                this,
                R.string.msg_permissions_ephemeris_currentlocation,
                R.drawable.icon_ephemerisButtonToolbar,
                false
            )
        }
        // Observers are added after sensors and preferences are set up, so an early model
        // notification already sees the current battery rules.
        ModelHolder.getModel().addObserver(this)
        DefaultLocations.defaultInstance.addObserver(this)
        updateUi(500L, view)
    }

    /**
     * Stores the three flags that onActivityCreated reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("userCompassOnFlag", compassOn)
        outState.putBoolean("userAutoCalcOnFlag", autoCalcOn)
        outState.putBoolean("is3dCompass", is3dCompass)
    }

    /**
     * The calculation and on/off info buttons share calculationKey, so both point at the same help
     * entry.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set up the info buttons that show the help texts
        InfoDialogController.setupInfoButton(
            view,
            R.id.ImageButton_ephemeris_Info,
            R.string.infoText_ephemeris,
            InfoTextKeys.ephemerisKey
        )
        InfoDialogController.setupInfoButton(
            view,
            R.id.ImageButton_twilight_Info,
            R.string.infoText_ephemeris_twilight,
            InfoTextKeys.twilightKey
        )
        val calculationKey = InfoTextKeys.calculationKey
        InfoDialogController.setupInfoButton(
            view,
            R.id.ImageButton_ephemeris_calc_Info,
            R.string.infoText_ephemeris_calc,
            calculationKey
        )
        InfoDialogController.setupInfoButton(
            view,
            R.id.ImageButton_ephemeris_onoff_Info,
            R.string.infoText_ephemeris_onoff,
            calculationKey
        )

        // Number ticker for compass
        degreeTicker = binding.base.textViewDegree
        // The ticker animates only through the digit characters given here.
        degreeTicker?.setCharacterLists("0123456789")

        magneticStrengthDisplay = MagneticStrengthDisplay(binding.base.textViewMagneticStrength)

        val accuracyIndicator = AccuracyIndicator(binding.base.imageViewAccuracy)
        // Sensor readings reach the fragment through SensorDisplayCallback, which also gets the
        // accuracy indicator and the view.
        orientationSensorHelper = CompassManager(
            view.context,
            SensorDisplayCallback(this, accuracyIndicator, view, 1)
        )

        // Date Button
        binding.base.buttonDate.setOnClickListener(ToggleMenuListener(this, 2))
        updateDateText()

        // Time Button
        binding.base.buttonTime.setOnClickListener(ToggleMenuListener(this, 3))
        updateTimeText()

        val ephemerisPrefs = ModelHolder.getModel()
        // Handed the shared model, this fragment and the view.
        binding.base.buttonNow.setOnClickListener(ValueSource(ephemerisPrefs, this, view, 7))
        updateTimeText()

        val timezoneSelector: Chip = binding.base.timezoneSelector
        // The lambda gives the chip the id of the model's current zone each time it is asked.
        chipSelector.show(timezoneSelector, { _: Any? -> ModelHolder.getModel().getDateTime().zone.id }, TimezoneSelectedCallback(2, this, view))

        binding.calc.ImageButtonSettingsEphemerisCalc.setOnClickListener(ToggleMenuListener(this, 1))

        binding.base.ImageButtonSearch.setOnClickListener(ToggleMenuListener(this, 0))

        val autoCalcSwitch: SwitchMaterial = binding.onoff.switchCalculations
        autoCalcSwitchOnText = autoCalcSwitch.textOn
        updateCalcSwitch()
        autoCalcSwitch.setOnCheckedChangeListener(ToggleChangeListener(this, 0))

        binding.twilight.ImageButtonAddAlarm.setOnClickListener(ToggleMenuListener(this, 4))
        // The alarm button gets a listener but starts hidden.
        binding.twilight.ImageButtonAddAlarm.visibility = View.GONE

        val model = ModelHolder.getModel()
        celestialObserver = EphemerisViews.showLocationChooser(view, model, locationInfos, null)
        model.locationTracker.start()

        // Set up the graph
        val pointsPerHour = getResources().getInteger(R.integer.ephemeris_graph_number_of_plot_points_per_hour)
        val graphContext = requireContext()
        // The calculator is created only once per model and then shared, so a later view reuses
        // the existing one. The graph casts whatever listener the model holds to
        // EphemerisCalculator.
        if (model.listener == null) {
            model.listener = EphemerisCalculator(model, pointsPerHour)
        }
        graph = EphemerisGraph(
            graphContext,
            model.listener as EphemerisCalculator,
            view
        )

        // Initialize location tracker
        locationObserver = EphemerisMapController(requireActivity(), view, model)

        model.locationTracker.ensureLocationClient()

        // Uses the model's current location, falling back to its GPS location when none is set.
        model.setLocation(
            model.currentLocation ?: model.gpsLocation,
            FontRequestResult.OTHER
        )
    }

    /**
     * Forwards to whichever compass fragments are set; callers pass isCompassActive so rotation
     * follows the same battery rule as the sensors.
     */
    fun enableCompassRotation(enabled: Boolean) {
        if (AppLog.level() > 0) {
            AppLog.debug("enableCompassRotation", null)
        }
        compass2dFragment?.enableCompassRotation(enabled)
        compass3dFragment?.enableCompassRotation(enabled)
    }

    /**
     * Model notifications refresh the UI only if automatic calculation is on and not held off by
     * low battery. A ModePair for LOCATIONINFO, or any change of the location list, rebuilds the
     * location chooser.
     */
    override fun update(observable: Observable, obj: Any?) {
        val items = outputItems
        val locationInfos = this.locationInfos
        if (observable is EphemerisManager) {
            if (autoCalcOn && !(lowBatteryCalc && batteryLow)) updateUi(0L, view)
            if (obj is ModePair && obj.parameter == ParameterType.LOCATIONINFO) {
                celestialObserver = EphemerisViews.showLocationChooser(this.requireView(), ModelHolder.getModel(), locationInfos, items)
            }
        } else if (observable is LocationInfosModel) {
            celestialObserver = EphemerisViews.showLocationChooser(this.requireView(), ModelHolder.getModel(), locationInfos, items)
        }
    }

    // The compass runs unless the user switched it off or it is disabled because of low battery
    fun isCompassActive(): Boolean = compassOn && (!lowBatteryCompass || !batteryLow)

    /**
     * On devices without 3D support, the switch layout is hidden and is3dCompass is cleared, so a
     * stored 3D choice falls back to 2D. The listener is attached after update2d3dSwitch, so the
     * first sync of the switch does not reach it.
     */
    fun setupCompass2d3dButton(view: View) {
        if (AppLog.level() > 0) {
            AppLog.debug("setupCompass2d3dButton: is3dCompass=$is3dCompass", null)
        }
        val switch2d3d: CompoundButton = binding.base.switch2d3d
        val layoutSwitch2d3d: View = binding.base.layoutSwitch2d3d
        if (is3dCompassSupported(view.context)) {
            layoutSwitch2d3d.visibility = View.VISIBLE
            if (is3dCompass) {
                show3dCompass()
            } else {
                show2dCompass()
            }
            update2d3dSwitch()
            if (AppLog.level() > 0) {
                AppLog.debug("setupCompass2d3dButton: set switch to isChecked=$is3dCompass", null)
            }
            switch2d3d.setOnCheckedChangeListener(ToggleChangeListener(this, 1))
        } else {
            if (AppLog.level() > 0) {
                AppLog.debug("setupCompass2d3dButton - 2D only", null)
            }
            is3dCompass = false
            show2dCompass()
            layoutSwitch2d3d.visibility = View.GONE
        }
    }

    /**
     * Removes any 3D fragment first. The 2D fragment is reused by its "ephemeris2d" tag when
     * present, so repeated calls replace the container with the same instance. Each call launches
     * a new CollectResultsJob and replays the last results.
     */
    fun show2dCompass() {
        if (AppLog.level() > 0) {
            AppLog.debug("show2dCompass", null)
        }
        val fragment3d = compass3dFragment
        if (fragment3d != null) {
            childFragmentManager.beginTransaction().remove(fragment3d).commit()
            compass3dFragment = null
        }
        val fragment = childFragmentManager.findFragmentByTag("ephemeris2d")
        compass2dFragment = fragment as? Ephemeris2dFragment ?: Ephemeris2dFragment()
        childFragmentManager.beginTransaction()
            .replace(R.id.ephemeris_compass, compass2dFragment!!, "ephemeris2d")
            .commit()
        compass2dFragment?.enableCompassRotation(isCompassActive())
        lifecycleScope.launch(coroutineErrorHandler) { CollectResultsJob(this@FragmentEphemeris).execute() }
        celestialData?.let { updateCompassImage(it) }
    }

    /**
     * Companion values are shared by every instance of the fragment.
     */
    companion object {
        @JvmField
        var enable3dCompass: Boolean = true

        @JvmField
        var permissionsRequested: Boolean = false

        @JvmField
        val dateTimeFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM.yy HH:mm")

        @JvmField
        val timeFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")

        @JvmField
        val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM.yy")

        /**
         * Needs API 24 or later, an OpenGL ES version string that parses to at least 3.0, and
         * enable3dCompass. Example: glEsVersion "3.2" parses to 3.2 and passes; "2.0" fails.
         */
        @JvmStatic
        fun is3dCompassSupported(context: Context): Boolean {
            val sdkInt = Build.VERSION.SDK_INT
            var supported = false
            if (sdkInt >= 24) {
                if (sdkInt < 24) {
                    if (AppLog.level() > 0) {
                        AppLog.debug("Sceneform requires Android N or later", null)
                    }
                } else {
                    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    val openGlVersionString = activityManager.deviceConfigurationInfo.glEsVersion
                    if (openGlVersionString.toDouble() < 3.0) {
                        if (AppLog.level() > 0) {
                            AppLog.debug("Sceneform requires OpenGL ES 3.1 or later", null)
                        }
                    } else if (enable3dCompass) {
                        supported = true
                    }
                }
            }
            return supported
        }

        @JvmStatic
        fun outputEphemeris(
            view: View,
            rowId: Int,
            messageRes: Int,
            color: Int?,
            time: ZonedDateTime?,
            azimuth: Double,
            altitude: Double
        ) {
            // A null time means no event: the row's date, time, azimuth and altitude are set to
            // "-" and its color is applied. Here a missing row throws and is logged, while the
            // filled path below returns silently when the row is missing.
            if (time == null) {
                // No event: clear the row
                try {
                    val row = view.findViewById<View>(rowId)!!
                    row.findViewById<TextView>(R.id.textView_date)?.text = "-"
                    row.findViewById<TextView>(R.id.textView_time)?.text = "-"
                    row.findViewById<TextView>(R.id.textView_azimuth)?.text = "-"
                    row.findViewById<TextView>(R.id.textView_altitude)?.text = "-"
                    row.findViewById<View>(R.id.view_color)?.setBackgroundColor(color ?: 0)
                } catch (e: Exception) {
                    if (AppLog.level() > 0) {
                        AppLog.error("outputEphemerisClear: exception", e)
                    }
                }
                return
            }
            try {
                val row = view.findViewById<View>(rowId) ?: return
                // The event time is shown in the model's selected zone, not the device zone.
                val localTime = time.withZoneSameInstant(ModelHolder.getModel().getDateTime().zone)
                row.findViewById<TextView>(R.id.textView_msg)?.let { it.text = it.resources.getText(messageRes) }
                row.findViewById<TextView>(R.id.textView_date)?.text = localTime.format(dateFormatter)
                row.findViewById<TextView>(R.id.textView_time)?.text = localTime.format(timeFormatter)
                val azimuthView = row.findViewById<TextView>(R.id.textView_azimuth)
                val degreeSign = "\u00ba"
                var altitudeText = ""
                // Example: azimuth 1.0 rad times 57.2958 is 57.3, and "%.0f" gives "57º". NaN
                // leaves the field empty.
                if (azimuthView != null) {
                    // Angles are given in radians
                    val azimuthText = if (azimuth.isNaN()) {
                        ""
                    } else {
                        String.format(
                            Locale.getDefault(), "%.0f%s",
                            azimuth * 57.29577951308232,
                            if (azimuth.isNaN()) "" else "\u00ba"
                        )
                    }
                    azimuthView.text = azimuthText
                }
                val altitudeView = row.findViewById<TextView>(R.id.textView_altitude)
                // The "+" flag always shows the sign. Example: altitude -0.1 rad gives -5.73 and
                // shows "-6º"; 0.2 rad shows "+11º". NaN clears the field.
                if (altitudeView != null) {
                    if (!altitude.isNaN()) {
                        altitudeText = String.format(
                            Locale.getDefault(), "%+.0f%s",
                            57.29577951308232 * altitude,
                            if (altitude.isNaN()) "" else degreeSign
                        )
                    }
                    altitudeView.text = altitudeText
                }
                // A null color becomes 0, which is a fully transparent background.
                row.findViewById<View>(R.id.view_color)?.setBackgroundColor(color ?: 0)
            } catch (e: Exception) {
                if (AppLog.level() > 0) {
                    AppLog.warn("outputEphemeris: exception", e)
                }
            }
        }
    }
}
