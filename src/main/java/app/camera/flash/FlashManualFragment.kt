/*
 * Drives a manual flash screen: it shows a flash output readout, aperture, ISO and exposure chip
 * selectors in two panels, a guide number editor, a flash and profile picker, a focus distance
 * seek bar, and Zenrazo exposure readings, all backed by the shared DefaultAperture model.
 * onCreateView resolves every view into binding, onViewCreated builds the controllers on top of it
 * and registers with DefaultAperture, and onResume registers with four more observables. update()
 * redraws at once while the fragment is visible and otherwise sets pending flags that onResume
 * consumes. binding must exist before onViewCreated or updateReadout run, because both read it
 * with !!.
 */
package app.camera.flash

import app.camera.UnitConverter
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import app.camera.flash.FlashOutputViews as w3_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import app.callbacks.DispatchFunction
import app.camera.ChangeNotifier
import app.camera.LengthUnit
import app.camera.ModePair
import app.camera.ResultType
import app.camera.flash.PanelViews as AppComponent
import app.core3.AnalyticsManager
import app.core3.AppEnvironment
import app.camera.flash.FlashManualViews as CameraDetailBinding
import app.distance.DistanceWatcher
import app.dof.DofFarLimitField
import app.exposure.FocusSeekBarBinder
import app.exposure.UserEvController
import app.exposure2.ActivityProvider
import app.exposure3.ApertureModel
import app.exposure3.DefaultAperture
import app.exposure3.EvThumbnails
import app.exposure3.ExposureTimeController
import app.exposure3.ExposureValueDefault
import app.exposure3.FlashSettings
import app.exposure3.FlashMode
import app.exposure3.LabeledValue
import app.exposure3.IsoValue
import app.exposure3.IsoSettingsModel
import app.exposure3.NoFilmSpeed
import app.exposure3.FlashDefaults
import app.help3.HelpLinks
import app.help3.InfoButtonHelper
import app.icons.InfoTextKeys
import logging.Logger2
import app.multi.ObjectDistanceBinding
import app.multi.UnitOfMeasurementBinding
import app.picker.ChipSelectorBinder
import android.preference.PreferenceManager
import app.purchase.PurchaseLauncher
import purchase.ProductCatalog
import app.ui.BaseFragment
import app.ui.UiUtils
import app.views.ViewLookup
import billing.BillingManagerImpl
import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.drarozo.fotoapp.FotoAppApplication
import com.drarozo.fotoapp.R
import com.drarozo.android.fw.dagger.IAppEnvironmentProvider as IAppProvider
import com.drarozo.fotoapp.settings.flash.FlashListActivity
import zenrazo.ExposureReading
import zenrazo.ZenrazoFeature
import selector.ChipSelectorController
import java.util.Observable
import java.util.Observer

class FlashManualFragment : BaseFragment(), Observer {
    /**
     * Set by update() when an IsoSettingsModel, ApertureModel or ExposureTimeController change
     * arrives while the fragment is hidden or has no view. onResume then rebinds the matching
     * chips in both panels and clears the flag.
     */
    private var pendingFxUpdate = false
    private var pendingIsoUpdate = false
    private var pendingExpUpdate = false
    /**
     * Binders for the chips in the scenario panel (scenario_fei). Each bind method unbinds the old
     * binder before storing a new one, so one binder per chip stays live.
     */
    private var scenarioFxSpinner: ChipSelectorBinder? = null
    private var scenarioIsoSpinner: ChipSelectorBinder? = null
    private var scenarioExpSpinner: ChipSelectorBinder? = null
    /**
     * Binders for the same three chips in the settings panel (settings_fei), configured with
     * different dialog variants than the scenario panel.
     */
    private var settingsFxSpinner: ChipSelectorBinder? = null
    private var settingsIsoSpinner: ChipSelectorBinder? = null
    private var settingsExpSpinner: ChipSelectorBinder? = null
    /**
     * Checked with isInitialized in onDestroy and onViewCreated, since onDestroy can run without
     * onViewCreated, and a recreated view must detach the previous controller.
     */
    private lateinit var flashSelectorChip: ChipSelectorController
    /**
     * Replaced on every setupFocusDistanceSeekBar call, which detaches the previous binder first.
     */
    private var focusDistanceController: FocusSeekBarBinder? = null
    /**
     * Set to ResultType.FLASH in onViewCreated before GuideNumberEditor and DofFarLimitField
     * receive it; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var myDataContext: ResultType
    /**
     * Precision that updateReadout last read from the pref_key_precision_setting preference;
     * onResume compares the stored setting against it to decide whether to rebuild the readout.
     */
    private var outputPrecision = 0
    /**
     * Refreshed in onResume from the billing state of flashPro; it hides the purchase button and
     * lets refreshProfileChips offer every profile. It starts false, so the first profile list
     * built in onViewCreated is the limited one until onResume rebuilds it.
     */
    private var purchased = false
    private lateinit var tracker: Tracker
    private lateinit var las: ZenrazoFeature

    /**
     * Created in onViewCreated only when the matching panel view exists, so these stay null
     * otherwise and the onResume calls are skipped.
     */
    private var scenarioEvView: UserEvController? = null
    private var settingsEvView: UserEvController? = null

    /**
     * Passed to the Zenrazo button setup and to permission results, so both continue through the
     * same callback object.
     */
    private val lightAnalyzerCallback = ActivityProvider(this, 1)

