/*
 * Computes three circle-of-confusion values (comfort, minimum viewing distance, print resolution)
 * from the selected print, camera sensor and eye-resolution settings, and shows each with its
 * matching viewing distance and dpi. onCreate restores print side and length unit, onCreateView
 * inflates and checks the required views, and onViewCreated wires chips, spinners, input fields,
 * buttons and the graph before running updateCalculations once. After that the fragment observes
 * the shared ZalveVanModel and recomputes on selected parameter changes; the updating flag blocks
 * re-entrant notifications. Pressing a CoC button or choosing a chip item pushes a value into
 * DofController, and the buttons highlight whichever value matches the controller.
 */
package app.zalvevan

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import app.zalvevan.CocCalcViews as l_2
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import app.camera.ModePair as DataNotification
import app.camera.LengthUnit
import app.camera.ResultType
import app.camera.UnitConverter
import app.core3.AnalyticsManager
import app.dof2.DofController
import app.exposure3.ZalveVanModel
import app.exposure3.DefaultFilmSettings
import app.exposure3.DefaultPrintDefinition
import app.help3.InfoButtonHelper
import app.dof.ObservableFilter
import app.exposure3.PrintDefinition
import com.drarozo.android.fw.ui.TabSliderActivity
import app.icons.InfoTextKeys
import logging.Logger2
import android.preference.PreferenceManager
import app.ui.BaseFragment
import app.ui.UiUtils
import com.google.android.gms.analytics.Tracker
import com.google.android.material.chip.Chip
import com.drarozo.fotoapp.R
import com.drarozo.fotoapp.settings.camera.CameraListActivity
import com.drarozo.fotoapp.settings.selvero.SelveRoListActivity
import preference.DisplaySettings
import selector.ChipSelectorController
import java.util.Locale
import java.util.Observable
import java.util.Observer
import kotlin.math.tan

/**
 * Observer of the shared model; its JvmField results and getMagnification are also read from
 * outside, since the graph loop in updateCalculations reaches them through it.model.fragment.
 */
class ZalveVanFragment : BaseFragment(), Observer {

    /**
     * Holds the value returned by DisplaySettings.getEyeResolution, refreshed at the start of
     * every updateCalculations run.
     */
    @JvmField var sensorDiagonalMm = 0.0
    /**
     * Read from the pref_key_comfViewingAngle preference, falling back to 60 when unset or
     * unparsable.
     */
    private var comfViewingAngle = 0.0 // degree

    /**
     * Both fields are created in onViewCreated and unregistered and nulled in onDestroyView, so
     * they are null while no view exists.
     */
    private var comfortCalc: ZalveVanField? = null
    private var resolutionCalc: ZalveVanField? = null
    private var depthOfFieldCalc: CocGraphController? = null

    /**
     * Last computed CoC values in the unit that setMicrometerText multiplies by 1000 × 1000 for
     * display; updateCocButtons compares them against the controller's current value.
     */
    @JvmField var comfCoc = 0.0
    @JvmField var minCoc = 0.0
    @JvmField var resCoc = 0.0

    /**
     * Fallback labels only; onViewCreated replaces all five with localized strings before any text
     * is formatted.
     */
    private var cmLabel = "cm"
    private var mLabel = "mtr"
    private var ftLabel = "ft"
    private var inchLabel = "in"
    private var dpiLabel = "dpi"

    /**
     * Text colors resolved from theme attributes in onViewCreated, used to mark the CoC button
     * that equals the current controller value.
     */
    private var defaultColor: Int = 0
    private var highlightColor: Int = 0

    /**
     * Chooses which dimension (width, height or diagonal) of both print and sensor enters the
     * calculation; any value other than HEIGHT or DIAG is treated as width.
     */
    @JvmField var printSide = PrintSide.NONE
    /**
     * none means the user has made no explicit choice, so onViewCreated derives a default from
     * UnitConverter.getUnit.
     */
    @JvmField var lengthUnit = LengthUnit.none

    lateinit var tracker: Tracker

    @JvmField val model = ZalveVanModel.INSTANCE
    private val selveRoModel : DefaultPrintDefinition = DefaultPrintDefinition.INSTANCE

    private lateinit var cameraSelectorChip: ChipSelectorController
    private lateinit var selveRoSelectorChip: ChipSelectorController

