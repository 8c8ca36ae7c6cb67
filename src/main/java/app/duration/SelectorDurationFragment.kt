/*
 * Shows the duration on a button and edits it through a DurationPickerDialog. A picked value is
 * written to the settings as a USER change unless dataContext is AUTOSYNC. The button label is
 * rebuilt whenever updateUi runs with true.
 */
package app.duration

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.annotation.LayoutRes
import app.camera.ResultType
import com.drarozo.fotoapp.R
import timeformat.DurationPickerDialog
import timeformat.ElapsedTime

class SelectorDurationFragment : DurationFragment() {

    @get:LayoutRes
    override val layoutResId: Int
        get() = R.layout.template_selector_duration_entry

    companion object

    val listener = object: DurationListener() {

        override fun onValueSelected(seconds: Double, toTop: Boolean) {
            // Picks are dropped while dataContext is AUTOSYNC; toTop is not used.
            if(dataContext != ResultType.AUTOSYNC) setDuration(
                seconds, ResultType.USER
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<Button>(R.id.duration_entry)?.let {
            it.setOnClickListener { _ ->
                DurationPickerDialog.newInstance(getDuration(), preset).apply {
                    setListener(listener)
                }.apply {
                    show(this@SelectorDurationFragment.childFragmentManager, "durpicker")
                }
            }
            updateLabel(view)
        }

        // A picker restored along with this fragment is found by that tag and given this
        // fragment's listener again.
        savedInstanceState?.let {
            (childFragmentManager.findFragmentByTag("durpicker") as DurationPickerDialog?)?.setListener(listener)
        }
    }

    override fun updateUi(shouldUpdate: Boolean) {
        if(shouldUpdate) {
            updateLabel(view)
        }
    }

    fun updateLabel(root: View?) {
        root?.findViewById<Button>(R.id.duration_entry)?.apply {
            // Seconds become milliseconds truncated to Long, so 90.5 s gives 90500.
            text = ElapsedTime((getDuration() * 1000).toLong()).format()
        }
    }

}
