/*
 * Shows a dialog that listens to the light sensor, plots its readings on a chart and lets the user
 * take a value. onCreateDialog builds the sensor controller around a fixed callback, inflates the
 * layout, adds a yellow lux series to the chart and starts listening. The Take button passes any
 * pending value to the callback listener, while cancel and dismiss stop the sensor and end the
 * chart's timer and observer.
 */
package zenrazo

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.nearby.ui.LightSensorController
import com.drarozo.fotoapp.R
import sensor.LightListener
import com.afollestad.materialdialogs.MaterialDialog as AlertDialogBuilder
import com.afollestad.materialdialogs.customview.customView
import dorbevel.GraphSeries
import dorbevel.LightSensorChart
import dorbevel.LuxSeries

class LightSensorDialog : DialogFragment() {

	var lightSensor: LightSensorController? = null

	// Graph and data aggregation
	@JvmField
	var graph: LightSensorChart? = null
	@JvmField
	var graphSeries: GraphSeries? = null

	/**
	 * Only read by the Take button; while it is null, pressing Take hands nothing to the listener.
	 */
	@JvmField
	var pendingValue: Float? = null

	var dialogView: View? = null

	@JvmField
	var lightValueText: TextView? = null

	@JvmField
	var evValueText: TextView? = null

	/**
	 * Dereferenced with !! when Take is pressed with a pending value, so it must be set by then.
	 */
	@JvmField
	var listener: LightSensorCallback? = null

	/**
	 * Cancelling also normally leads to onDismiss, so stopListening can run twice for one close.
	 */
	override fun onCancel(dialog: DialogInterface) {
		if (lightSensor != null) {
			lightSensor!!.stopListening()
		}
	}

	override fun onDismiss(dialog: DialogInterface) {
		super.onDismiss(dialog)
		if (lightSensor != null) {
			lightSensor!!.stopListening()
		}
		// The chart's timer and theme observer end with the dialog; onCreateDialog builds a new chart.
		graph?.timer?.cancel()
		graph?.sensorListener?.unregister()
	}

	/**
	 * Made once per fragment and handed to each new controller that onCreateDialog builds.
	 */
	val lightSensorCallback = LightListener(this, 2)

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		// Keeps this fragment across configuration changes, but onCreateDialog still runs again
		// and replaces the controller, views and chart.
		retainInstance = true


		lightSensor = LightSensorController(requireContext(),lightSensorCallback)


		val inflater = requireActivity().layoutInflater
		dialogView = inflater.inflate(R.layout.dialog_lightsensor, null)
		lightValueText = dialogView?.findViewById(R.id.textView_lightsensor_value)
		evValueText = dialogView?.findViewById(R.id.textView_lightsensor_value_ev)



		graph = LightSensorChart(requireActivity(), dialogView!!.findViewById<View>(R.id.graph) as FrameLayout, 60, false)
		// If addSeries returns null, graphSeries keeps whatever value it had before.
		graph!!.addSeries(Color.YELLOW, LuxSeries(graph!!.currentDomain))?.let { graphSeries = it }


		val builder = AlertDialogBuilder(activity!!)
		if (builder.window != null) {
			builder.window?.attributes?.windowAnimations =
				R.style.LightsensorDialogAnimation
		}
		builder.title(R.string.title_dialog_lightsensor)
		builder.customView(view = dialogView)
		builder.positiveButton(R.string.button_lightsensor_take) {
			_ ->
			if (pendingValue != null) {
				listener!!.applyExposureStep(pendingValue!!)
			}
		}
		builder.negativeButton(android.R.string.cancel) {
			_ ->
			lightSensor?.stopListening()
		}

		// Listening starts only after the dialog is fully built; the MaterialDialog itself is
		// returned as the Dialog.
		if (lightSensor != null) {
			lightSensor!!.startListening()
		}
		return builder
	}

	companion object
}