    /**
     * Null until onCreateView succeeds; onViewCreated dereferences it with !! when binding the two
     * chips.
     */
    private var binding: l_2? = null

    /**
     * Set while update runs so that model changes triggered by the recalculation do not start a
     * nested update.
     */
    var updating = false

    /**
     * Saved state takes priority over preferences. A missing preference yields the empty default,
     * which matches no enum constant, so valueOf throws and the catch selects PrintSide.NONE or
     * LengthUnit.none.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tracker = AnalyticsManager.getTracker()
        if (savedInstanceState != null) {
            printSide = savedInstanceState.getSerializable("printSide") as PrintSide
            lengthUnit = savedInstanceState.getSerializable("uom") as LengthUnit
        } else {
            PreferenceManager.getDefaultSharedPreferences(requireContext()).let {
                val printSideName = it.getString("zalvevan_printside", "") as String
                printSide = try {
                    PrintSide.valueOf(printSideName)
                } catch (e: Exception) {
                    PrintSide.NONE
                }
                val uomName = it.getString("zalvevan_uom", "") as String
                lengthUnit = try {
                    LengthUnit.valueOf(uomName)
                } catch (e: Exception) {
                    LengthUnit.none
                }
            }
        }
    }

    /**
     * Looks up the required views one after another; missingId is advanced before each lookup, so
     * when one returns null the exception names exactly that view. The separator is not checked
     * and may be passed as null.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val fragmentRootView = inflater.inflate(R.layout.coc_calc, container, false)
        // id of the first required view that could not be found
        var missingId = R.id.ImageButton_coc_calc_Info
        val infoButton = fragmentRootView.findViewById<ImageButton?>(R.id.ImageButton_coc_calc_Info)
        if (infoButton != null) {
            missingId = R.id.RelativeLayout_coc_calc_title
            val titleLayout = fragmentRootView.findViewById<RelativeLayout?>(R.id.RelativeLayout_coc_calc_title)
            if (titleLayout != null) {
                missingId = R.id.actionIcon
                val actionIcon = fragmentRootView.findViewById<ImageView?>(R.id.actionIcon)
                if (actionIcon != null) {
                    missingId = R.id.cameraCocChip
                    val cameraChip = fragmentRootView.findViewById<Chip?>(R.id.cameraCocChip)
                    if (cameraChip != null) {
                        missingId = R.id.selveRoCocChip
                        val selveRoChip = fragmentRootView.findViewById<Chip?>(R.id.selveRoCocChip)
                        if (selveRoChip != null) {
                            val separator = fragmentRootView.findViewById<View?>(R.id.separatorMiddle)
                            missingId = R.id.textView_coc_calc_titleText
                            val titleText = fragmentRootView.findViewById<TextView?>(R.id.textView_coc_calc_titleText)
                            if (titleText != null) {
                                binding = l_2(
                                    fragmentRootView as NestedScrollView,
                                    infoButton,
                                    titleLayout,
                                    actionIcon,
                                    cameraChip,
                                    selveRoChip,
                                    separator,
                                    titleText,
                                )
                                return binding!!.a as NestedScrollView
                            }
                        }
                    }
                }
            }
        }
        // Turns the id into its resource name so the error message identifies the missing view.
        val resourceName = fragmentRootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Removes this observer and detaches both chips before dropping the field controllers, so no
     * model notification reaches views that no longer exist.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        model.deleteObserver(this)
        depthOfFieldCalc = null
        cameraSelectorChip.detachObservable()
        selveRoSelectorChip.detachObservable()
        comfortCalc?.unregister()
        comfortCalc = null
        resolutionCalc?.unregister()
        resolutionCalc = null
    }

    /**
     * Refreshes both input fields on every resume so they reflect model changes made while the
     * fragment was paused.
     */
    override fun onResume() {
        super.onResume()
        comfortCalc?.refresh()
        resolutionCalc?.refresh()
    }

