/*
 * Shows a flash screen that finds its child views by hand, wires chip selectors and a guide-number
 * editor, and prints a distance computed from the shared Step1Preset. Changes come in through
 * update: preset notifications redraw the distance and, for some parameter kinds, rebuild the
 * profile chip, while ChangeNotifier notifications redraw it only when the length unit changed.
 * Observers on ChangeNotifier, NoFilmSpeed, ApertureModel and LevelKeyTwo are added in onResume
 * and removed in onPause. The Step1Preset observer lives from onViewCreated to onDestroyView, so
 * preset changes still arrive while paused. Unit, precision and purchase state are checked again
 * on each resume.
 */
package app.camera.flash

import app.camera.UnitConverter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import com.drarozo.android.fw.dagger.IAppEnvironmentProvider as IAppProvider
import billing.BillingManagerImpl
import billing.PurchaseManager
import app.camera.ChangeNotifier
import app.camera.LengthUnit
import app.camera.ModePair
import app.camera.ResultType
import app.picker.ChipSelectorBinder
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.android.gms.analytics.Tracker
import com.google.android.material.chip.Chip
import com.google.android.material.textfield.TextInputEditText
import com.drarozo.fotoapp.R
import com.drarozo.fotoapp.settings.flash.FlashListActivity
import app.core3.AnalyticsManager
import app.core3.AppEnvironment
import app.help3.InfoButtonHelper
import app.icons.InfoTextKeys
import app.layout.RecordLayoutViews
import app.exposure3.ApertureModel
import app.exposure3.FilmSpeed
import app.exposure3.LabeledValue
import app.exposure3.FlashSettings as LevelKeyTwo
import app.exposure3.NoFilmSpeed
import app.exposure3.FlashDefaults
import app.exposure3.Step1Preset
import app.purchase.PurchaseLauncher
import purchase.ProductCatalog
import android.preference.PreferenceManager
import selector.ChipSelectorController
import app.ui.BaseFragment
import app.ui.UiUtils
import app.views.ViewLookup
import app.distance.DistanceWatcher
import java.util.Observable
import java.util.Observer
import kotlin.math.sqrt

class FlashFragment : BaseFragment(), Observer {

    private lateinit var apertureSelector: ChipSelectorBinder
    private var isoSelector: ChipSelectorBinder? = null
    private lateinit var flashOutputSelector: ChipSelectorBinder
    private var gnProfileSelector: ChipSelectorBinder? = null
    private var distanceController: GuideNumberEditor? = null
    /**
     * Precision used for the last redraw, set inside updateDistance; onResume compares the stored
     * preference against it to decide whether to redraw.
     */
    private var precision = 0
    /**
     * Length unit the distance text was last drawn in; onResume and update redraw when
     * UnitConverter reports a different one.
     */
    private var flashSource = LengthUnit.none
    /**
     * Distance from the previous updateDistance; a different new value plays the fade-in
     * animation, so the first draw animates unless its distance is 0.0.
     */
    private var lastDistance = 0.0
    lateinit var myDataContext: ResultType
    /**
     * True when ProductCatalog.flashPro is owned; it hides the purchase button and lets
     * refreshGnProfileChip offer every profile.
     */
    private var purchaseHidden = false
    @JvmField var binding: RecordLayoutViews? = null
    private var purchaseButton: ImageButton? = null
    lateinit var appEnvironment: AppEnvironment
    protected var tracker: Tracker? = null
    private var flashListDialog: ChipSelectorController? = null

    companion object {
        const val NO_FLAG = 0
    }

