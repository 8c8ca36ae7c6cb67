/*
 * Shows the filter exposure result as three pickable chips for aperture, exposure time and ISO,
 * with lock buttons, an EV readout, an exact-time line, a warning icon and an exposure-timer
 * button. Values are read from and written to DefaultModel.INSTANCE. When the user picks a value,
 * onValueSelected solves the exposure relation for whichever other quantity is unlocked and writes
 * it back. When the ISO, aperture or exposure-time models change while the view cannot be touched,
 * the change is flagged, and the matching picker is rebuilt later in onResume or onHiddenChanged.
 * onViewCreated must run first, because it stores the lockState that the lock and selection code
 * dereferences.
 */
package app.filter2

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.camera.Identifiable
import app.camera.ModePair
import app.core3.AppConfig
import app.exposure3.ApertureModel
import app.exposure3.ApertureValue
import app.exposure3.DefaultApertureSet
import app.exposure3.DefaultModel
import app.exposure3.ExposureModel
import app.exposure3.ExposureTimeController
import app.exposure3.ExposureTimeValue
import app.exposure3.FilmSpeed
import app.exposure3.IsoSettingsModel
import app.exposure3.NoFilmSpeed
import app.icons.InfoTextKeys
import app.help3.InfoButtonHelper
import app.multi.ExposureTextFormatter
import app.picker.ChipPicker
import app.ui.LockIcons
import app.ui.UiUtils
import settings.AutoLockSettings
import com.google.android.material.chip.Chip
import com.drarozo.fotoapp.R
import logging.Logger2
import geo.MercatorProjection
import java.util.Locale
import java.util.Observable
import java.util.Observer
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Registered as an Observer of the shared exposure models only between onResume and onPause; all
 * state lives in DefaultModel.INSTANCE, not in this fragment.
 */
class ExposureResultFragment : Fragment(), Observer {
    companion object {
        /**
         * DEBUG gates the mismatch toast and the debug logging in update(). It is read once, when
         * the companion object is initialised.
         */
        val DEBUG = AppConfig.debugEnabled
    }

    /**
     * Each picker is replaced by its setup method rather than changed in place. The previous
     * picker is unbound first, so only one picker is bound to a chip at a time.
     */
    var apertureSpinner: ChipPicker? = null
    var exposureSpinner: ChipPicker? = null
    var isoSpinner: ChipPicker? = null
    var fLockButton: ImageButton? = null
    var exposureLockButton: ImageButton? = null
    var isoLockButton: ImageButton? = null
    var timerButton: ImageButton? = null
    var warningIcon: ImageView? = null
    /**
     * Set in onViewCreated from the model and dereferenced with !! in updateLockButtons and
     * onValueSelected, so neither may run before the view is created.
     */
    @JvmField var lockState: AutoLockSettings? = null
    /**
     * Set by update() when a picker's model changes while the fragment cannot touch its view.
     * rebuildPendingPickers clears it once that picker has been rebuilt.
     */
    var pendingIsoUpdate = false
    var pendingApertureUpdate = false
    var pendingExposureUpdate = false
    var exactExposureText: TextView? = null

    var evLabel: TextView? = null
    var evValue: TextView? = null
    /**
     * Theme colors resolved in onViewCreated. updateEvDisplay tints the EV value with errorColor
     * when the filtered EV falls outside the supported range.
     */
    var normalColor = 0
    var errorColor = 0

    /**
     * updateTimerButton shows the timer only when the computed shutter value is at least this. For
     * example, 2 hides the button and 3 shows it.
     */
    val TIMER_MIN_SHUTTER_SPEED_TV = 3