    /**
     * Writes the two choices to the bundle for recreation and to shared preferences for a fresh
     * start; onCreate reads the strings back with valueOf.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        savedInstanceState.putSerializable("printSide", printSide)
        savedInstanceState.putSerializable("uom", lengthUnit)
        PreferenceManager.getDefaultSharedPreferences(requireContext()).edit()
            .putString("zalvevan_printside", printSide.toString())
            .putString("zalvevan_uom", lengthUnit.toString())
            .apply()
    }

    /**
     * Order matters: colors and labels must be set before updateCalculations formats text, and the
     * graph controller must exist before that final call fills it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        cmLabel = view.resources.getString(R.string.label_zalvevan_uom_centimeter_short)
        mLabel = view.resources.getString(R.string.label_zalvevan_uom_meter_short)
        ftLabel = view.resources.getString(R.string.label_zalvevan_uom_feet_short)
        inchLabel = view.resources.getString(R.string.label_zalvevan_uom_inch_short)
        dpiLabel = view.resources.getString(R.string.label_zalvevan_dpi)

        var typedValue = TypedValue()
        // The resolved TypedValue data holds the color integer; a fresh TypedValue is used for the
        // second attribute.
        view.context.theme.resolveAttribute(R.attr.cocButtonUseDefaultColor, typedValue, true)
        defaultColor = typedValue.data
        typedValue = TypedValue()
        view.context.theme.resolveAttribute(R.attr.cocButtonUseHighlightColor, typedValue, true)
        highlightColor = typedValue.data

        model.addObserver(this)

        InfoButtonHelper.setupInfoButton(
            view,
            R.id.ImageButton_coc_calc_Info,
            R.string.infoText_coc_calc,
            InfoTextKeys.COC_CALC,
        )
        InfoButtonHelper.setupInfoButton(
            view,
            R.id.ImageButton_coc_calc_comf,
            R.string.infoText_coc_calc_comf,
            InfoTextKeys.COC_CALC,
        )
        InfoButtonHelper.setupInfoButton(
            view,
            R.id.ImageButton_coc_calc_min,
            R.string.infoText_coc_calc_min,
            InfoTextKeys.COC_CALC
        )
        InfoButtonHelper.setupInfoButton(
            view,
            R.id.ImageButton_coc_calc_res,
            R.string.infoText_coc_calc_res,
            InfoTextKeys.COC_CALC
        )

        // The camera chip refreshes only for notifications that pass V1_FILTER. Choosing an item
        // loads that camera setup into the model and then pushes model.coc to the depth-of-field
        // controller.
        cameraSelectorChip = ChipSelectorController()
        cameraSelectorChip.apply {
            itemsModel = DefaultFilmSettings.INSTANCE
            attachObservable(model) { o, _ -> ObservableFilter.V1_FILTER.matches(o) }
            titleResId = R.string.title_camera_select_dialog
            iconResId = R.drawable.icon_myCamerasButtonToolbar
            currentItem = { model.camera }
            currentDisplayValue = { model.camera.toString() }
            onIndexSelected = {
                model.loadCameraSetup(it)
                applyCocFromModel(model.coc)
            }
            mySettingsClass = CameraListActivity::class.java
        }.bindChip(binding!!.e as Chip)

        // Unlike the camera chip, this one refreshes on every model notification; choosing an item
        // sets the selected PrintDefinition on the model before applying model.coc.
        selveRoSelectorChip = ChipSelectorController()
        selveRoSelectorChip.apply {
            itemsModel = selveRoModel
            attachObservable(model) { o, _ -> ObservableFilter.ALWAYS.matches(o) }
            titleResId = R.string.title_selvero_select_dialog
            iconResId = R.drawable.icon_mySelveroButtonToolbar
            currentItem = { model.selveRo }
            currentDisplayValue = { model.selveRo.toString() }
            onIndexSelected = {
                model.setSelveRo(selveRoModel.getItem(it) as PrintDefinition)
                applyCocFromModel(model.coc)
            }
            mySettingsClass = SelveRoListActivity::class.java
        }.bindChip(binding!!.f as Chip)

        // comfortCalc edits the minimum viewing distance and resolutionCalc the print resolution;
        // both share this fragment and the model, and updateCalculations refreshes their text.
        comfortCalc = ZalveVanField(
            this,
            view.context,
            view,
            model,
            R.id.editText_zalvevan_minViewingDistance,
            0
        )
        resolutionCalc = ZalveVanField(
            this,
            view.context,
            view,
            model,
            R.id.editText_zalvevan_printResolution,
            1
        )

        val printSpinner = view.findViewById<View>(R.id.spinner_print_side) as Spinner
        val spinnerArrayPrint = arrayListOf(
            view.resources.getString(R.string.label_zalvevan_print_width),
            view.resources.getString(R.string.label_zalvevan_print_height),
            view.resources.getString(R.string.label_zalvevan_print_diag)
        )
        val adapterPrint = ArrayAdapter(requireActivity(), android.R.layout.simple_spinner_item, spinnerArrayPrint)
        adapterPrint.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        printSpinner.adapter = adapterPrint
        // Spinner positions follow spinnerArrayPrint: 0 width, 1 height, 2 diagonal; NONE shows as
        // width, matching the width fallback in the size methods.
        printSpinner.setSelection(
            when (printSide) {
                PrintSide.HEIGHT -> 1
                PrintSide.DIAG -> 2
                else -> 0
            }
        )
        // Both spinners use ItemSelectionListener, told apart by the leading 0 (print side) or 1
        // (unit).
        printSpinner.onItemSelectedListener = ItemSelectionListener(0, this, view)

        val uomSpinner = view.findViewById<View>(R.id.spinner_uom) as Spinner
        val listUom = arrayListOf(
            view.resources.getString(R.string.label_zalvevan_uom_centimeter),
            view.resources.getString(R.string.label_zalvevan_uom_meter),
            view.resources.getString(R.string.label_zalvevan_uom_feet),
            view.resources.getString(R.string.label_zalvevan_uom_inch)
        )
        val adapterUom = ArrayAdapter(requireActivity(), android.R.layout.simple_spinner_item, listUom)
        adapterUom.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        uomSpinner.adapter = adapterUom
        // Without a saved choice, a feet setting from UnitConverter selects index 2 (feet) and
        // anything else selects index 0 (centimeter).
        if (lengthUnit == LengthUnit.none) { // no previous explicit user selection
            uomSpinner.setSelection(
                if (UnitConverter.getUnit(requireActivity()) == LengthUnit.feet) 2 else 0
            )
        } else {
            // Indices follow listUom; an unexpected unit falls back to index 1, meter.
            uomSpinner.setSelection(
                when (lengthUnit) {
                    LengthUnit.centimeter -> 0
                    LengthUnit.meter -> 1
                    LengthUnit.feet -> 2
                    LengthUnit.inch -> 3
                    else -> 1 // default
                }
            )
        }
        uomSpinner.onItemSelectedListener = ItemSelectionListener(1, this, view)
        // Button indices 0, 1 and 2 correspond to the comfort, minimum and resolution CoC rows;
        // absent buttons are skipped.
        view.findViewById<Button?>(R.id.Button_coc_comf)?.setOnClickListener(
            OptionClickListener(this, view, 0)
        )
        view.findViewById<Button?>(R.id.Button_coc_min)?.setOnClickListener(
            OptionClickListener(this, view, 1)
        )
        view.findViewById<Button?>(R.id.Button_coc_res)?.setOnClickListener(
            OptionClickListener(this, view, 2)
        )
        // Created last, so the closing updateCalculations call can fill the plot arrays
        // immediately.
        depthOfFieldCalc = CocGraphController(requireActivity(), FragmentHolder(this), view)
        updateCalculations(view)
    }

    /**
     * Called from both chip selection callbacks after the model has already taken the new item.
     */
    fun applyCocFromModel(coc: Double) {
        // Pushes the chosen CoC into the depth-of-field model and jumps to tab 4. The tab switch
        // only happens when hosted by a tab slider (CalcTabSliderActivity).
        DofController.instance.setFocusDistance(coc, ResultType.COC)
        (activity as? TabSliderActivity)?.setTabPosition(4, true)
    }

