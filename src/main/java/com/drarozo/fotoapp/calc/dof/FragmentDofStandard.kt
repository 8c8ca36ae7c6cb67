/*
 * Shows the standard depth-of-field screen as a fragment. It inflates the layout and attaches the
 * controllers that share the superclass state (`dofData`, `dofRepository`, `dofMode`): the focal
 * length input, the focus-distance field, the focus seek bar and the graph. It then keeps the
 * near/far labels and hyperfocal text current. `onViewCreated` builds these controllers in order
 * and ends with a full refresh. `update` reacts to `Observable` notifications from the DOF model,
 * camera or lens collections and the unit notifier. `onResume` reformats labels when the stored
 * precision preference differs from the one last used.
 */
package com.drarozo.fotoapp.calc.dof

import app.camera.UnitConverter
import android.content.Context
import android.content.pm.ShortcutManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.c1_2
import app.camera.ModePair as ChangeEvent
import app.camera.ChangeNotifier
import app.camera.ResultType
import com.google.android.material.button.MaterialButton
import com.drarozo.fotoapp.R
import com.drarozo.fotoapp.databinding.DofStandardBinding
import app.exposure.DofController
import app.exposure.FocusSeekBarBinder
import app.dof.ClickInvoker
import app.dof.DepthOfFieldSettingsFragment
import app.dof.DofFarLimitField
import app.dof.DofModelListener
import app.callbacks.DispatchFunction
import app.calvavia.CalvaViaController
import android.preference.PreferenceManager
import java.util.Observable
import app.ui.UiUtils
import app.exposure3.CameraSettings
import app.exposure3.DefaultFilmSettings
import app.exposure3.LensCollection
import app.exposure3.Step2Preset
import app.dof2.DofController as DofModel
import app.dof2.DofController as DofState
import app.icons.InfoTextKeys
import app.help3.InfoButtonHelper
import app.distance.DistanceWatcher

class FragmentDofStandard : DepthOfFieldSettingsFragment(ResultType.DOF_STANDARD) {
    /**
     * Precision last used to format the distance labels, written by `updateDistanceLabels`;
     * `onResume` compares it with the stored preference and starts at 0.
     */
    var precision = 0
    /**
     * Shared by the two `ClickInvoker`s in `refreshLayout`, which pass index 0 for the hyperfocal
     * layout and 1 for the far-infinite button.
     */
    val clickListener = DispatchFunction(this, 18)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = context
        // `ShortcutManager` exists only from API 25 (N_MR1), so older devices skip reporting use
        // of the "dof" shortcut; a null context also skips it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            val shortcutManager = context?.getSystemService(ShortcutManager::class.java)
            shortcutManager?.reportShortcutUsed("dof")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DofStandardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        InfoButtonHelper.setupInfoButton(view, R.id.ImageButton_dof_Info, R.string.infoText_dofStandard, InfoTextKeys.DOF)

        val context = view.context
        // The unit is read before the controllers are built, so the later comparison in `update`
        // starts from the unit the layout was built with.
        dofMode = UnitConverter.getUnit(context)

        initViews(view)

        focalLengthController = DofController(view, dofData as DofModel, dofRepository)

        updateDistanceLabelsOrRefresh(view)

        exposureController = DofFarLimitField(requireActivity(), view, dofData, R.id.editText_focusDistance, dofRepository, (dofData as DofState).lens)

        refreshLayout(view)

        dofSettings = CalvaViaController(requireActivity(), DofModelListener(dofData, 0), view)

        setupSelectDialogs(view)
        // Runs after every controller has been assigned, so the recalculation and graph update in
        // `refreshAll` reach them.
        refreshAll(view)

