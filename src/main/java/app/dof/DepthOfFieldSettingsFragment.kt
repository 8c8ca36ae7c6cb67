/*
 * A base fragment for depth-of-field screens that wires chip selectors, seek-bar binders and text
 * fields to one shared DofHost model and tears them down again. onViewCreated registers the
 * fragment as an observer of that model and registers a shared-preferences listener. Subclasses
 * build the widgets in refreshLayout and call the setup methods below to create the controllers.
 * onResume rebuilds the layout when the length unit changed, refreshes the controllers and
 * subscribes to ChangeNotifier.shared, which onPause undoes. onDestroyView removes the
 * registrations and unbinds the controllers, and null-safe calls skip any controller a subclass
 * never created.
 */
package app.dof

import app.camera.UnitConverter
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.blog2.PreferenceChangeListener
import app.camera.ChangeNotifier
import app.camera.LengthUnit
import app.camera.ResultType
import app.dof2.DofController
import app.dof2.DofHost
import app.calvavia.CalvaViaController
import app.exposure.DofController as DofChipPanel
import app.exposure.FocalLengthController
import app.exposure.FocusSeekBarBinder
import app.exposure3.DefaultFilmSettings
import app.exposure3.Step2Preset
import app.picker.ChipSelectorBinder
import android.preference.PreferenceManager
import app.ui.BaseFragment
import app.ui.UiUtils
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.android.material.chip.Chip
import com.google.android.material.switchmaterial.SwitchMaterial
import com.drarozo.fotoapp.R
import com.drarozo.fotoapp.settings.camera.CameraListActivity
import com.drarozo.fotoapp.settings.lens.LensListActivity
import selector.ChipSelectorController
import java.util.Observer

/**
 * Base fragment for the depth of field screens.
 * Subclasses build the layout in [refreshLayout].
 */