    /**
     * Ratio of the chosen print dimension to the matching sensor dimension, times 1000. Example:
     * print width 300 and sensor width 36 give 300 / 36 × 1000 ≈ 8333.3. For DIAG both sides are
     * the hypotenuse of width and height.
     */
    fun getMagnification(): Double {
        val sensorHeight = when (printSide) {
            PrintSide.HEIGHT -> model.camera.sensor.heightMm
            PrintSide.DIAG -> {
                val width = model.camera.sensor.widthMm
                val height = model.camera.sensor.heightMm
                Math.sqrt(height * height + width * width)
            }
            else -> model.camera.sensor.widthMm
        }
        return getSensorSizeMm() / sensorHeight * 1000.0
    }

    /**
     * Despite its name, returns the selveRo print dimension selected by printSide, not a sensor
     * dimension.
     */
    private fun getSensorSizeMm(): Double {
        return when (printSide) {
            PrintSide.HEIGHT -> model.selveRo.height
            PrintSide.DIAG -> {
                val width = model.selveRo.width
                val height = model.selveRo.height
                Math.sqrt(height * height + width * width)
            }
            else -> model.selveRo.width
        }
    }

    fun updateCocButtons(view: View) {
        updateCocButton(view, R.id.Button_coc_comf, comfCoc)
        updateCocButton(view, R.id.Button_coc_min, minCoc)
        updateCocButton(view, R.id.Button_coc_res, resCoc)
    }