    override fun onAttach(context: Context) {
        // The application must implement IAppProvider, or this cast throws ClassCastException; the
        // environment is fetched before super.onAttach runs.
        val componentProvider =
            context.applicationContext as IAppProvider
        val appComponent = componentProvider.appComponents().appComponent
        appEnvironment = appComponent.appEnvironment()
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tracker = AnalyticsManager.getTracker()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.flash_standard, container, false)
        // id of the first required child view that could not be found
        var missingId = R.id.ImageButton_flash_Info
        // Each required child is looked up in turn, and missingId is moved to the next id before
        // each lookup, so when the chain stops the error names the first view not found.
        if (ViewLookup.findChildViewById<ImageButton>(view, R.id.ImageButton_flash_Info) != null) {
            missingId = R.id.ImageButton_purchase
            val purchase = ViewLookup.findChildViewById<ImageButton>(view, R.id.ImageButton_purchase)
            if (purchase != null) {
                missingId = R.id.ImageButton_unitOfMeasurement
                val unitButton = ViewLookup.findChildViewById<View>(view, R.id.ImageButton_unitOfMeasurement)
                if (unitButton != null) {
                    /* generated view binding of the unit button; its result is not kept:
                    UnitButtonBinding.bind(unitButton)
                    */
                    missingId = R.id.RelativeLayout_flash_title
                    if (ViewLookup.findChildViewById<RelativeLayout>(view, R.id.RelativeLayout_flash_title) != null) {
                        missingId = R.id.actionIcon
                        if (ViewLookup.findChildViewById<ImageView>(view, R.id.actionIcon) != null) {
                            missingId = R.id.flashApertureSelectorChip
                            val apertureChip = ViewLookup.findChildViewById<Chip>(view, R.id.flashApertureSelectorChip)
                            if (apertureChip != null) {
                                missingId = R.id.flashChip
                                val flashChip = ViewLookup.findChildViewById<Chip>(view, R.id.flashChip)
                                if (flashChip != null) {
                                    // The root is cast only after the flash chip is found; a root
                                    // of another type throws ClassCastException, not the
                                    // missing-view error, and the same root fills two
                                    // RecordLayoutViews slots.
                                    val root = view as NestedScrollView
                                    missingId = R.id.flashIsoSelectorChip
                                    val isoChip = ViewLookup.findChildViewById<Chip>(view, R.id.flashIsoSelectorChip)
                                    if (isoChip != null) {
                                        missingId = R.id.flashOutputSelectorChip
                                        val outputChip = ViewLookup.findChildViewById<Chip>(view, R.id.flashOutputSelectorChip)
                                        if (outputChip != null) {
                                            missingId = R.id.gnProfileSelectorChip
                                            val gnProfileChip = ViewLookup.findChildViewById<Chip>(view, R.id.gnProfileSelectorChip)
                                            if (gnProfileChip != null) {
                                                missingId = R.id.guideNumberEditText
                                                val guideNumberText = ViewLookup.findChildViewById<TextInputEditText>(
                                                    view, R.id.guideNumberEditText
                                                )
                                                if (guideNumberText != null) {
                                                    // The one lookup with no null check and no missingId
                                                    // update; whatever it returns is passed on as it is.
                                                    val guideline = ViewLookup.findChildViewById<Guideline>(
                                                        view, R.id.guideline_vert_separator
                                                    )
                                                    missingId = R.id.textView_distance
                                                    val distanceText = ViewLookup.findChildViewById<TextView>(view, R.id.textView_distance)
                                                    if (distanceText != null) {
                                                        missingId = R.id.textView_flash_titleText
                                                        if (ViewLookup.findChildViewById<TextView>(view, R.id.textView_flash_titleText) != null) {
                                                            missingId = R.id.textView_label_distance
                                                            if (ViewLookup.findChildViewById<TextView>(view, R.id.textView_label_distance) != null) {
                                                                missingId = R.id.textView_label_gnprofile
                                                                if (ViewLookup.findChildViewById<TextView>(view, R.id.textView_label_gnprofile) != null) {
                                                                    binding = RecordLayoutViews(
                                                                        root, purchase, apertureChip, flashChip, root,
                                                                        isoChip, outputChip, gnProfileChip, guideNumberText,
                                                                        guideline, distanceText
                                                                    )
                                                                    return root
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the id into a readable
        // name for the exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        // Undoes the wiring of onViewCreated; the isInitialized checks keep lateinit selectors
        // that were never assigned from throwing UninitializedPropertyAccessException.
        Step1Preset.INSTANCE.deleteObserver(this)
        if (distanceController != null) {
            distanceController!!.unregister()
        }
        distanceController = null
        if (flashListDialog != null) {
            flashListDialog!!.detachObservable()
        }
        if (isoSelector != null) {
            isoSelector!!.unbind()
        }
        if (::apertureSelector.isInitialized) {
            apertureSelector.unbind()
        }
        if (::flashOutputSelector.isInitialized) {
            flashOutputSelector.unbind()
        }
        if (gnProfileSelector != null) {
            gnProfileSelector!!.unbind()
        }
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        ChangeNotifier.shared.deleteObserver(this)
        NoFilmSpeed.INSTANCE.deleteObserver(this)
        ApertureModel.INSTANCE.deleteObserver(this)
        LevelKeyTwo.INSTANCE.deleteObserver(this)
    }

    override fun onResume() {
        super.onResume()
        val view = view
        if (distanceController != null) {
            distanceController!!.refresh()
        }

        // unit change detection
        val context = requireActivity()
        val `in` = UnitConverter.getUnit(context)
        // flashSource advances only when a view exists, so a unit change seen without a view is
        // still picked up on a later check.
        if (flashSource != `in` && view != null) {
            updateDistance(view)
            flashSource = `in`
        }
        val pm: PurchaseManager = BillingManagerImpl.purchaseManager
        // Read on every resume, so a purchase made elsewhere hides the button when the screen
        // returns.
        purchaseHidden = pm.isPurchased(ProductCatalog.flashPro)
        if (purchaseButton != null) {
            purchaseButton!!.setVisibility(if (purchaseHidden) View.GONE else View.VISIBLE)
        }
        // -1 marks an empty cache; the resource default is loaded once and then shared through
        // UiUtils.
        if (UiUtils.cachedPrecision == -1) {
            UiUtils.cachedPrecision = context.resources.getInteger(R.integer.default_output_precision)
        }
        val sharedPrefs =
            context.getSharedPreferences(
                PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE)
        val prec = UiUtils.cachedPrecision.toString()
        val pref =
            sharedPrefs.getString(
                "pref_key_precision_setting", prec)
        // The preference is stored as a string, so a non-numeric value makes toInt throw
        // NumberFormatException.
        val pr = pref!!.toInt()
        if (pr != precision && view != null) {
            updateDistance(view)
        }
        ChangeNotifier.shared.addObserver(this)
        NoFilmSpeed.INSTANCE.addObserver(this)
        ApertureModel.INSTANCE.addObserver(this)
        LevelKeyTwo.INSTANCE.addObserver(this)
        // Runs after purchaseHidden is refreshed, because the profile list it builds depends on
        // that flag.
        refreshGnProfileChip()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        myDataContext = ResultType.FLASH
        InfoButtonHelper.setupInfoButton(
            view, R.id.ImageButton_flash_Info, R.string.infoText_flash,
            InfoTextKeys.FLASH
        )
        flashSource = UnitConverter.getUnit(view.context)

        // my flashes selector
        val flashListDialog = ChipSelectorController()
        val flashChip = binding!!.recordView as Chip
        flashListDialog.setItemsModel(FlashDefaults.INSTANCE)
        // The filter's result is cast to Boolean, so it must return one or the cast throws.
        flashListDialog.attachObservable(Step1Preset.INSTANCE) { o, a -> SettingSelector.OBSERVABLE_FILTER.invoke(o, a) as Boolean }
        flashListDialog.setTitleResId(R.string.title_flash_select_dialog)
        flashListDialog.setIconResId(R.drawable.icon_myFlashesButtonToolbar)
        flashListDialog.currentDisplayValue = FlashSummaryProvider(this, 0)
        flashListDialog.currentItem = SettingProvider.gnProfileSummary
        flashListDialog.onIndexSelected = { ItemSelectAction(this, 1).invoke(it) }
        flashListDialog.mySettingsClass = FlashListActivity::class.java
        flashListDialog.bindChip(flashChip)
        // Kept in the field so onDestroyView can detach it from Step1Preset.
        this@FlashFragment.flashListDialog = flashListDialog
        val apertureSel = ChipSelectorBinder()
        val apertureChip = binding!!.pauseView as Chip
        SettingDialogConfigurator.APERTURE_DIALOG.invoke(apertureSel)
        apertureSel.bind(apertureChip)
        apertureSelector = apertureSel
        val isoSel = ChipSelectorBinder()
        val isoChip = binding!!.controlsView as Chip
        SettingDialogConfigurator.ISO_DIALOG.invoke(isoSel)
        isoSel.bind(isoChip)
        isoSelector = isoSel
        val outputSel = ChipSelectorBinder()
        val outputChip = binding!!.doneButton as Chip
        SettingDialogConfigurator.FLASH_OUTPUT_DIALOG.invoke(outputSel)
        outputSel.bind(outputChip)
        flashOutputSelector = outputSel

        // gn edit
        val context = requireContext()
        // Edits the guide-number field against Step1Preset; onResume refreshes it, updateDistance
        // rewrites its text and onDestroyView unregisters it.
        distanceController = GuideNumberEditor(
            context, view, Step1Preset.INSTANCE, R.id.guideNumberEditText, myDataContext
        )
        // purchase button
        purchaseButton = view.findViewById(R.id.ImageButton_purchase)
        // The button is optional here; without it no purchase flow can be started from this
        // screen.
        if (purchaseButton != null) {
            purchaseButton!!.setOnClickListener { v: View? ->
                val activity = requireActivity()
                PurchaseLauncher.startPurchase(activity, ProductCatalog.flashPro, appEnvironment)
            }
        }
        DistanceWatcher(view.context, view) { v: View -> ItemSelectAction(this, 0).invoke(v) }
        // Must follow the flashOutputSelector assignment above, since updateDistance first calls
        // updateChipText on that lateinit field.
        updateDistance(view)
        Step1Preset.INSTANCE.addObserver(this)
    }

    // recreates the gn profile chip selector from the current flash
    private fun refreshGnProfileChip() {
        // binding stays null until onCreateView has found every required view, so nothing is
        // rebuilt before then.
        if (binding == null) {
            return
        }
        if (gnProfileSelector != null) {
            // The old binder is released before a new one is bound to the same chip.
            gnProfileSelector!!.unbind()
        }
        val camera = Step1Preset.INSTANCE.getFlash()
        val profiles =
            if (purchaseHidden || camera.isDefault || camera.profiles.size <= 1) {
                camera.getProfileArray().toList()
            } else {
                arrayOf(camera.profiles[0]).toList()
            }
        // init / update flash profile chip select model
        val gnProfileSel = ChipSelectorBinder()
        val gnProfileChip = binding!!.cancelButton as Chip
        GnProfileDialogAction(profiles, this, 1).invoke(gnProfileSel)
        gnProfileSel.bind(gnProfileChip)
        gnProfileSelector = gnProfileSel
    }

    protected fun updateDistance(view: View) {
        flashOutputSelector.updateChipText()
        val context = requireActivity()
        precision = UiUtils.getPrecision(context)
        val result = view.findViewById<TextView>(R.id.textView_distance)
        val preset = Step1Preset.INSTANCE
        val `val` = preset.value
        val r1 = preset.aperture2
        val N = r1.value
        // The distance works out as (value / N) × sqrt(iso / 100) × sqrt(p). Example: value 32, N
        // 8, ISO 400, p 0.5 gives f 4, sqrt(4) = 2, m3 8, sqrt(1 / 0.5) ≈ 1.414, distance ≈ 5.66.
        val f = `val` / N
        var speedValue = preset.filmSpeed
        // With no speed on the preset, the current ISO from NoFilmSpeed is used.
        if (speedValue == null) {
            speedValue = NoFilmSpeed.INSTANCE.currentIso
        }
        val m = speedValue.value
        val m2 = m.toDouble() / 100.0
        val m3 = sqrt(m2) * f
        var power = preset.flashOutput
        // With no output on the preset, the flash selected in LevelKeyTwo supplies the value.
        if (power == null) {
            power =
                LevelKeyTwo.INSTANCE.getSelectedFlash() as LabeledValue
        }
        val p = power.value
        val distance = m3 / sqrt(1.0 / p)
        if (result != null) {
            var c = requireActivity()
            val distName = UiUtils.formatValueOrInfinity(
                c, UnitConverter.fromMetersFor(c, distance),
                UiUtils.getPrecision(c)
            )
            result.setText(distName)
            if (lastDistance != distance) {
                // The animation plays only when the value changed, so repeated notifications with
                // the same inputs do not flash the text again.
                val statusText = binding!!.statusText
                if (statusText != null) YoYo.with(Techniques.FadeIn).duration(1000).playOn(
                    statusText
                )
            }
            lastDistance = distance
        }
        if (distanceController != null) {
            // Rewrites the editor text from its own value so it is shown in the current unit and
            // precision.
            distanceController!!.updateText(distanceController!!.getValue())
        }
    }

    override fun update(data: Observable?, data1: Any?) {
        val view = view
        if (data is Step1Preset) {
            if (data1 is ModePair) {
                // Only ModePair payloads carry a parameter; other preset notifications skip
                // straight to the redraw below.
                val pair = data1 as ModePair?
                val parameter = pair!!.parameter
                // these two parameter kinds invalidate the gn profile chip
                if (parameter.ordinal == 13 || parameter.ordinal == 15) {
                    if (isVisible && view != null) {
                        refreshGnProfileChip()
                    } else {
                        // When hidden, the binder is dropped rather than rebuilt; the next
                        // onResume rebuilds it through refreshGnProfileChip.
                        if (gnProfileSelector != null) {
                            gnProfileSelector!!.unbind()
                        }
                        gnProfileSelector = null
                    }
                }
            }
            // Every preset notification redraws the distance when a view exists, visible or not.
            if (view != null) {
                updateDistance(view)
            }
        }
        // Notifications from sources other than Step1Preset and ChangeNotifier pass through this
        // method without effect.
        if (isVisible && view != null && data is ChangeNotifier) {
            val context = view.context
            val `in` = UnitConverter.getUnit(context)
            if (flashSource != `in`) {
                updateDistance(view)
                flashSource = `in`
            }
        }
    }

    override fun dismiss() {
        // Sets the inherited paused flag, then rebuilds the profile chip from the flash now in the
        // preset.
        paused = true
        refreshGnProfileChip()
    }
}
