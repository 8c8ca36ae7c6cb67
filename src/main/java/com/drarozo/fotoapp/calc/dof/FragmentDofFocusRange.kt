/*
 * Drives the depth-of-field range screen, where a two-thumb seek bar shows the near and far limits
 * held by the shared DofModelController on a logarithmic scale running from the lens' clamped
 * minimum focus distance to 1000 m. onViewCreated wires the seek bar, input fields, graph and info
 * buttons, then registers as an observer of Step2Preset and DefaultFilmSettings; onDestroyView
 * removes both registrations. Model and settings changes come in through update, which, depending
 * on the notifier and parameter, moves one thumb, recomputes everything with updateFocusRange or
 * rebuilds the scale with refreshLayout. Dragging the thumbs goes the other way, writing a
 * near/far pair back to the model in meters.
 */
package com.drarozo.fotoapp.calc.dof

import app.camera.UnitConverter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import com.drarozo.android.fw.ui.AutoResizeTextView
import com.drarozo.fotoapp.R
import com.drarozo.fotoapp.databinding.DofFocusrangeBinding
import com.drarozo.rangeseekbar.RangeSeekBar
import com.drarozo.rangeseekbar.RangeSeekBar.OnRangeSeekBarChangeListener
import app.camera.ChangeNotifier
import app.camera.ModePair as DataNotification
import app.camera.ParameterType
import app.camera.ResultType
import app.distance.DistanceWatcher
import app.calvavia.CalvaViaController
import app.dof2.DofHost
import app.dof2.DofController as DofModelController
import app.dof.DepthOfFieldSettingsFragment
import app.dof.DofFocusDistanceField
import app.dof.DofModelListener
import app.dof.FarInfiniteButtonBinder
import app.exposure3.CameraListBase
import app.exposure3.DefaultFilmSettings
import app.exposure3.LensCollection
import app.exposure3.Step2Preset
import app.exposure.DofController
import app.exposure.FocusLimits
import app.help3.InfoDialogController
import app.icons.InfoTextKeys as IconSource
import app.measure.FarDistanceEditText
import overlay.DepthOverlayView
import app.scale.FocalLengthConverter
import app.ui.ScaleMode
import app.ui.UiUtils
import java.util.Observable

class FragmentDofFocusRange : DepthOfFieldSettingsFragment(ResultType.DOF_RANGE) {
    private var rangeSeekBar: RangeSeekBar<Int>? = null
    private var calvaViaController: FarDistanceEditText? = null
    /**
     * Position-to-distance mapping for the seek bar, rebuilt each time the lens or unit may have
     * changed; update creates it on demand if a notification comes in before it is set.
     */
    private lateinit var focusDistanceConverter: FocalLengthConverter