    /**
     * Both values are scaled by 1000 × 1000 and rounded before comparing, so values that round to
     * the same micrometer count as equal; for example 0.0000304 and 0.00003041 both round to 30. A
     * matching button gets the highlight color and bold text.
     */
    private fun updateCocButton(view: View, buttonResId: Int, coc: Double) {
        val focusCoc = DofController.instance.focusDistance
        view.findViewById<Button?>(buttonResId)?.let { button ->
            val binary = Math.round(focusCoc * 1000.0 * 1000.0)
            val decimal = Math.round(coc * 1000.0 * 1000.0)
            button.setTextColor(if (binary == decimal) highlightColor else defaultColor)
            button.setTypeface(
                null,
                if (Math.round(focusCoc * 1000.0 * 1000.0) == Math.round(coc * 1000.0 * 1000.0))
                    Typeface.BOLD
                else
                    Typeface.NORMAL
            )
        }
    }

    /**
     * Reacts only to ZalveVanModel notifications whose parameter ordinal is 4, 5 or 11, and only
     * while the fragment is visible with a view. oIn is cast to DataNotification, so the model
     * must send that type.
     */
    override fun update(observable: Observable?, oIn: Any?) {
        if (updating) return
        updating = true
        val view = view
        when (observable) {
            is ZalveVanModel -> {
                val data = oIn as DataNotification
                if (isVisible && view != null) {
                    when (data.parameter.ordinal) {
                        4, 5, 11 -> updateCalculations(view)
                        else -> {
                        }
                    }
                }
            }
        }
        updating = false
    }

    /**
     * LengthUnit.none and any other unlisted unit fall back to the centimeter label.
     */
    fun getUnitLabel(uom: LengthUnit): String {
        return when (uom) {
            LengthUnit.centimeter -> cmLabel
            LengthUnit.meter -> mLabel
            LengthUnit.feet -> ftLabel
            LengthUnit.inch -> inchLabel
            else -> cmLabel
        }
    }

    /**
     * Converts a value in meters to the current length unit, formats it with the precision from
     * UiUtils and appends the short unit label.
     */
    private fun setViewingDistanceText(view: View, id: Int, valueM: Double) {
        view.findViewById<TextView?>(id)?.let {
            val displayUnit = UnitConverter.fromMeters(lengthUnit, valueM)
            val text = UiUtils.formatValueOrInfinity(
                requireActivity(),
                displayUnit,
                UiUtils.getPrecision(requireActivity())
            ) + " " + getUnitLabel(lengthUnit)
            it.text = text
        }
    }

    private fun setDpiText(view: View, id: Int, value: Double) {
        view.findViewById<TextView?>(id)?.let {
            // %.0f rounds to a whole number using the device locale's formatting.
            it.text = String.format(Locale.getDefault(), "%.0f $dpiLabel", value)
        }
    }

    private fun setMicrometerText(view: View, id: Int, value: Double) {
        view.findViewById<TextView?>(id)?.let {
            // Multiplies by 1000 × 1000 and rounds to whole micrometers.
            it.text = String.format(Locale.getDefault(), "%.0f \u00b5m", value * 1000.0 * 1000.0)
        }
    }

    /**
     * All three rows use the same relation. Because dpi = 0.25 × eye / distance × 50.8, the
     * expression eye × 0.25 / distance equals dpi / 50.8, and CoC = 0.001 / (dpi / 50.8) /
     * magnification. The comfort row takes its distance from the viewing angle, the minimum row
     * from the model, and the resolution row starts from a dpi value.
     */
    fun updateCalculations(view: View) {
        sensorDiagonalMm = DisplaySettings.getEyeResolution(requireActivity())
        val context: Context = requireActivity()
        val angleText = context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE)
            .getString("pref_key_comfViewingAngle", null)
        comfViewingAngle = try {
            // Commas are replaced with dots so a decimal comma parses; an empty or missing
            // preference uses 60.
            if (!angleText.isNullOrEmpty()) angleText.replace(',', '.').toDouble() else "60".toDouble()
        } catch (e: Exception) {
            if (Logger2.level() > 0) {
                Logger2.debug("getComfViewingAngle - Number exception for input $angleText", e)
            }
            "60".toDouble()
        }

