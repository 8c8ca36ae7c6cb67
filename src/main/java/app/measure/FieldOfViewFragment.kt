package app.measure

import app.camera.UnitConverter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.camera.ChangeNotifier
import app.camera.LengthUnit
import app.camera.ResultType
import app.dof.DofFarLimitField
import app.exposure3.Camera2
import app.exposure3.CameraListBase
import app.exposure3.DefaultFilmSettings
import app.exposure3.DepthOfFieldModel
import app.exposure3.Lens
import app.exposure3.LensCollection
import app.exposure3.Step2Preset
import app.dof.ObservableFilter
import app.help3.InfoButtonHelper
import app.icons.InfoTextKeys
import app.ui.BaseFragment
import app.ui.UiUtils
import com.drarozo.fotoapp.R
import com.drarozo.fotoapp.settings.camera.CameraListActivity
import com.drarozo.fotoapp.settings.lens.LensListActivity
import databinding.FieldOfViewBinding
import app.distance.DistanceWatcher
import android.preference.PreferenceManager
import selector.ChipSelectorController
import java.util.Observable
import java.util.Observer

/**
 * Fragment for calculating the field of view.
 */
class FieldOfViewFragment : BaseFragment(), Observer {

    private lateinit var binding: FieldOfViewBinding

    /**
     * Controller for setting focus distance
     */
    private var focusDistanceController: DofFarLimitField? = null

    private var fovWidthController: FarDistanceEditText? = null
    private var fovHeightController: FarDistanceEditText? = null

    /**
     * Output precision currently applied to the angle-of-view texts.
     */
    private var outputPrecision = 0

    // Guards against re-entrant observer updates
    private var updating = false

    private lateinit var cameraSelectorChip: ChipSelectorController

    private var lensSelectorChip: ChipSelectorController? = null

    /**
     * Controller for setting angle of view
     */
    private var angleController: app.exposure.FocalLengthController? = null

    private var seekBarController: app.exposure.FocusSeekBarBinder? = null

    private var unitSystem: LengthUnit = LengthUnit.none

    val model: DepthOfFieldModel get() = DepthOfFieldModel.current