    private fun updateFocusRange() {
        // Re-entry guard, since the seek bar and model calls below can lead back here while a pass
        // is still running.
        if (isRecalculating) {
            return
        }
        isRecalculating = true

        val dofController = dofData as DofModelController
        // The distance shown in focusDistanceTextView is whatever fNumber holds, converted from
        // meters to the user's unit.
        val focusDistance = dofController.fNumber
        val v = view
        val focusDistanceTextView: TextView? = v?.findViewById<AutoResizeTextView>(R.id.focusDistanceTextView)
        if (focusDistanceTextView != null) {
            val activity = requireActivity()
            focusDistanceTextView.text = UiUtils.formatValueOrInfinity(
                activity,
                UnitConverter.fromMetersFor(requireActivity(), focusDistance),
                UiUtils.getPrecision(activity)
            )
        }

        updateHyperFocalText()

        // Rebuilt on every pass so the thumb positions below use the current lens minimum and
        // unit.
        focusDistanceConverter = createFocusDistanceConverter()

        val context = requireActivity()
        // Caches the precision so that onResume can detect a change in the setting.
        precision = UiUtils.getPrecision(context)

        // update left seek bar
        val oldMinValue = rangeSeekBar?.selectedMinValue
        val minPosition = focusDistanceConverter.toPosition(
            UnitConverter.fromMetersFor(requireActivity(), dofController.exposure)
        )
        // The thumb is moved only when its position is different, so a pass where nothing changed
        // leaves the bar as it is.
        if (oldMinValue != minPosition) {
            rangeSeekBar?.setSelectedMinValue(minPosition)
        }

        // update right seek bar
        val oldMaxValue = rangeSeekBar?.selectedMaxValue
        val maxPosition = focusDistanceConverter.toPosition(
            UnitConverter.fromMetersFor(requireActivity(), dofController.blurScale)
        )
        if (oldMaxValue != maxPosition) {
            rangeSeekBar?.setSelectedMaxValue(maxPosition)
        }

        updateApertureWarning()

        val controller = focalLengthController
        controller?.dofChipGroup?.updateChipText()
        // dofSettings is null until onViewCreated builds the CalvaViaController and again after
        // onDestroyView, so the graph update is skipped then.
        dofSettings?.updateGraph(dofData)

        isRecalculating = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.dof_focusrange, container, false)
        val viewDataBinding = DofFocusrangeBinding.bind(rootView)
        return viewDataBinding.getRoot()
    }

    override fun onDestroyView() {
        Step2Preset.INSTANCE.deleteObserver(this)
        DefaultFilmSettings.INSTANCE
            .deleteObserver(this)

        dofSettings = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        val v = view
        if (v != null) {
            setupFocalLengthSpinner(v)

            val context = requireActivity()
            val oldPrecision = precision
            val precision = UiUtils.getPrecision(context)
            // A local variable shadows the field here; for example, with 2 stored and the setting
            // now 3, updateFocusRange runs and stores 3.
            if (precision != oldPrecision) {
                // precision setting changed - force update
                updateFocusRange()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        InfoDialogController.setupInfoButton(
            view, R.id.dofRangeImageButton,
            R.string.infoText_dofRange, IconSource.DOF_RANGE
        )
        InfoDialogController.setupInfoButton(
            view, R.id.apertureWarningImageButton,
            R.string.infoText_dofRangeApertureWarning, IconSource.DOF_RANGE_APERTURE_WARNING
        )

        val dofController = dofData

        // The seek bar has to be found before refreshLayout, which attaches its listener.
        rangeSeekBar = view.findViewById<RangeSeekBar<Int>?>(R.id.dof_range_near_far)
        rangeSeekBar?.setNotifyWhileDragging(true)

        setupSelectDialogs(view)

        val resultType = this.dofRepository
        // Set before the first refreshLayout because updateFocusRange reads focalLengthController
        // to update the chip text.
        focalLengthController = DofController(view, dofController as DofModelController, resultType)

        refreshLayout(view)

        setupFocalLengthSpinner(view)


        FarInfiniteButtonBinder(requireActivity(), view, dofController, resultType)

        calvaViaController = FarDistanceEditText(requireActivity(), view, dofController, resultType)
        val distanceField = DofFocusDistanceField(requireActivity(), dofController)
        distanceField.model4 = dofController
        distanceField.myDofContext = resultType
        distanceField.bindEditText(view, R.id.editText_distanceNear)
        apertureController = distanceField


        // The graph controller exists only from here on, so only the second refreshLayout below
        // reaches its updateGraph calls.
        dofSettings = CalvaViaController(requireActivity(), DofModelListener(dofController), view)
        bindDynamicXSwitch(view)

        refreshLayout(view)

        updateHyperFocalText()
        updateApertureWarning()


        // Registered last, once all views and controllers exist, because update may fire as soon
        // as the observer is added.
        DefaultFilmSettings.INSTANCE
            .addObserver(this)


        Step2Preset.INSTANCE.addObserver(this)
    }

    override fun refreshLayout(view: View) {
        focusDistanceConverter = createFocusDistanceConverter()

        showDepthOverlay(view)


        DistanceWatcher(view.context, view) { showDepthOverlay(view) }


        // setup distance range seek bar
        rangeSeekBar?.setOnRangeSeekBarChangeListener(
            object : OnRangeSeekBarChangeListener<Int> {
                override fun onRangeSeekBarValuesChanged(
                    bar: RangeSeekBar<Int>?, minValue: Int?, maxValue: Int?
                ) {
                    // calculate min value from min progress
                    val minFocus = focusDistanceConverter.toValue(minValue!!)
                    // calculate max value from max progress
                    val maxFocus = focusDistanceConverter.toValue(maxValue!!)
                    val min = UnitConverter.toMetersFor(requireActivity(), minFocus)
                    val max = UnitConverter.toMetersFor(requireActivity(), maxFocus)
                    (dofData as DofModelController).setFocusDistanceRange(min, max)
                }
            })


        updateFocusRange()

        val fds = dofSettings
        fds?.updateGraph(dofData)
    }

    /**
     * Uses the same bounds that showDepthOverlay computes, so the overlay and the thumbs cover the
     * same distance range.
     */
    private fun createFocusDistanceConverter(): FocalLengthConverter {
        // logarithmic scale between the lens' minimum focus distance and 1000 m
        val lens = (dofData as DofModelController).lens
        val minFocus = FocusLimits.clampFocusDistance(lens)
        val minDistance = UnitConverter.fromMetersFor(requireContext(), minFocus)
        val maxDistance =
            UnitConverter.fromMetersFor(requireContext(), 1000.0)
        return FocalLengthConverter(1000, minDistance, maxDistance, ScaleMode.LOGARITHMIC)
    }

    /**
     * Re-entry guard for update, separate from isRecalculating, because update calls refreshLayout
     * and updateFocusRange, which have their own guard.
     */
    private var isUpdating: Boolean = false
    private var isRecalculating: Boolean = false
    private var precision: Int = INITIAL_STATE

    override fun update(o: Observable?, arg: Any?) {
        if (isUpdating) {
            return
        }
        isUpdating = true
        if (o is DofHost) {
            val parameterUpdate = arg as DataNotification
            val dofController = dofData

            // A CALCULATE notification recomputes the whole range, but only while the fragment has
            // a view to update.
            if (parameterUpdate.parameter === ParameterType.CALCULATE) {
                if (view != null) {
                    updateFocusRange()
                }
            } else if (parameterUpdate.resultType === ResultType.DOF_RANGE) {
                // Ensure converter exists
                if (!::focusDistanceConverter.isInitialized) {
                    focusDistanceConverter = createFocusDistanceConverter()
                }

                if (parameterUpdate.parameter === ParameterType.DOF_RANGE_DISTANCE_FAR) {
                    // Thumbs move only while the fragment is visible and has a view; the full
                    // refresh below then still runs whenever the view exists.
                    if (isVisible && view != null) {
                        rangeSeekBar?.setSelectedMaxValue(
                            focusDistanceConverter.toPosition(
                                UnitConverter.fromMetersFor(
                                    requireActivity(),
                                    (dofController as DofModelController).blurScale
                                )
                            )
                        )

                    }
                } else if (parameterUpdate.parameter === ParameterType.DOF_RANGE_DISTANCE_NEAR) {
                    if (isVisible && view != null) {
                        rangeSeekBar?.setSelectedMinValue(
                            focusDistanceConverter.toPosition(
                                UnitConverter.fromMetersFor(
                                    requireActivity(),
                                    (dofController as DofModelController).exposure
                                )
                            )
                        )

                    }
                }

                view?.let {
                    setupFocalLengthSpinner(it)
                    refreshLayout(it)
                    updateFocusRange()
                }
            } else if (view != null) {

                when (parameterUpdate.parameter) {

                    // Changes to any input of the range calculation need only a recompute, while a
                    // lens or camera change can shift the minimum focus distance, so the scale is
                    // rebuilt too.
                    ParameterType.DOF_RANGE_DISTANCE_FAR, ParameterType.FOCUS_DISTANCE, ParameterType.DOF_RANGE_DISTANCE_NEAR, ParameterType.APERTURE, ParameterType.FOCAL_LENGTH, ParameterType.CUSTOM_COC -> updateFocusRange()

                    ParameterType.LENS, ParameterType.CAMERA -> {
                        view?.let {
                            setupFocalLengthSpinner(it)
                            refreshLayout(it)
                            updateFocusRange()
                        }
                    }

                    else -> {
                    }
                }

            }
        } else if (o is ChangeNotifier) {
            if (view != null) {
                val context = requireContext()
                val unit = UnitConverter.getUnit(context)
                // Compared by identity with the last unit seen; the layout is rebuilt only when
                // the unit actually changed, and the new unit is then stored.
                if (dofMode !== unit) {
                    refreshLayout(view as View)
                    updateHyperFocalText()
                    dofMode = unit
                }
            }
        } else if (o is LensCollection || o is CameraListBase) {
            if (view != null) {
                refreshLayout(view as View)
            }
        }

        // The guard is cleared only when the method reaches this point.
        isUpdating = false
    }

    /**
     * Shows the aperture warning button only when the sensor width is outside the inclusive
     * bounds; e.g. with bounds 20 and 30, a width of 36 shows it, while 25 hides it.
     */
    private fun updateApertureWarning() {
        val graph = view?.findViewById<ImageButton>(R.id.apertureWarningImageButton)
        graph?.let {
            val sensorWidthMm = (dofData as DofModelController).sensorWidth
            val minSw: Double
            val maxSw: Double
            val engine = (dofData as DofModelController).dofEngine
            val entries = engine.entries
            // When the engine has entries, its minStop and maxStop are the bounds; otherwise the
            // catalog's display bounds are used.
            if (entries != null) {
                minSw = engine.minStop
                maxSw = engine.maxStop

            } else {
                minSw = engine.catalog.displayLowerBound
                maxSw = engine.catalog.displayUpperBound
            }
            val visible = sensorWidthMm >= minSw && sensorWidthMm <= maxSw
            graph.visibility = if (!visible) View.VISIBLE else View.GONE
        }
    }

    private fun showDepthOverlay(view: View) {
        val lens = (dofData as DofModelController).lens

        val minFocus = FocusLimits.clampFocusDistance(lens)
        val minDistance = UnitConverter.fromMetersFor(requireContext(), minFocus)
        val maxDistance =
            UnitConverter.fromMetersFor(requireContext(), 1000.0)
        // Check if at minimum
        val isAtMinimum = lens != null && minFocus == lens.minFocusDistanceMtr
        val depthOverlayView = DepthOverlayView(
            requireContext(),
            view,
            minDistance,
            maxDistance,
            isAtMinimum
        )
    }

    companion object {
        const val INITIAL_STATE: Int = 0
    }
}