        // The distance at which the chosen print dimension spans the comfort angle. Example: size
        // 300 and angle 60 give 150 / tan(30°) ≈ 259.8.
        val newComfViewingDist =
            getSensorSizeMm() / 2.0 / tan(comfViewingAngle * Math.PI / 180.0 / 2.0)

        setViewingDistanceText(view, R.id.textView_zalvevan_comfViewingDistance, newComfViewingDist)

        // Example: eye value 1, distance 259.8 and magnification 8333.3 give 0.25 / 259.8 ≈
        // 0.000962, then 0.001 / 0.000962 ≈ 1.039, and 1.039 / 8333.3 ≈ 0.0001247, shown as 125
        // µm.
        val newComfCoc = 0.001 / (sensorDiagonalMm * 0.25 / newComfViewingDist) / getMagnification()
        setMicrometerText(view, R.id.textView_zalvevan_comf_coc, newComfCoc)
        comfCoc = newComfCoc

        val dpiComf = 0.25 * sensorDiagonalMm / newComfViewingDist * 50.8 // dpi at viewing distance
        setDpiText(view, R.id.textView_zalvevan_comf_dpi, dpiComf)

        val viewingDist = model.getViewingDistance()

        comfortCalc?.let { it.updateText(it.getValue()) }

        val newMinCoc = 0.001 / (sensorDiagonalMm * 0.25 / viewingDist) / getMagnification()
        setMicrometerText(view, R.id.textView_zalvevan_min_coc, newMinCoc)
        minCoc = newMinCoc

        val dpiMin = 0.25 * sensorDiagonalMm / viewingDist * 50.8 // dpi at viewing distance
        setDpiText(view, R.id.textView_zalvevan_min_dpi, dpiMin)

        // Uses the model's focusDistance when set and otherwise the print definition's dpi, so
        // this row works before the user enters a resolution.
        val focusDist = model.focusDistance ?: model.selveRo.dpi
        resolutionCalc?.let { it.updateText(it.getValue()) }

        val iDpi = focusDist / 50.8

        val newResCoc = 0.001 / iDpi / getMagnification()
        setMicrometerText(view, R.id.textView_zalvevan_dpi_coc, newResCoc)
        resCoc = newResCoc

        // Inverts the dpi relation to give the viewing distance at which that print resolution
        // matches the eye value.
        val dpiRes = DisplaySettings.getEyeResolution(requireActivity()) * 0.25 / iDpi
        setViewingDistanceText(view, R.id.textView_zalvevan_dpi_viewingDistance, dpiRes)

        // The axis range is refreshed first. xPosition is advanced before it is used, so the first
        // point lies one step past minMeter and the last lies pointCount steps past it. yValues
        // holds the distance converted to the graph unit, and plotValues holds the CoC in
        // micrometers for that distance. Points above currentMax are stored as null.
        depthOfFieldCalc?.let {
            it.refreshAxisRange()
            var xPosition = it.minMeter
            for (i in 0 until it.pointCount) {
                xPosition += it.stepMeter

                val yPosition = UnitConverter.fromMeters(it.unit!!, xPosition)
                it.yValues[i] = yPosition

                val fragment = it.model.fragment
                val pointCoc = 0.001 / (fragment.sensorDiagonalMm * 0.25 / xPosition) / fragment.getMagnification() * 1000.0 * 1000.0
                it.plotValues[i] = if (pointCoc > it.currentMax!!.toDouble()) null else pointCoc
            }
            it.plot.redraw()
        }

        // Run last so the highlight compares against the CoC values just computed.
        updateCocButtons(view)
    }

    companion object {}

    /**
     * Reading the singleton during construction makes sure DefaultFilmSettings is initialized
     * before the camera chip uses it as its item model.
     */
    init {
        DefaultFilmSettings.INSTANCE
    }
}