    /**
     * Null when the layout has no ImageButton_purchase; onResume then skips the visibility change.
     */
    private var purchaseButton: ImageButton? = null

    /**
     * Assigned in onCreateView. refreshProfileChips returns early while it is null, but
     * updateReadout and onViewCreated dereference it with !!.
     */
    @JvmField var binding: CameraDetailBinding? = null

    private lateinit var appEnvironment: AppEnvironment

    /**
     * Distance unit the readout and seek bar were last built for. onViewCreated sets it, and
     * onResume and update() compare it by identity to rebuild after a unit change.
     */
    private var currentContext: LengthUnit = LengthUnit.none

    /**
     * Rebuilt by refreshProfileChips and set to null when profile parameters change while the
     * fragment is hidden.
     */
    private var gnProfileSelector: ChipSelectorBinder? = null

    private var guideNumberController: GuideNumberEditor? = null

    /**
     * Sets the paused flag and rebuilds the profile chip. requireView() makes this valid only
     * while the fragment has a view; otherwise it throws IllegalStateException.
     */
    override fun dismiss() {
        paused = true
        refreshProfileChips(requireView())
    }

    /**
     * A non-null parse result means the request belonged to the Zenrazo feature, so it counts as
     * handled even when its mode is not -1 and nothing is applied. Only a null result is passed on
     * to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val lastExposureReading: ExposureReading?

        var handled = false

        // see if we have a valid response
        lastExposureReading = las.parseZenrazoResult(requestCode, resultCode, data)

        // Only a reading with mode -1 is applied. It shows aperture, shutter speed and EV in a
        // snackbar, feeds the luminance into DefaultAperture, redraws, caches the photo as a
        // thumbnail and logs an analytics event.
        if (lastExposureReading != null) {
            // we may have a valid result
            if (lastExposureReading.mode == -1) {
                // The snackbar needs a view; without one the reading is still applied silently.
                val view = view
                if (view != null) {
                    UiUtils.showSnackbar(
                        view,
                        R.string.msg_zenrazo_exif,
                        arrayOf<Any>(lastExposureReading.aperture,
                        lastExposureReading.shutterSpeed,
                        lastExposureReading.ev)
                    )
                }
                val luminance = lastExposureReading.luminance
                // The luminance goes into the shared model first, so the updateReadout call that
                // follows reads the new state.
                DefaultAperture.INSTANCE.setExposureSettings(luminance)
                updateReadout()
                // A reading may carry no bitmap; the thumbnail is then skipped and the rest still
                // runs.
                val bitmap = lastExposureReading.bitmap as Bitmap?
                if (bitmap != null) {
                    // The thumbnail is keyed by the value findClosestOrDefault picks for the
                    // luminance. The cast to IsoValue throws ClassCastException if another type
                    // comes back.
                    EvThumbnails.cacheEvThumbnail(
                        requireContext(), bitmap,
                        ExposureValueDefault.INSTANCE.findClosestOrDefault(luminance) as IsoValue
                    )
                }
                // One analytics event per applied reading, under the flash manual category with
                // the zenrazo label.
                tracker.send(
                    HitBuilders.EventBuilder()
                        .setCategory(getString(R.string.event_cat_flash_manual))
                        .setAction(getString(R.string.event_action_Set))
                        .setLabel(getString(R.string.event_label_zenrazo))
                        .build()
                )
            }
            // Set for any non-null parse result, not only for applied readings.
            handled = true
        }
        if (!handled) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        context?.applicationContext as IAppProvider
        // Needed later by the EV controllers and by PurchaseLauncher. It is fetched before
        // super.onCreate, so it is ready before any later lifecycle step.
        appEnvironment = FotoAppApplication.appComponent.appEnvironmentProvider.get()
        super.onCreate(savedInstanceState)
        // The tracker and the Zenrazo feature both exist from onCreate on; onActivityResult and
        // onViewCreated read them without checks.
        tracker = AnalyticsManager.getTracker()
        las = ZenrazoFeature(requireContext())
    }

    /**
     * Inflates flash_manual and resolves every required view by id. A missing view throws
     * NullPointerException naming the resource, so a layout mismatch fails at inflation rather
     * than at first use. The views are grouped into nested holders (output, guide number profile,
     * Zenrazo, optional object distance) and stored in binding.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView: View = inflater.inflate(R.layout.flash_manual, container, false)

        val infoButton = ViewLookup.findChildViewById(rootView, R.id.ImageButton_flashmanual_Info) as ImageButton?
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    rootView.resources.getResourceName(R.id.ImageButton_flashmanual_Info)
            )
        val scenarioInfo = ViewLookup.findChildViewById(rootView, R.id.ImageButton_mflash_scenario_Info) as ImageButton?
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    rootView.resources.getResourceName(R.id.ImageButton_mflash_scenario_Info)
            )
        val settingsInfo = ViewLookup.findChildViewById(rootView, R.id.ImageButton_mflash_setting_Info) as ImageButton?
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    rootView.resources.getResourceName(R.id.ImageButton_mflash_setting_Info)
            )
        val flashTitle = ViewLookup.findChildViewById(rootView, R.id.RelativeLayout_flash_title) as RelativeLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    rootView.resources.getResourceName(R.id.RelativeLayout_flash_title)
            )
        val actionIcon = ViewLookup.findChildViewById(rootView, R.id.actionIcon) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(R.id.actionIcon)
            )
        val flashScrollContainer = ViewLookup.findChildViewById(rootView, R.id.flash_container) as NestedScrollView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(R.id.flash_container)
            )
        val flashChipRow = ViewLookup.findChildViewById(rootView, R.id.flashManualChip) as Chip?
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(R.id.flashManualChip)
            )
        // Children of the flashOutput include are looked up inside rawOutputView, so their ids
        // resolve within that sub-layout only.
        val rawOutputView = ViewLookup.findChildViewById<View>(rootView, R.id.flashOutput)
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(R.id.flashOutput)
            )
        val noFlashRequiredButton =
            ViewLookup.findChildViewById(rawOutputView, R.id.ImageButton_noflashrequired_warning) as ImageButton?
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                        rawOutputView.resources.getResourceName(R.id.ImageButton_noflashrequired_warning)
                )
        val outputIndicator =
            ViewLookup.findChildViewById(rawOutputView, R.id.flashOutputIndicator) as RoundCornerProgressBar?
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                        rawOutputView.resources.getResourceName(R.id.flashOutputIndicator)
                )
        val outputText = ViewLookup.findChildViewById(rawOutputView, R.id.flashOutputText) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + rawOutputView.resources.getResourceName(R.id.flashOutputText)
            )
        val outputTitleLabel = ViewLookup.findChildViewById(rawOutputView, R.id.flashOutputTitleLabel) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    rawOutputView.resources.getResourceName(R.id.flashOutputTitleLabel)
            )
        val noFlashRequiredGroup =
            ViewLookup.findChildViewById(rawOutputView, R.id.groupNoFlashRequiredWarning) as Group?
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                        rawOutputView.resources.getResourceName(R.id.groupNoFlashRequiredWarning)
                )
        val noFlashRequiredText =
            ViewLookup.findChildViewById(rawOutputView, R.id.textView_noflashrequired_warning) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                        rawOutputView.resources.getResourceName(R.id.textView_noflashrequired_warning)
                )
        // Throws ClassCastException if the include's root is not a ConstraintLayout.
        val rawOutputGroup = rawOutputView as ConstraintLayout
        // updateReadout reads c, d and E back with casts to TextView, RoundCornerProgressBar and
        // Group. These assignments must keep those view types, or the casts there fail.
        val outputBinding = w3_2().apply {
            a = rawOutputGroup
            b = noFlashRequiredButton
            d = outputIndicator
            c = outputText
            e = outputTitleLabel
            E = noFlashRequiredGroup
            F = noFlashRequiredText
        }
        val scenarioEvContainer = ViewLookup.findChildViewById(rootView, R.id.fragmentScenarioEv) as FrameLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(R.id.fragmentScenarioEv)
            )
        val settingsEvContainer = ViewLookup.findChildViewById(rootView, R.id.fragmentSettingsEv) as FrameLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(R.id.fragmentSettingsEv)
            )
        // The guide number panel's children are resolved inside its own root, the same way as the
        // output block.
        val rawGnProfileView = ViewLookup.findChildViewById<View>(rootView, R.id.gnProfile)
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(R.id.gnProfile)
            )
        val gnPurchaseButton = ViewLookup.findChildViewById(rawGnProfileView, R.id.ImageButton_purchase) as ImageButton?
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    rawGnProfileView.resources.getResourceName(R.id.ImageButton_purchase)
            )
        val gnText = ViewLookup.findChildViewById(rawGnProfileView, R.id.editText_guide_number) as TextInputEditText?
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    rawGnProfileView.resources.getResourceName(R.id.editText_guide_number)
            )
        val gnProfileChip = ViewLookup.findChildViewById(rawGnProfileView, R.id.gnProfileSelectorChip) as Chip?
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    rawGnProfileView.resources.getResourceName(R.id.gnProfileSelectorChip)
            )
        val gnTextInput = ViewLookup.findChildViewById(rawGnProfileView, R.id.gnTextInput) as TextInputLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + rawGnProfileView.resources.getResourceName(R.id.gnTextInput)
            )
        val gnLabel = ViewLookup.findChildViewById(rawGnProfileView, R.id.textView_label_gnprofile) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    rawGnProfileView.resources.getResourceName(R.id.textView_label_gnprofile)
            )
        val rawGnProfile = rawGnProfileView as ConstraintLayout
        // refreshProfileChips reads gnProfileSelectorChip from this holder to bind the profile
        // selector.
        val gnProfileBinding = AppComponent(
            rawGnProfile,
            gnPurchaseButton,
            gnText,
            gnProfileChip,
            gnTextInput,
            gnLabel,
            12
        )

        // The Zenrazo panel holds its info button, the Zenrazo button and the light sensor button,
        // each resolved inside its root.
        val rawZenrazoView = ViewLookup.findChildViewById<View>(rootView, R.id.layoutZenrazo)
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(R.id.layoutZenrazo)
            )
        val zenrazoInfo =
            ViewLookup.findChildViewById(rawZenrazoView, R.id.ImageButton_zenrazo_Info) as ImageButton?
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                        rawZenrazoView.resources.getResourceName(R.id.ImageButton_zenrazo_Info)
                )
        val zenrazoButton = ViewLookup.findChildViewById(rawZenrazoView, R.id.button_zenrazo) as MaterialButton?
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    rawZenrazoView.resources.getResourceName(R.id.button_zenrazo)
            )
        val lightsensorButton =
            ViewLookup.findChildViewById(rawZenrazoView, R.id.button_lightsensor) as MaterialButton?
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                        rawZenrazoView.resources.getResourceName(R.id.button_lightsensor)
                )
        val rawZenrazoGroup = rawZenrazoView as ConstraintLayout
        val zenrazoLabel = ViewLookup.findChildViewById(rawZenrazoView, R.id.zenrazoLabel) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    rawZenrazoView.resources.getResourceName(R.id.zenrazoLabel)
            )
        val zenrazoLayout = AppComponent(
            rawZenrazoGroup,
            zenrazoInfo,
            zenrazoButton,
            lightsensorButton,
            rawZenrazoGroup,
            zenrazoLabel,
            13
        )

        // the object distance block is optional in this layout
        val rawObjectDistance = ViewLookup.findChildViewById<View>(rootView, R.id.objectDistance)
        // Unlike the other blocks, the object distance block may be absent and yields null. When
        // it is present, its three children are required and throw like the rest.
        val objectDistanceLayout = if (rawObjectDistance != null) {
            val unitOfMeasurementView =
                ViewLookup.findChildViewById<View>(rawObjectDistance, R.id.ImageButton_unitOfMeasurement)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " +
                            rawObjectDistance.resources.getResourceName(R.id.ImageButton_unitOfMeasurement)
                    )
            // The unit button is wrapped by its own binding class rather than kept as a plain
            // view.
            val unitOfMeasurement = UnitOfMeasurementBinding.bind(unitOfMeasurementView)
            val distanceText =
                ViewLookup.findChildViewById(rawObjectDistance, R.id.editText_distance) as TextInputEditText?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " +
                            rawObjectDistance.resources.getResourceName(R.id.editText_distance)
                    )
            val distanceInput =
                ViewLookup.findChildViewById(rawObjectDistance, R.id.objectDistanceLayout) as TextInputLayout?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " +
                            rawObjectDistance.resources.getResourceName(R.id.objectDistanceLayout)
                    )
            ObjectDistanceBinding(
                rawObjectDistance as RelativeLayout,
                unitOfMeasurement,
                distanceText,
                distanceInput
            )
        } else {
            null
        }
        // Looking up both panel containers here makes them required at inflation, even though
        // later code still null-checks findViewById for them.
        val scenarioFeiContainer = ViewLookup.findChildViewById<View>(rootView, R.id.scenario_fei)
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(R.id.scenario_fei)
            )
        /* generated view binding; its result is not kept:
        FeiBinding.bind(scenarioFeiContainer)
        */
        val settingsFeiContainer = ViewLookup.findChildViewById<View>(rootView, R.id.settings_fei)
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(R.id.settings_fei)
            )
        /* generated view binding; its result is not kept:
        FeiBinding.bind(settingsFeiContainer)
        */
        val titleText = ViewLookup.findChildViewById(rootView, R.id.textView_flash_titleText) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    rootView.resources.getResourceName(R.id.textView_flash_titleText)
            )
        // Argument order must match the holder's constructor. onViewCreated reads flashManualChip,
        // and updateReadout reads flashOutputViews from it.
        binding = CameraDetailBinding(
            rootView,
            infoButton,
            scenarioInfo,
            settingsInfo,
            flashTitle,
            actionIcon,
            flashScrollContainer,
            flashChipRow,
            outputBinding,
            scenarioEvContainer,
            settingsEvContainer,
            gnProfileBinding,
            zenrazoLayout,
            objectDistanceLayout,
            titleText
        )

        // The view is returned only after binding is set, so onViewCreated can rely on it.
        return rootView
    }

    /**
     * Releases the flash selector's link to DefaultAperture; the guard covers a fragment whose
     * view was never created.
     */
    override fun onDestroy() {
        if (::flashSelectorChip.isInitialized) {
            flashSelectorChip.detachObservable()
        }
        super.onDestroy()
    }

    /**
     * Removes the DefaultAperture observer added at the end of onViewCreated and releases every
     * view-bound binder and controller. A recreated view registers all of them again.
     */
    override fun onDestroyView() {
        DefaultAperture.INSTANCE.deleteObserver(this)

        guideNumberController?.unregister()

        focusDistanceController?.detach()
        gnProfileSelector?.unbind()

        scenarioFxSpinner?.unbind()
        scenarioIsoSpinner?.unbind()
        scenarioExpSpinner?.unbind()

        settingsFxSpinner?.unbind()
        settingsIsoSpinner?.unbind()
        settingsExpSpinner?.unbind()

        super.onDestroyView()
    }

    /**
     * Removes the four observers added in onResume. The DefaultAperture observer stays until
     * onDestroyView, so its updates still arrive while paused, and update() then checks isVisible.
     */
    override fun onPause() {
        ChangeNotifier.shared.deleteObserver(this)
        NoFilmSpeed.INSTANCE.deleteObserver(this)
        ApertureModel.INSTANCE.deleteObserver(this)
        FlashSettings.INSTANCE.deleteObserver(this)

        super.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // The permission result is handed to the zenrazo feature, which continues with
        // lightAnalyzerCallback.
        las.onRequestPermissionsResult(
            requireActivity(),
            requestCode,
            permissions,
            grantResults,
            lightAnalyzerCallback
        )
    }

    /**
     * Catches up on anything that changed while paused: pending chip rebinds, the guide number
     * text, seek bar progress, distance unit, purchase state, output precision and profile chips.
     * Only then does it bind the EV buttons and register the four observers that onPause removes.
     */
    override fun onResume() {
        super.onResume()

        val view = view
        if (view != null) {
            val scenarioFeiView = view.findViewById<View>(R.id.scenario_fei)
            val settingsFeiView = view.findViewById<View>(R.id.settings_fei)
            // Each flag is cleared after its panels are handled, even when a panel is missing, so
            // a change is replayed at most once.
            if (pendingIsoUpdate) {
                if (scenarioFeiView != null) {
                    bindIsoSpinner(scenarioFeiView)
                }
                if (settingsFeiView != null) {
                    bindSettingsIsoSpinner(settingsFeiView)
                }
                pendingIsoUpdate = false
            }
            if (pendingFxUpdate) {
                if (scenarioFeiView != null) {
                    bindFxSpinner(scenarioFeiView)
                }
                if (settingsFeiView != null) {
                    bindSettingsFxSpinner(settingsFeiView)
                }
                pendingFxUpdate = false
            }
            if (pendingExpUpdate) {
                if (scenarioFeiView != null) {
                    bindExpSpinner(scenarioFeiView)
                }
                if (settingsFeiView != null) {
                    bindSettingsExpSpinner(settingsFeiView)
                }
                pendingExpUpdate = false
            }
            // The guide number and seek bar may be stale after changes made elsewhere while
            // paused.
            guideNumberController?.refresh()
            focusDistanceController?.syncProgress()
            val distanceUnit = UnitConverter.getUnit(view.context)
            // A unit changed while paused rebuilds the readout and seek bar, and the unit is
            // recorded so the next ChangeNotifier update compares against the unit in effect now.
            if (currentContext !== distanceUnit) {
                updateReadout()
                setupFocusDistanceSeekBar(view)
                currentContext = distanceUnit
            }
            // Purchase state is read on every resume, so a purchase finished elsewhere shows up
            // here.
            purchased = BillingManagerImpl.instance.isPurchased(
                ProductCatalog.flashPro
            )
            purchaseButton?.visibility = if (purchased) View.GONE else View.VISIBLE
            val activity: Context = requireActivity()
            // -1 means the shared cached precision is not loaded yet. It is filled once from the
            // default_output_precision resource and used as the preference default.
            if (UiUtils.cachedPrecision == -1) {
                UiUtils.cachedPrecision = activity.resources.getInteger(R.integer.default_output_precision)
            }
            // With no saved preference and a resource default of 2, getString returns "2". If the
            // last readout used 1, the values differ and the readout is rebuilt, which stores 2 in
            // outputPrecision.
            val precisionString = activity.getSharedPreferences(
                PreferenceManager.getDefaultSharedPreferencesName(activity), Context.MODE_PRIVATE
            ).getString("pref_key_precision_setting", UiUtils.cachedPrecision.toString())
            // toInt throws NumberFormatException if the stored preference is not numeric.
            if (precisionString!!.toInt() != outputPrecision) {
                updateReadout()
            }
            // Runs after purchased is refreshed, so the profile list matches the current purchase
            // state.
            refreshProfileChips(view)
        }

        // The EV controllers exist only if their panels were found in onViewCreated.
        scenarioEvView?.bindButtons()
        settingsEvView?.bindButtons()

        // These registrations pair with the removals in onPause; registering twice without a pause
        // would not add duplicates for java.util.Observable.
        ChangeNotifier.shared.addObserver(this)
        NoFilmSpeed.INSTANCE.addObserver(this)
        ApertureModel.INSTANCE.addObserver(this)
        FlashSettings.INSTANCE.addObserver(this)
    }

    /**
     * Builds every controller on top of binding in a fixed order. myDataContext is set before the
     * editors that take it. refreshProfileChips runs after the flash selector exists. The readout
     * is drawn once before the DefaultAperture observer starts delivering updates.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val scenarioFeiView = view.findViewById<View>(R.id.scenario_fei)
        val settingsFeiView = view.findViewById<View>(R.id.settings_fei)

        if (scenarioFeiView != null) {
            // Each panel gets its own EV controller with its own accessor argument, and each is
            // created only if its container exists.
            scenarioEvView =
                UserEvController(requireActivity(), scenarioFeiView, FlashEvAccessor(1), appEnvironment)
        }
        if (settingsFeiView != null) {
            settingsEvView =
                UserEvController(requireActivity(), settingsFeiView, FlashEvAccessor(2), appEnvironment)
        }

        // The EV child fragments are added only when their tag is absent, because the child
        // fragment manager restores them after recreation and adding again would duplicate them.
        try {
            val fragmentManager = childFragmentManager
            if (fragmentManager.findFragmentByTag("settingsev") == null) {
                val eFragment = StatusObserverFragment()
                val fragTransaction = fragmentManager.beginTransaction()
                fragTransaction.add(R.id.fragmentSettingsEv, eFragment, "settingsev")
                fragTransaction.commit()
            }
            if (fragmentManager.findFragmentByTag("scenarioev") == null) {
                val eFragment = ObservingSettingsFragment()
                val fragTransaction = fragmentManager.beginTransaction()
                fragTransaction.add(R.id.fragmentScenarioEv, eFragment, "scenarioev")
                fragTransaction.commit()
            }
        } catch (e: Exception) {
            // Failures are logged only when the logger level is above 0; otherwise they are
            // dropped and view setup goes on without the child fragments.
            if (Logger2.level() > 0) {
                Logger2.error("onCreateView: Exception can't load fragments", e)
            }
        }

        // Must be set before GuideNumberEditor and DofFarLimitField below receive it.
        myDataContext = ResultType.FLASH

        // sets up the info button(s)
        InfoButtonHelper.setupInfoButton(
            view,
            R.id.ImageButton_flashmanual_Info,
            R.string.infoText_flash_manual,
            InfoTextKeys.flashManual
        )
        InfoButtonHelper.setupInfoButton(
            view, R.id.ImageButton_mflash_scenario_Info,
            R.string.infoText_flash_manual_scenario,
            InfoTextKeys.flashManualScenario
        )
        InfoButtonHelper.setupInfoButton(
            view, R.id.ImageButton_mflash_setting_Info, R.string.infoText_flash_manual_camera_setting,
            InfoTextKeys.flashManualCameraSetting
        )
        // The Zenrazo info button takes a help link instead of an info text key.
        InfoButtonHelper.setupInfoButton(
            view, R.id.ImageButton_zenrazo_Info,
            R.string.infoText_zenrazo,
            HelpLinks.zenrazoLink
        )

        // localize distance units
        currentContext = UnitConverter.getUnit(view.context)
        // Safe to dereference here only because onCreateView has just assigned binding.
        val flashChip = binding!!.flashManualChip as Chip
        // A new view on a surviving fragment instance would otherwise leave the old controller
        // attached to DefaultAperture.
        if (::flashSelectorChip.isInitialized) {
            flashSelectorChip.detachObservable()
        }
        // Lists FlashDefaults items and follows DefaultAperture through EXPOSURE_SETTER. Choosing
        // a flash rebuilds the profile chips, since the selected flash decides which profiles
        // exist, and the settings entry opens FlashListActivity.
        flashSelectorChip = ChipSelectorController().apply {
            setItemsModel(FlashDefaults.INSTANCE)
            attachObservable(DefaultAperture.INSTANCE) { o, a -> SettingSelector.EXPOSURE_SETTER.invoke(o, a) as Boolean }
            setTitleResId(R.string.title_flash_select_dialog)
            setIconResId(R.drawable.icon_myFlashesButtonToolbar)
            currentDisplayValue = GnProfileSummaryProvider(this@FlashManualFragment, 0)
            currentItem = SettingProvider.gnOption
            onIndexSelected = { _: Int -> refreshProfileChips(requireView()) }
            mySettingsClass = FlashListActivity::class.java
            bindChip(flashChip)
        }

        // Runs with purchased still at its current value, false on first creation; onResume
        // rebuilds the chips once the purchase state is read.
        refreshProfileChips(view)

        // Kept in a field so onResume and updateReadout can refresh its text and onDestroyView can
        // unregister it.
        guideNumberController = GuideNumberEditor(
            requireContext(),
            view,
            DefaultAperture.INSTANCE,
            R.id.editText_guide_number,
            myDataContext
        )

        // Binds the distance field to DefaultAperture for this data context; only the constructor
        // call is needed here.
        DofFarLimitField(
            requireContext(),
            view,
            DefaultAperture.INSTANCE,
            R.id.editText_distance,
            myDataContext,
            null
        )

        // Also rebuilt later whenever the distance unit changes.
        setupFocusDistanceSeekBar(view)

        // The button may be missing, so both the listener and the stored reference tolerate null.
        val button = view.findViewById<ImageButton>(R.id.ImageButton_purchase)
        purchaseButton = button
        // The purchase button starts the flash pro purchase.
        button?.setOnClickListener { PurchaseLauncher.startPurchase(requireActivity(), ProductCatalog.flashPro, appEnvironment) }

        // Both Zenrazo entry points are wired here; readings come back through onActivityResult,
        // and permission results through onRequestPermissionsResult.
        las.setupZenrazoButton(lightAnalyzerCallback)
        las.setupLightSensorButton(view, this, ActivityProvider(this, 1))
        // Scenario and settings panels bind the same chip ids with different dialog variants, and
        // lookups are scoped to each panel view so the ids resolve to separate chips.
        if (scenarioFeiView != null) {
            bindFxSpinner(scenarioFeiView)
            bindIsoSpinner(scenarioFeiView)
            bindExpSpinner(scenarioFeiView)
        }
        if (settingsFeiView != null) {
            bindSettingsFxSpinner(settingsFeiView)
            bindSettingsIsoSpinner(settingsFeiView)
            bindSettingsExpSpinner(settingsFeiView)
        }
        // Drawn once before observing, so the first screen shows the current model even if no
        // update arrives.
        updateReadout()
        DefaultAperture.INSTANCE.addObserver(this)
    }

    /**
     * Rebuilds the distance watcher and the seek bar binder. The watcher redraws the readout on
     * distance changes. The old binder is detached before the new one replaces it. The !! requires
     * focusDistanceSeekBar to exist in the view.
     */
    private fun setupFocusDistanceSeekBar(view: View) {
        DistanceWatcher(view.context, view) { updateReadout() }
        focusDistanceController?.detach()
        val distanceSeekBar: SeekBar = view.findViewById<SeekBar>(R.id.focusDistanceSeekBar)!!
        focusDistanceController = FocusSeekBarBinder(
            view.context,
            view,
            DefaultAperture.INSTANCE,
            distanceSeekBar,
            ResultType.FLASH_MANUAL,
            null
        )
    }

    /**
     * Rebuilds the guide number profile chip for the flash currently selected in DefaultAperture.
     * The full profile list is offered if the app is purchased, the flash is the default one, or
     * it has at most one profile. Otherwise only the first profile is offered: an unpurchased
     * custom flash with 3 profiles shows just profiles[0]. The old binder is unbound first, and
     * nothing happens while binding is null.
     */
    fun refreshProfileChips(view: View) {
        if (binding == null) return
        gnProfileSelector?.unbind()
        val selectedFlash = DefaultAperture.INSTANCE.getFlash()
        // without a purchase only the first profile of a multi-profile flash is offered
        val data = if (purchased || selectedFlash.isDefault || selectedFlash.profiles.size <= 1) {
            selectedFlash.profileArray.toList()
        } else {
            arrayOf(selectedFlash.profiles[0]).toList()
        }
        val selector = ChipSelectorBinder()
        // Throws ClassCastException if gnProfile is not a PanelViews or its selector view is not a
        // Chip.
        val profileChip = (binding!!.gnProfile as AppComponent).gnProfileSelectorChip as Chip
        GnProfileDialogFactory(data, this, 1).invoke(selector)
        selector.bind(profileChip)
        gnProfileSelector = selector
    }

    /**
     * Scenario aperture chip, configured with APERTURE_DIALOG_ALT; the settings panel uses
     * APERTURE_DIALOG_LATE on the same chip id.
     */
    private fun bindFxSpinner(view: View) {
        scenarioFxSpinner?.unbind()
        val selector = ChipSelectorBinder()
        val chip: Chip = view.findViewById<Chip>(R.id.spinner_fx)!!
        SettingDialogConfigurator.APERTURE_DIALOG_ALT.invoke(selector)
        selector.bind(chip)
        scenarioFxSpinner = selector
    }

    /**
     * Scenario exposure chip, configured with EXPOSURE_DIALOG; the settings panel uses
     * EXPOSURE_DIALOG_ALT.
     */
    private fun bindExpSpinner(view: View) {
        scenarioExpSpinner?.unbind()
        val selector = ChipSelectorBinder()
        val chip: Chip = view.findViewById<Chip>(R.id.spinner_exp)!!
        SettingDialogConfigurator.EXPOSURE_DIALOG.invoke(selector)
        selector.bind(chip)
        scenarioExpSpinner = selector
    }

    /**
     * Routes notifications by observable type. DefaultAperture changes may rebuild the profile
     * chip and redraw the readout. ChangeNotifier triggers a rebuild when the distance unit
     * changed. ISO, aperture and exposure model changes rebind their chips at once while visible,
     * or set a pending flag for onResume otherwise.
     */
    override fun update(o: Observable?, arg: Any?) {
        if (o is DefaultAperture) {
            if (arg is ModePair) {
                // parameters that change the guide number profiles
                when (arg.parameter.ordinal) {
                    // For parameter ordinal 14 while hidden, for example, the binder is dropped;
                    // onResume's refreshProfileChips later creates a fresh one.
                    13, 14, 15 -> if (isVisible && view != null) {
                        refreshProfileChips(requireView())
                    } else {
                        gnProfileSelector?.unbind()
                        gnProfileSelector = null
                    }
                }
            }
            // Readout changes are skipped while hidden; onResume rebuilds the readout only for
            // unit or precision changes.
            if (isVisible) {
                updateReadout()
            }
        } else if (o is ChangeNotifier && isVisible) {
            // Same unit check as onResume; while hidden it is skipped here and picked up on
            // resume.
            val rootView = view
            if (rootView != null) {
                val distanceUnit = UnitConverter.getUnit(rootView.context)
                if (currentContext !== distanceUnit) {
                    updateReadout()
                    setupFocusDistanceSeekBar(rootView)
                    currentContext = distanceUnit
                }
            }
        }

        // This block runs for every observable. A type other than the three checked below neither
        // rebinds chips nor sets a flag.
        if (isVisible && view != null) {
            val scenarioFei = requireView().findViewById<View>(R.id.scenario_fei)
            val settingsFei = requireView().findViewById<View>(R.id.settings_fei)
            if (o is IsoSettingsModel) {
                if (scenarioFei != null) {
                    bindIsoSpinner(scenarioFei)
                }
                if (settingsFei != null) {
                    bindSettingsIsoSpinner(settingsFei)
                }
            } else if (o is ApertureModel) {
                if (scenarioFei != null) {
                    bindFxSpinner(scenarioFei)
                }
                if (settingsFei != null) {
                    bindSettingsFxSpinner(settingsFei)
                }
            } else if (o is ExposureTimeController) {
                if (scenarioFei != null) {
                    bindExpSpinner(scenarioFei)
                }
                if (settingsFei != null) {
                    bindSettingsExpSpinner(settingsFei)
                }
            }
        } else {
            // Hidden or viewless: remember which chip group is stale instead of touching views.
            if (o is IsoSettingsModel) {
                pendingIsoUpdate = true
            } else if (o is ApertureModel) {
                pendingFxUpdate = true
            } else if (o is ExposureTimeController) {
                pendingExpUpdate = true
            }
        }
    }

    /**
     * Scenario ISO chip, configured with ISO_DIALOG_ALT; the settings panel uses ISO_DIALOG_LATE.
     */
    private fun bindIsoSpinner(view: View) {
        scenarioIsoSpinner?.unbind()
        val selector = ChipSelectorBinder()
        val chip: Chip = view.findViewById<Chip>(R.id.spinner_iso)!!
        SettingDialogConfigurator.ISO_DIALOG_ALT.invoke(selector)
        selector.bind(chip)
        scenarioIsoSpinner = selector
    }

    /**
     * Settings aperture chip; the findViewById is scoped to the settings panel, so it gets that
     * panel's spinner_fx.
     */
    private fun bindSettingsFxSpinner(view: View) {
        settingsFxSpinner?.unbind()
        val selector = ChipSelectorBinder()
        val chip: Chip = view.findViewById<Chip>(R.id.spinner_fx)!!
        SettingDialogConfigurator.APERTURE_DIALOG_LATE.invoke(selector)
        selector.bind(chip)
        settingsFxSpinner = selector
    }

    /**
     * Settings exposure chip, configured with EXPOSURE_DIALOG_ALT.
     */
    private fun bindSettingsExpSpinner(view: View) {
        settingsExpSpinner?.unbind()
        val selector = ChipSelectorBinder()
        val chip: Chip = view.findViewById<Chip>(R.id.spinner_exp)!!
        SettingDialogConfigurator.EXPOSURE_DIALOG_ALT.invoke(selector)
        selector.bind(chip)
        settingsExpSpinner = selector
    }

    /**
     * Settings ISO chip, configured with ISO_DIALOG_LATE.
     */
    private fun bindSettingsIsoSpinner(view: View) {
        settingsIsoSpinner?.unbind()
        val selector = ChipSelectorBinder()
        val chip: Chip = view.findViewById<Chip>(R.id.spinner_iso)!!
        SettingDialogConfigurator.ISO_DIALOG_LATE.invoke(selector)
        selector.bind(chip)
        settingsIsoSpinner = selector
    }

    /**
     * Redraws everything derived from DefaultAperture: the text of all six chips, the output
     * label, the no-flash warning and the output bar. It then records the precision in use and
     * reformats the guide number. It requires binding, an attached activity and non-null exposure
     * values, because each is dereferenced with !! or require.
     */
    private fun updateReadout() {
        scenarioFxSpinner?.updateChipText()
        scenarioIsoSpinner?.updateChipText()
        scenarioExpSpinner?.updateChipText()
        settingsFxSpinner?.updateChipText()
        settingsIsoSpinner?.updateChipText()
        settingsExpSpinner?.updateChipText()

        val outputTextView = (binding!!.flashOutputViews as w3_2).c as TextView
        val exposureModel = DefaultAperture.INSTANCE
        // A null flashOutput falls back to FlashMode.defaultFlash, both for the label here
        // and for the progress value below.
        outputTextView.text = (exposureModel.flashOutput ?: (FlashMode.defaultFlash.value as LabeledValue)).name
        // The warning is hidden when the exposure value is below the calculated one and shown
        // otherwise: with 10 against 12 it is hidden, and with 12 against 12 it is shown.
        val noFlashWarning = (binding!!.flashOutputViews as w3_2).E as Group
        val exposureValue = exposureModel.exposureValue!!.value
        noFlashWarning.visibility =
            if (exposureValue < exposureModel.calculatedExposureValue!!.value) View.INVISIBLE else View.VISIBLE
        // The bar's progress is the output value times 1000, animated over 300 ms, so an output
        // value of 0.25 moves the bar to 250.
        val flashOutput = (exposureModel.flashOutput ?: (FlashMode.defaultFlash.value as LabeledValue)).value
        val objectAnimator =
            ObjectAnimator.ofFloat(
                (binding!!.flashOutputViews as w3_2).d as RoundCornerProgressBar,
                "progress",
                (flashOutput * 1000.0f).toFloat()
            )
        objectAnimator.interpolator = AccelerateDecelerateInterpolator()
        objectAnimator.duration = 300L
        objectAnimator.start()

        // remember the precision the readout was built with
        val context: Context = requireActivity()
        // Same lazy default as in onResume, so the stored precision matches what onResume compares
        // against.
        if (UiUtils.cachedPrecision == -1) {
            UiUtils.cachedPrecision = context.resources.getInteger(R.integer.default_output_precision)
        }
        val precisionSetting = context.getSharedPreferences(
            PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE
        ).getString("pref_key_precision_setting", UiUtils.cachedPrecision.toString())
        // onResume compares the saved setting against this value to decide whether to redraw.
        outputPrecision = precisionSetting!!.toInt()
        // Reformats the current guide number so its text follows the latest model and precision.
        guideNumberController?.let {
            it.updateText(it.getValue())
        }
    }

    companion object {
        const val ZERO_VALUE = 0
    }
}