    /**
     * Type of value being calculated
     */
    private val fovType = ResultType.FOV

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.field_of_view, container, false)
        binding = FieldOfViewBinding.bind(view)
        return binding.root
    }

    override fun onDestroyView() {
        Step2Preset.INSTANCE.deleteObserver(this)
        DefaultFilmSettings.INSTANCE.deleteObserver(this)
        model.deleteObserver(this)
        // Each focal length controller observes its own model. It is removed here, and before each
        // replacement, so discarded controllers stop receiving updates.
        angleController?.also {
            it.model.deleteObserver(it)
        }
        cameraSelectorChip.detachObservable()
        lensSelectorChip?.detachObservable()
        focusDistanceController?.unregister()
        seekBarController?.detach()
        fovWidthController?.unregister()
        fovHeightController?.unregister()
        // Observers are removed before super so no update reaches a view that is being torn down.
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Unit changes are only observed between resume and pause. Changes made while paused are
        // caught by the unit comparison in onResume.
        ChangeNotifier.shared.deleteObserver(this)
    }

    override fun onResume() {
        super.onResume()
        val context: Context = requireActivity()

        // Refresh the seek bar if the unit system changed while the fragment was paused.
        val systemUnit = UnitConverter.getUnit(context)
        val v = view
        // unitSystem is only advanced when a view exists, so a change seen without a view is
        // handled again on a later resume.
        if (unitSystem != systemUnit && v != null) {
            setupSeekBar(v)
            unitSystem = systemUnit
        }

        // Re-render the angle texts if the output precision setting changed.
        if (UiUtils.cachedPrecision == -1) {
            UiUtils.cachedPrecision = context.resources.getInteger(R.integer.default_output_precision)
        }
        val lastPrecision = context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE)
            .getString("pref_key_precision_setting", UiUtils.cachedPrecision.toString())
        // The stored setting is a string, and toInt throws if it does not hold an integer.
        if (lastPrecision!!.toInt() != outputPrecision) {
            updateAngleTexts(requireView())
        }

        // Sync the controllers with the current model values.
        angleController?.syncSeekBar()
        focusDistanceController?.refresh()
        fovWidthController?.refresh()
        fovHeightController?.refresh()

        // The seek bar binder and angle controller take the model's lens when they are built, so
        // they are rebuilt on every resume.
        val viewRef = view
        if (viewRef != null) {
            setupAngleController(viewRef)
            setupSeekBar(viewRef)
        }
        ChangeNotifier.shared.addObserver(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        InfoButtonHelper.setupInfoButton(view, R.id.ImageButton_fov_Info, R.string.infoText_fov, InfoTextKeys.FIELD_OF_VIEW)

        // Get the current unit of measurement
        val context: Context = view.context
        unitSystem = UnitConverter.getUnit(context)

        // Chip for selecting the camera.
        cameraSelectorChip = ChipSelectorController().apply {
            setItemsModel(DefaultFilmSettings.INSTANCE)
            attachObservable(model) { o, _ -> ObservableFilter.V1_FILTER.matches(o) }
            setTitleResId(R.string.title_camera_select_dialog)
            setIconResId(R.drawable.icon_myCamerasButtonToolbar)
            currentItem = { model.camera }
            currentDisplayValue = { model.camera.toString() }
            // Selecting an item makes it the model's camera, refreshes the unit and seek bar, and
            // scrolls the pane back to the top.
            onIndexSelected = { index ->
                model.setCamera(DefaultFilmSettings.INSTANCE.getItem(index) as Camera2, fovType)
                unitSystem = UnitConverter.getUnit(requireContext())
                setupSeekBar(this@FieldOfViewFragment.view)
                binding.fovPane.scrollTo(0, 0)
            }
            mySettingsClass = CameraListActivity::class.java
            bindChip(binding.cameraFovChip)
        }

        binding.lensFovChip.also { chip ->
            lensSelectorChip = ChipSelectorController().apply {
                setItemsModel(Step2Preset.INSTANCE)
                attachObservable(model) { o, _ -> ObservableFilter.Z1_FILTER.matches(o) }
                setTitleResId(R.string.title_lens_select_dialog)
                setIconResId(R.drawable.icon_myLensesButtonToolbar)
                currentItem = { model.lens }
                currentDisplayValue = { model.lens.toString() }
                onIndexSelected = { index ->
                    model.setLens(Step2Preset.INSTANCE.getItem(index) as Lens, fovType)
                    setupAngleController(requireView())
                    binding.fovPane.scrollTo(0, 0)
                }
                mySettingsClass = LensListActivity::class.java
                bindChip(chip)
            }
        }

        // Configure editing of angle of view.
        setupAngleController(view)

        // Set up editing of focus distance and field of view width and height.
        focusDistanceController = DofFarLimitField(requireActivity(), view, model, R.id.editText_focusDistance, fovType, null)
        fovWidthController = FarDistanceEditText(requireActivity(), view, model, R.id.EditText_fov_width, fovType,
            1)
        fovHeightController = FarDistanceEditText(requireActivity(), view, model, R.id.EditText_fov_height, fovType,
            0)

        setupSeekBar(view)
        updateAngleTexts(view)

        // Listen for changes to the model.
        model.addObserver(this)

        // Listen for changes to the camera and lens lists
        DefaultFilmSettings.INSTANCE.addObserver(this)
        Step2Preset.INSTANCE.addObserver(this)

    }

    private fun setupSeekBar(parentView: View?) {
        val view = parentView ?: return
        // Setup seek bar so it can be used for setting distances
        DistanceWatcher(view.context, view) { _: View -> }

        // Only one binder may drive the seek bar, so the previous one is detached before a new one
        // is created.
        seekBarController?.detach()

        // Bind the focus distance seek bar to the model.
        seekBarController = app.exposure.FocusSeekBarBinder(
            view.context,
            view,
            model,
            binding.focusDistance.focusDistanceSeekBar,
            fovType,
            model.lens
        )
    }

    fun setupAngleController(view: View) {
        val lens: Lens = model.lens
        angleController?.also {
            it.model.deleteObserver(it)
        }
        angleController = app.exposure.FocalLengthController(view.context, view, model, fovType, lens)
    }

    /**
     * Degrees come from the model's radians. For example 0.5 rad × 180/π ≈ 28.6°. Sensor
     * dimensions are divided by 1000 before being passed in. The applied precision is recorded so
     * onResume can tell when the setting has changed.
     */
    private fun updateAngleTexts(view: View) {
        val precision = UiUtils.getPrecision(requireActivity())
        outputPrecision = precision
        val context = requireActivity()
        (view.findViewById<View>(R.id.TextView_fov_angle_width) as TextView).text =
            UiUtils.formatValue(
                context,
                model.angleOfView(model.camera.sensor.widthMm / 1000.0) * (180.0 / Math.PI)
            )
        (view.findViewById<View>(R.id.TextView_fov_angle_height) as TextView).text =
            UiUtils.formatValue(
                context,
                model.angleOfView(model.camera.sensor.heightMm / 1000.0) * (180.0 / Math.PI)
            )
    }

    override fun update(o: Observable?, arg: Any?) {
        // Nested notifications fired while this update runs, such as from rebuilding controllers
        // that observe the model, are dropped rather than queued.
        if (updating) return
        updating = true
        val view = view
        if (view != null) {
            when (o) {

                // Changes to the camera or lens lists.
                is CameraListBase, is LensCollection -> {
                    setupAngleController(view)
                    setupSeekBar(view)
                }

                // Unit system changes update the seek bar and angle texts if the view is visible.
                is ChangeNotifier -> {
                    // While hidden, unitSystem is left unchanged, so the change is still detected
                    // on the next resume.
                    if (isVisible) {
                        val currentUnit = UnitConverter.getUnit(view.context)
                        if (unitSystem != currentUnit) {
                            setupSeekBar(view)
                            updateAngleTexts(view)
                            unitSystem = currentUnit
                        }
                    }
                }

                /**
                 * Changes in the depth of field model update the angle controller and texts.
                 */
                is DepthOfFieldModel -> {
                    // Any model change, for example a new camera sensor, can alter both angles, so
                    // both texts are recomputed.
                    if (isVisible) {
                        setupAngleController(view)
                        updateAngleTexts(view)
                    }
                }
            }
        }
        updating = false
    }

}