    // Centralized UI update method
    fun refreshAll() {
        apertureSpinner?.updateChipText()
        isoSpinner?.updateChipText()
        exposureSpinner?.updateChipText()
        updateExactExposure()
        updateEvDisplay()
        updateTimerButton()
        updateWarningIcon()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_result_ev, container, false)
    }

    override fun onDestroyView() {
        // Pickers are unbound but their references are kept, and the next setup call unbinds again
        // before replacing them. The view fields are nulled so later model updates cannot write
        // into a destroyed layout.
        apertureSpinner?.unbind()
        isoSpinner?.unbind()
        exposureSpinner?.unbind()
        fLockButton = null
        exposureLockButton = null
        isoLockButton = null
        timerButton = null
        warningIcon = null
        exactExposureText = null
        evLabel = null
        evValue = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Unregisters from the same four singletons that onResume registers with, so no update()
        // arrives while paused.
        DefaultModel.INSTANCE.deleteObserver(this)
        NoFilmSpeed.INSTANCE.deleteObserver(this)
        ApertureModel.INSTANCE.deleteObserver(this)
        DefaultApertureSet.INSTANCE.deleteObserver(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Becoming visible only matters when resumed. A hidden-to-shown change while paused is
        // handled by onResume instead.
        if (hidden || !isResumed) return
        view?.let { rebuildPendingPickers(it) }
        updateLockButtons()
        refreshAll()
    }

    /** Rebuilds the pickers whose lists changed while the fragment was paused or hidden. */
    private fun rebuildPendingPickers(view: View) {
        // Each picker is rebuilt from its current model at most once, however many changes were
        // flagged while away.
        if (pendingIsoUpdate) {
            setupIsoSpinner(view)
            pendingIsoUpdate = false
        }
        if (pendingApertureUpdate) {
            setupApertureSpinner(view)
            pendingApertureUpdate = false
        }
        if (pendingExposureUpdate) {
            setupExposureSpinner(view)
            pendingExposureUpdate = false
        }
    }

    override fun onResume() {
        super.onResume()
        view?.let {
            rebuildPendingPickers(it)
        }

        // Views are brought up to date before observers are registered, which covers value changes
        // that update() dropped while paused.
        updateExactExposure()
        updateEvDisplay()
        updateLockButtons()
        updateTimerButton()
        updateWarningIcon()

        // java.util.Observable ignores an observer already in its set, so repeated resumes do not
        // produce duplicate callbacks.
        DefaultModel.INSTANCE.addObserver(this)
        NoFilmSpeed.INSTANCE.addObserver(this)
        ApertureModel.INSTANCE.addObserver(this)
        DefaultApertureSet.INSTANCE.addObserver(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves a running timer only, which requires a nonzero start time and a positive duration.
        // If no dialog with the tag exists, the !! throws and the catch skips saving, so the
        // bundle gets no timer keys.
        try {
            val dialogFragment =
                parentFragmentManager.findFragmentByTag("exposureTimer") as TimerDialogFragment?
            val startTime = dialogFragment!!.startTime
            val `val` = dialogFragment.durationSeconds
            val name = dialogFragment.timerName
            if (startTime != 0L && `val` != null && `val` > 0) {
                outState.putDouble("countdown", `val`)
                outState.putLong("start", startTime)
                outState.putString("name", name)
            }
        } catch (e: Exception) {
            // Ignore exception
        }
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Read before anything else, because the lock buttons and onValueSelected dereference it.
        lockState = DefaultModel.INSTANCE.autoLockSettings

        if (savedInstanceState != null) {
            // Missing keys read as 0 and 0.0, so a bundle without a saved timer fails the positive
            // check and no dialog is shown.
            val startTime = savedInstanceState.getLong("start")
            val `val` = savedInstanceState.getDouble("countdown")
            val name = savedInstanceState.getString("name")
            if (startTime > 0 && `val` > 0) {
                showExposureTimer(`val`, name, startTime)
            }
        }

        // The numeric argument to LockedSettingDialogBuilder and ToggleSettingClickListener is the
        // same index throughout: 0 is aperture, 1 is exposure time and 2 is ISO. Index 3 is used
        // only for the timer button.
        setupApertureSpinner(view)
        setupIsoSpinner(view)
        setupExposureSpinner(view)

        // F-Number Lock
        fLockButton = view.findViewById(R.id.ImageButton_resultev_f_lock)
        fLockButton?.setOnClickListener(
            ToggleSettingClickListener(
                this,
                0
            )
        )

        // Exposure Lock
        exposureLockButton = view.findViewById(R.id.ImageButton_resultev_exp_lock)
        exposureLockButton?.setOnClickListener(
            ToggleSettingClickListener(
                this,
                1
            )
        )

        // ISO Lock
        isoLockButton = view.findViewById(R.id.ImageButton_resultev_iso_lock)
        isoLockButton?.setOnClickListener(
            ToggleSettingClickListener(
                this,
                2
            )
        )

        // Timer Button
        timerButton = view.findViewById(R.id.ImageButton_resultev_exp_timer)
        timerButton?.setOnClickListener(
            ToggleSettingClickListener(
                this,
                3
            )
        )

        warningIcon = view.findViewById(R.id.ImageButton_resultev_warning)
        exactExposureText = view.findViewById(R.id.textView_resultev_exact_exp)

        // Set up info buttons
        InfoButtonHelper.setupInfoButton(
            view,
            R.id.ImageButton_resultev_Info,
            R.string.infoText_filterResult,
            InfoTextKeys.filterKey
        )
        // The warning view serves two roles: updateWarningIcon sets its visibility, and it is also
        // an info button with its own alert text.
        InfoButtonHelper.setupInfoButton(
            view,
            R.id.ImageButton_resultev_warning,
            R.string.infoText_filterResultAlert,
            InfoTextKeys.filterKey
        )

        evLabel = view.findViewById<TextView?>(R.id.textView_resultev_ev_text)
        evValue = view.findViewById<TextView?>(R.id.textView_resultev_ev)

        // Retrieve theme colors
        val typedValue = TypedValue()
        // The same TypedValue is reused, so normalColor must be copied out before the second
        // resolveAttribute overwrites data.
        view.context.getTheme()
            .resolveAttribute(R.attr.colorOnSurface, typedValue, true)
        normalColor = typedValue.data

        view.context.getTheme()
            .resolveAttribute(R.attr.colorError, typedValue, true)
        errorColor = typedValue.data

        // Sync button and icon visibility
        updateTimerButton()
        updateWarningIcon()
        updateEvDisplay()
    }

    /**
     * Rebuilds the aperture picker from scratch at view creation and whenever the aperture model
     * changes, so the chip reflects the current model.
     */
    fun setupApertureSpinner(parentView: View) {
        apertureSpinner?.unbind()
        val selector = ChipPicker()
        // The !! makes a layout without this chip fail here at setup rather than later.
        val chip: Chip = parentView.findViewById<Chip>(R.id.spinner_resultev_f)!!

        // •••••••••••••••••• 1. Configuration and Binding ••••••••••••••••••
        val config = LockedSettingDialogBuilder(this, 0)
        config.invoke(selector)
        selector.bind(chip)
        apertureSpinner = selector
    }

    fun setupExposureSpinner(parentView: View) {
        exposureSpinner?.unbind()
        val selector = ChipPicker()
        val chip: Chip = parentView.findViewById<Chip>(R.id.spinner_resultev_exp)!!

        // •••••••••••••••••• 1. Configuration and Binding ••••••••••••••••••
        val config = LockedSettingDialogBuilder(this, 1)
        config.invoke(selector)
        selector.bind(chip)
        exposureSpinner = selector
    }

    fun setupIsoSpinner(parentView: View) {
        isoSpinner?.unbind()
        val selector = ChipPicker()
        val chip: Chip = parentView.findViewById<Chip>(R.id.spinner_resultev_iso)!!

        // •••••••••••••••••• 1. Configuration and Binding ••••••••••••••••••
        val config = LockedSettingDialogBuilder(this, 2)
        config.invoke(selector)
        selector.bind(chip)
        isoSpinner = selector
    }

    // --- Lock/Unlock Logic ---

    /**
     * Shows a Toast message indicating that too many settings are locked for calculation.
     */
    fun showTooManyLocksMessage() {
        UiUtils.showToast(activity, R.string.msg_locks_too_many)
        UiUtils.vibrate(context)
    }

    override fun update(observable: Observable, data: Any?) {
        if (DEBUG && Logger2.level() > 0) Logger2.debug("update: start", null)

        // IMPORTANT: Check visibility before accessing requireActivity() in any helper function
        if (!isVisible || view == null) {
            if (observable is IsoSettingsModel) {
                pendingIsoUpdate = true
            } else if (observable is ApertureModel) {
                pendingApertureUpdate = true
            } else if (observable is ExposureTimeController) {
                pendingExposureUpdate = true
            }
        } else if (observable is ExposureModel) {
            if (data is ModePair) {
            }
            val comparison = DefaultModel.INSTANCE.settingsObserver
            // The cast requires the notifying ExposureModel to be a DefaultModel. With DEBUG on, a
            // mismatch shows a toast and, at a positive log level, logs the aperture, time and ISO
            // with the EV.
            val match = comparison.isMismatched(observable as DefaultModel)

            if (DEBUG && match) {
                UiUtils.showToastMessage(
                    requireActivity(),
                    "Result FEI and EV do not match - see log info"
                )
                if (Logger2.level() > 0) {
                    val setting = observable.computedAperture
                    val exposureTime = observable.computedExposureTime
                    val speed = observable.computedFilmSpeed
                    val aForCalc = Triple(setting, exposureTime, speed)
                    val ev = observable.compensatedExposureValue
                    Logger2.warn(
                        "updateResultSpinners: FEI ($aForCalc) and EV ($ev) do not match!",
                        null
                    )
                }
            }

            updateEvDisplay()
            refreshAll()
        } else if (observable is IsoSettingsModel) {
            // Reached only when view was non-null in the check above, so requireView does not
            // throw here.
            val parentView = requireView()
            setupIsoSpinner(parentView)
        } else if (observable is ApertureModel) {
            val parentView = requireView()
            setupApertureSpinner(parentView)
        } else if (observable is ExposureTimeController) {
            val parentView = requireView()
            setupExposureSpinner(parentView)
        }

        if (DEBUG && Logger2.level() > 0) Logger2.debug("update: end", null)
    }

    /**
     * Replaces any timer dialog with the same tag in one transaction and adds it to the back
     * stack. DialogFragment.show adds the dialog under the tag and commits, which lets
     * onSaveInstanceState find it later.
     */
    fun showExposureTimer(countdownTime: Double, name: String?, timeStart: Long) {
        val fm = requireFragmentManager()
        val ft = fm.beginTransaction()
        val existingFragment =
            requireFragmentManager().findFragmentByTag("exposureTimer")
        if (existingFragment != null) {
            ft.remove(existingFragment)
        }
        ft.addToBackStack(null)
        val dialogFragment = TimerDialogFragment()
        val arg = Bundle()
        // The countdown is stored under "time" here, not under the "countdown" key used for saved
        // state. A null name becomes an empty string.
        arg.putDouble("time", countdownTime)
        arg.putLong("start", timeStart)
        arg.putString("name", name ?: "")
        dialogFragment.arguments = arg
        dialogFragment.show(ft, "exposureTimer")
    }

    fun updateLockButtons() {
        // Each icon is set only if its button exists, but lockState!! still requires onViewCreated
        // to have run.
        fLockButton?.let {
            LockIcons.setLockState(it, lockState!!.apertureLocked)
        }
        apertureSpinner?.updateChipText()
        exposureLockButton?.let {
            LockIcons.setLockState(it, lockState!!.exposureTimeLocked)
        }
        exposureSpinner?.updateChipText()
        isoLockButton?.let {
            LockIcons.setLockState(it, lockState!!.isoLocked)
        }
        isoSpinner?.updateChipText()
    }

    /**
     * Handles new values selected in the Chips, performing the ExposureModel update
     * and triggering the UI refresh internally.
     */
    fun onValueSelected(selectedValue: Identifiable) {
        // Every branch uses t = N² × 100 / (2^EV × ISO), with EV taken from
        // compensatedExposureValue, and solves it for an unlocked quantity. The lock on the picked
        // quantity itself is not checked.
        val currentCorrection =
            DefaultModel.INSTANCE

        // A NaN aperture means none was chosen yet, so the pick is stored without solving.
        // Otherwise exposure time is recomputed when it is unlocked and ISO is known. Only if that
        // fails is ISO recomputed from a set shutter speed.
        if (selectedValue is ApertureValue) {
            // F-Stop was selected
            if (currentCorrection.computedAperture.value.isNaN()) {
                // First-time selection
                currentCorrection.computedAperture = selectedValue
            } else if (!lockState!!.exposureTimeLocked && !currentCorrection.computedFilmSpeed.value.isNaN()) {
                // Condition B: F + ISO (Exp free)
                val calculateMeasuredFilterExposurevalue =
                    currentCorrection.compensatedExposureValue!!
                val speed = currentCorrection.computedFilmSpeed.value
                // Example: f/8, EV 12 and ISO 100 give 64 × 100 / (4096 × 100) = 0.015625 s, which
                // is 1/64 s. The time is stored unsnapped in a MercatorProjection.
                val newExp = (selectedValue.value.pow(2) * 100.0 / ((2.0.pow(
                    calculateMeasuredFilterExposurevalue.value
                )) * speed))
                currentCorrection.computedExposureTime = MercatorProjection(newExp)
                currentCorrection.computedAperture = selectedValue
            } else if (!lockState!!.isoLocked && currentCorrection.computedShutterSpeed != null) {
                // Condition C: F + Exp (ISO free)
                val selectedAperture = selectedValue
                val calculateMeasuredFilterExposurevalue =
                    currentCorrection.compensatedExposureValue!!
                val speed = currentCorrection.computedShutterSpeed!!.value
                // The same relation solved for ISO: f/8, EV 12 and 1/64 s give 6400 / (4096 / 64)
                // = 100. The result is then snapped to a listed speed by findClosestOrDefault.
                val newIso = (selectedAperture.value * selectedAperture.value * 100.0 / ((2.0.pow(
                    calculateMeasuredFilterExposurevalue.value
                )) * speed))
                val newSpeed =
                    NoFilmSpeed.INSTANCE.findClosestOrDefault(newIso) as FilmSpeed
                currentCorrection.computedFilmSpeed = newSpeed
                currentCorrection.computedAperture = selectedValue
            } else {
                // Cannot update
                UiUtils.showToast(activity, R.string.msg_locked_cant_calculate)
                UiUtils.vibrate(context)
            }
        } else if (selectedValue is ExposureTimeValue) {
            // Exposure Time was selected
            if (currentCorrection.computedShutterSpeed == null) {
                // A null shutter speed means this is the first time pick, so the time is stored
                // without solving. After that, ISO is solved before aperture.
                currentCorrection.computedExposureTime = MercatorProjection(
                    selectedValue
                )
            } else if (!lockState!!.isoLocked) {
                // Condition C: Exp + F (ISO free)
                val compensatedEV = currentCorrection.computedAperture
                // Solving ISO needs an aperture. Without one, an error is shown and logged, and
                // the model is left unchanged.
                if (!compensatedEV.value.isNaN()) {
                    val calculateMeasuredFilterExposurevalue =
                        currentCorrection.compensatedExposureValue!!
                    val newIso = (compensatedEV.value * compensatedEV.value * 100.0 / ((2.0.pow(
                        calculateMeasuredFilterExposurevalue.value
                    )) * selectedValue.value))
                    val newSpeed =
                        NoFilmSpeed.INSTANCE.findClosestOrDefault(newIso) as FilmSpeed
                    currentCorrection.computedFilmSpeed = newSpeed
                    currentCorrection.computedExposureTime = MercatorProjection(
                        selectedValue
                    )
                } else {
                    UiUtils.showToast(activity, R.string.msg_result_ev_error)
                    if (Logger2.level() > 0) {
                        val string = resources.getString(R.string.msg_result_ev_error)
                        Logger2.warn(string, null)
                    }
                }
            } else if (!lockState!!.apertureLocked && !currentCorrection.computedFilmSpeed.value.isNaN()) {
                // Condition A: Exp + ISO (f free)
                val calculateMeasuredFilterExposurevalue =
                    currentCorrection.compensatedExposureValue!!
                val speed = currentCorrection.computedFilmSpeed.value
                // Solved for aperture as N = √(2^EV × t × ISO / 100). EV 12, 1/64 s and ISO 100
                // give √64 = 8, which is snapped to the nearest listed stop.
                val calculateAperture =
                    ApertureModel.INSTANCE.findClosestOrDefault(sqrt((2.0.pow(
                        calculateMeasuredFilterExposurevalue.value
                    ) * selectedValue.value * speed) / 100))
                currentCorrection.computedAperture = calculateAperture as ApertureValue
                currentCorrection.computedExposureTime = MercatorProjection(
                    selectedValue
                )
            } else {
                // Cannot update
                UiUtils.showToast(activity, R.string.msg_locked_cant_calculate)
                UiUtils.vibrate(context)
            }
        } else if (selectedValue is FilmSpeed) {
            // ISO was selected
            if (currentCorrection.computedFilmSpeed.value.isNaN()) {
                // First-time selection
                currentCorrection.computedFilmSpeed = selectedValue
            } else if (!lockState!!.exposureTimeLocked && !currentCorrection.computedAperture.value.isNaN()) {
                // Condition B: ISO + F (Exp free)
                val calculateMeasuredFilterExposurevalue =
                    currentCorrection.compensatedExposureValue!!
                // An ISO pick recomputes exposure time first and falls back to aperture only when
                // time is locked. For example, f/8, EV 12 and ISO 200 give 6400 / (4096 × 200) ≈
                // 0.0078 s.
                val compensatedEV = currentCorrection.computedAperture
                val newExp = (compensatedEV.value
                    .pow(2) * 100.0
                        / (2.0.pow(
                    calculateMeasuredFilterExposurevalue.value
                ) * selectedValue.value))
                currentCorrection.computedExposureTime = MercatorProjection(newExp)
                currentCorrection.computedFilmSpeed = selectedValue
            } else if (!lockState!!.apertureLocked && currentCorrection.computedShutterSpeed != null) {
                // Condition A: ISO + Exp (f free)
                val calculateMeasuredFilterExposurevalue =
                    currentCorrection.compensatedExposureValue!!
                // Reuses the aperture relation with the current shutter time and the picked ISO.
                val exp = currentCorrection.computedShutterSpeed!!.value
                val newF =
                    ApertureModel.INSTANCE.findClosestOrDefault(sqrt((2.0.pow(
                        calculateMeasuredFilterExposurevalue.value
                    ) * exp * selectedValue.value) / 100)) as ApertureValue
                currentCorrection.computedAperture = newF
                currentCorrection.computedFilmSpeed = selectedValue
            } else {
                // Cannot update
                UiUtils.showToast(activity, R.string.msg_locked_cant_calculate)
                UiUtils.vibrate(context)
            }
        } else {
            // Handle unexpected type
            if (Logger2.level() > 0) {
                // Any other Identifiable leaves the model unchanged; only its class name is
                // logged.
                val canonicalName = selectedValue.javaClass
                    .canonicalName
                Logger2.error(
                    "updateCameraSettings: Invalid value type " + canonicalName,
                    null
                )
            }
        }

        // Runs on every path, so the chips are redrawn even when a pick was refused.
        refreshAll()
    }

    // --- Display Update ---

    /**
     * Updates the EV display TextViews by fetching the compensated EV from the model.
     */
    fun updateEvDisplay() {
        // Fetch the compensated EV directly from the single source of truth.
        val correctionModel =
            DefaultModel.INSTANCE
        val compensatedEV = correctionModel.compensatedExposureValue
        evLabel?.let {
            ExposureTextFormatter.showEvText(requireActivity(), it, compensatedEV)
        }

        evValue?.let {
            val requiredEV = compensatedEV
            ExposureTextFormatter.showEvValue(requireActivity(), it, requiredEV)
            val evc =
                correctionModel.exposureValuesModel
            val measuredValues =
                correctionModel.measuredValues
            // The range test uses measured EV plus filter stops, not the compensated EV shown, and
            // allows half a stop of slack. With min 1 and max 20, a value of 20.5 passes but 20.6
            // does not. A null bound always gives errorColor.
            val evSelected = (measuredValues.ev + correctionModel.filterStops)
            val minDouble = evc.minStop
            val maxDouble = evc.maxStop
            val inRange = (minDouble != null && maxDouble != null &&
                    (evSelected >= (minDouble.value - 0.5) && evSelected <= (maxDouble.value + 0.5)))

            it.setTextColor(if (inRange) normalColor else errorColor)
        }
    }

    /**
     * Updates the warning icon (R.id.ImageButton_resultev_warning) visibility depending on whether the model reports mismatched settings.
     */
    fun updateWarningIcon() {
        warningIcon?.let {
            val correctionModel =
                DefaultModel.INSTANCE
            // Visible only while the model reports a mismatch. GONE otherwise, so the icon takes
            // no layout space.
            val visibility = if (correctionModel.settingsObserver.isMismatched(
                    correctionModel
                )
            ) View.VISIBLE else View.GONE
            it.visibility = visibility
        }
    }

    /**
     * Updates the visibility of the timer button (R.id.ImageButton_resultev_exp_timer) based on the computed shutter speed.
     */
    fun updateTimerButton() {
        timerButton?.let {
            // With no shutter speed set yet, the button stays hidden.
            val speed = DefaultModel.INSTANCE.computedShutterSpeed
            // INVISIBLE keeps the button's space, so the row does not shift when the button
            // appears.
            val visibility = if (speed != null && speed.value >= TIMER_MIN_SHUTTER_SPEED_TV) View.VISIBLE else View.INVISIBLE
            it.visibility = visibility
        }
    }

    /**
     * Updates the exact exposure time text view based on the current computed exposure time.
     */
    fun updateExactExposure() {
        exactExposureText?.let {
            val exposureTime = DefaultModel.INSTANCE.computedExposureTime
            // Formatted with the default locale; the duration text itself comes from
            // formatDuration.
            it.text = String.format(
                Locale.getDefault(),
                "exact: %s",
                exposureTime.formatDuration()
            )
        }
    }
}