        // Both registrations are undone in `onDestroyView`.
        DefaultFilmSettings.INSTANCE.addObserver(this)
        Step2Preset.INSTANCE.addObserver(this)
    }

    /**
     * Rebuilds the unit-dependent parts; it is called when the view is created and again when
     * `update` sees a unit change.
     */
    override fun refreshLayout(view: View) {
        val context = view.context

        @Suppress("UNCHECKED_CAST")
        DistanceWatcher(context, view, c1_2(24, this, view) as (View) -> Unit)

        val focusSeekBar = view.findViewById<SeekBar>(R.id.focusDistanceSeekBar)
        // Any previous seek bar binder is detached before its replacement is assigned.
        hyperFocalCalculator?.detach()
        hyperFocalCalculator = FocusSeekBarBinder(
                view.context, view, dofData, focusSeekBar, dofRepository, (dofData as DofState).lens
        )

        dofSettings?.updateGraph(dofData)

        // Click handlers are attached only when the hyperfocal layout exists, and the far-infinite
        // button is looked up only inside that case.
        view.findViewById<ViewGroup>(R.id.layout_hyperfocal)?.let {
            it.setOnClickListener(ClickInvoker(0, clickListener))
            val farLimitInfinite: MaterialButton? = view.findViewById(R.id.button_farInfinite)
            farLimitInfinite?.setOnClickListener(ClickInvoker(1, clickListener))
        }
    }

    override fun onDestroyView() {
        Step2Preset.INSTANCE.deleteObserver(this)
        DefaultFilmSettings.INSTANCE.deleteObserver(this)
        // With `dofSettings` cleared, the later safe calls in `refreshAll` and `update` skip the
        // graph.
        dofSettings = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        val view = this.view ?: return
        // Captured before `updateDistanceLabelsOrRefresh`, because that call overwrites
        // `precision` through `updateDistanceLabels`.
        val previousPrecision = this.precision
        updateDistanceLabelsOrRefresh(view)
        val act = requireActivity()
        // -1 means the default has not been read yet; it is loaded from resources once and kept in
        // UiUtils.cachedPrecision.
        if (UiUtils.cachedPrecision == -1) {
            UiUtils.cachedPrecision = act.resources.getInteger(R.integer.default_output_precision)
        }

        // The preference is stored as a string and parsed with `toInt`, which throws on
        // non-numeric text. Example: previous 2, stored "3" gives a mismatch, so the labels and
        // hyperfocal text are redrawn.
        val prefs = act.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(act), Context.MODE_PRIVATE)
        val precision = prefs.getString(
                "pref_key_precision_setting", UiUtils.cachedPrecision.toString())!!.toInt()

        // the precision setting may have changed in the meantime
        if (precision != previousPrecision) {
            updateDistanceLabels(view)
            updateHyperFocalText()
        }
    }

    /**
     * Re-entrancy flag for `update`; it is set on entry and cleared on exit.
     */
    var updating = false

    /**
     * Each label shows a meter value from `dofData`, converted to the current display unit and
     * formatted at the current precision, or as infinity. `activity!!` throws if the fragment is
     * detached.
     */
    fun updateDistanceLabels(view: View) {
        val act = activity!!
        precision = UiUtils.getPrecision(act)
        view.findViewById<TextView>(R.id.TextView_distanceNear)?.let { textView ->
            textView.text = UiUtils.formatValueOrInfinity(act, UnitConverter.fromMetersFor(act, (dofData as DofState).exposure), UiUtils.getPrecision(act))
        }
        view.findViewById<TextView>(R.id.TextView_distanceFar)?.let { textView ->
            textView.text = UiUtils.formatValueOrInfinity(act, UnitConverter.fromMetersFor(act, (dofData as DofState).blurScale), UiUtils.getPrecision(act))
        }
    }

    fun initViews(view: View) {
        setupFocalLengthSpinner(view)
    }

    /** Lens or camera changes rebuild the focal length input, then the near/far labels follow. */
    fun updateDistanceLabelsOrRefresh(view: View) {
        setupFocalLengthSpinner(view)
        updateDistanceLabels(view)
    }

    /**
     * Redraws the labels and hyperfocal text, then asks the focal length model to recalculate
     * against the repository and updates the graph.
     */
    fun refreshAll(view: View) {
        updateDistanceLabels(view)
        updateHyperFocalText()

        focalLengthController?.model?.notifyCalculate(dofRepository)
        dofSettings?.updateGraph(dofData)
    }

    override fun update(observable: Observable?, arg: Any?) {
        // guards against re-entrant updates
        if (updating) {
            return
        }
        updating = true

        val view = view
        // Notifications arriving while there is no view or the fragment is hidden are dropped, not
        // queued.
        if (view != null && isVisible) {
            when (observable) {
                is DofModel -> {
                    if (arg is ChangeEvent) {
                        // Dispatch is by the enum ordinal of arg.parameter, so reordering or inserting
                        // constants in that enum silently changes which refresh runs.
                        when (arg.parameter.ordinal) {
                            2, 4, 7, 10 -> {
                                refreshAll(view)
                            }
                            3 -> {
                                dofSettings?.updateGraph(dofData)
                            }
                            // The focal input and focus-distance field are rebuilt first, so the
                            // full refresh that follows reads from the new controllers.
                            5, 6 -> {
                                updateDistanceLabelsOrRefresh(view)
                                exposureController = DofFarLimitField(requireActivity(), view, dofData, R.id.editText_focusDistance, dofRepository, (dofData as DofState).lens)

                                refreshAll(view)
                            }
                            else -> {}
                        }
                    }
                }
                is CameraSettings, is LensCollection -> {
                    // Camera or lens changes rebuild the inputs for the current lens but do not
                    // run the full recalculation.
                    updateDistanceLabelsOrRefresh(view)
                    exposureController = DofFarLimitField(requireActivity(), view, dofData, R.id.editText_focusDistance, dofRepository, (dofData as DofState).lens)
                }
                is ChangeNotifier -> {
                    val unit = UnitConverter.getUnit(view.context)
                    // Acts only on a real unit change, for example meters to feet. `dofMode` is
                    // updated last, so a repeated notification with the same unit does nothing.
                    if (dofMode != unit) {
                        refreshLayout(view)

                        updateHyperFocalText()

                        updateDistanceLabels(view)

                        dofMode = unit
                    }
                }
            }
        }
        updating = false
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