abstract class DepthOfFieldSettingsFragment(@JvmField val dofRepository: ResultType) :
  BaseFragment(),
  Observer {
  var focalLengthSelector: ChipSelectorBinder? = null
  var cameraSelectDialog: ChipSelectorController? = null
  var lensSelectDialog: ChipSelectorController? = null
  var focalLengthObserver: FocalLengthController? = null

  /**
   * Starts as LengthUnit.none, so the first onResume that has a view calls refreshLayout unless
   * the stored unit is none as well.
   */
  var dofMode = LengthUnit.none
  @JvmField val cameraFilter = DefaultFilmSettings.INSTANCE
  /**
   * The model is created on first access. Several methods cast it further to DofController and
   * throw ClassCastException if the provider yields another DofHost.
   */
  val dofDataLazy = lazy(DofModelProvider.INSTANCE)

  val dofData: DofHost
    get() {
      return dofDataLazy.value as DofHost
    }

  @JvmField val lensFilter = Step2Preset.INSTANCE

  @JvmField var dynamicXSwitch: SwitchMaterial? = null

  var dofSettings: CalvaViaController? = null
    protected set

  var focalLengthController: DofChipPanel? = null
    protected set

  /**
   * Kept in a field so that onDestroyView unregisters the same instance. SharedPreferences holds
   * its listeners only weakly, so this field also keeps the listener alive.
   */
  private val preferenceListener = PreferenceChangeListener(this, 10)

  override fun onDestroyView() {
    dofData.deleteObserver(this)
    PreferenceManager.getDefaultSharedPreferences(requireContext())
      .unregisterOnSharedPreferenceChangeListener(preferenceListener)
    focalLengthObserver?.model?.deleteObserver(focalLengthObserver)
    cameraSelectDialog?.detachObservable()
    lensSelectDialog?.detachObservable()
    focalLengthSelector?.unbind()
    focalLengthController?.dofChipGroup?.unbind()
    dofSettings?.unregister()
    apertureController?.unregister()
    exposureController?.unregister()
    hyperFocalCalculator?.detach()

    super.onDestroyView()
  }

  /**
   * Final so that subclasses cannot skip removing the ChangeNotifier subscription that onResume
   * adds.
   */
  final override fun onPause() {
    super.onPause()
    ChangeNotifier.shared.deleteObserver(this)
  }

  override fun onResume() {
    super.onResume()
    // rebuild the layout when the length unit has changed
    val dofMode = UnitConverter.getUnit(requireActivity())
    val view = view
    // The mode is stored only after a rebuild. When there is no view yet, the change is detected
    // again on the next resume.
    if (this.dofMode != dofMode && view != null) {
      refreshLayout(view)
      this.dofMode = dofMode
    }
    dofSettings?.refresh()

    apertureController?.refresh()
    exposureController?.refresh()
    hyperFocalCalculator?.syncProgress()
    focalLengthObserver?.syncSeekBar()

    ChangeNotifier.shared.addObserver(this)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    dynamicXSwitch = view.findViewById(R.id.dof_graph_dynamic_x)

    PreferenceManager.getDefaultSharedPreferences(requireContext())
      .registerOnSharedPreferenceChangeListener(preferenceListener)

    dofData.addObserver(this)
  }

  /**
   * Final; sets the inherited paused flag and refreshes the focal-length chip's text.
   */
  final override fun dismiss() {
    paused = true
    focalLengthController?.dofChipGroup?.updateChipText()
  }

  abstract fun refreshLayout(view: View)

  /**
   * Creates one selector for the camera chip and one for the lens chip. Each is attached to
   * dofData with a filter, so only model changes that match the filter update the chip. Both send
   * a chosen index to ApertureSelector.
   */
  fun setupSelectDialogs(view: View) {
    val cameraChip = view.findViewById<Chip>(R.id.cameraDofChip)
    cameraSelectDialog = ChipSelectorController().apply {
      itemsModel = cameraFilter
      attachObservable(dofData) { o, _ -> ObservableFilter.V1_FILTER.matches(o) }
      titleResId = R.string.title_camera_select_dialog
      iconResId = R.drawable.icon_myCamerasButtonToolbar
      currentDisplayValue = DofLabelProvider(this@DepthOfFieldSettingsFragment, 2)
      currentItem = DofLabelProvider(this@DepthOfFieldSettingsFragment, 3)
      onIndexSelected = { ApertureSelector(this@DepthOfFieldSettingsFragment, 1).onItemSelected(it) }
      mySettingsClass = CameraListActivity::class.java
      bindChip(cameraChip)
    }

    val lensChip = view.findViewById<Chip>(R.id.lensDofChip)
    lensSelectDialog = ChipSelectorController().apply {
      itemsModel = lensFilter
      attachObservable(dofData) { o, _ -> ObservableFilter.Z1_FILTER.matches(o) }
      titleResId = R.string.title_lens_select_dialog
      iconResId = R.drawable.icon_myLensesButtonToolbar
      // Shows an empty label when no lens is set.
      currentDisplayValue = { (dofData as DofController).lens?.fullName ?: "" }
      currentItem = DofLabelProvider(this@DepthOfFieldSettingsFragment, 4)
      onIndexSelected = { ApertureSelector(this@DepthOfFieldSettingsFragment, 2).onItemSelected(it) }
      mySettingsClass = LensListActivity::class.java
      bindChip(lensChip)
    }
  }

  fun bindDynamicXSwitch(view: View) {
    val switch = dynamicXSwitch
    if (switch != null) {
      // This throws if the graph (dofSettings) has not been set while the switch exists.
      val context = dofSettings!!.context
      // Reads false when the key has never been stored.
      switch.isChecked = PreferenceManager.getDefaultSharedPreferences(context)
        .getBoolean("calvaViaDynamicX", false)
      // The stored flag is what the preference listener turns into a graph redraw.
      switch.setOnCheckedChangeListener { _, checked ->
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("calvaViaDynamicX", checked).apply()
      }
    }
  }

  /**
   * Unbinds the previous chip binder and removes the previous observer before it creates new ones.
   * Repeated calls therefore leave no stale observer on the model. The lens is read once here and
   * handed to the new FocalLengthController.
   */
  fun setupFocalLengthSpinner(view: View) {
    val lens = (dofData as DofController).lens
    focalLengthSelector?.unbind()
    ChipSelectorBinder()
      .apply {
        ApertureSelector(this@DepthOfFieldSettingsFragment, 0)
          .invoke(this)
      }
      .also { it.bind(view.findViewById<Chip>(R.id.spinner_dof_f)!!) }
      .also { focalLengthSelector = it }
    focalLengthObserver?.model?.deleteObserver(focalLengthObserver)
    focalLengthObserver = FocalLengthController(
      view.context,
      view,
      dofData,
      dofRepository,
      lens
    )
    view.findViewById<View>(R.id.spinner_dof_f)?.let { YoYo.with(Techniques.FadeIn).duration(1000).playOn(it) }
    view.findViewById<View>(R.id.layout_focalLength)?.let { YoYo.with(Techniques.FadeIn).duration(1000).playOn(it) }
  }

  var apertureController: DofFocusDistanceField? = null
  var exposureController: DofFarLimitField? = null
  var hyperFocalCalculator: FocusSeekBarBinder? = null

  fun updateHyperFocalText() {
    // The cast throws when the fragment has no view or the layout lacks textView_hyperFocal, so
    // call this only while the view exists.
    val textView = view?.findViewById<View>(R.id.textView_hyperFocal) as TextView
    val activity = requireActivity()
    // The hyperfocal distance is computed in meters, converted to the user's length unit and
    // formatted with the precision that UiUtils gives for the activity.
    textView.text = UiUtils.formatValueOrInfinity(
      activity,
      UnitConverter.fromMetersFor(
        requireActivity(),
        (dofData as DofController).computeHyperfocal()
      ),
      UiUtils.getPrecision(activity)
    )
  }

  companion object {
    @JvmField
    val DEFAULT_INDEX = 0
  }
}
