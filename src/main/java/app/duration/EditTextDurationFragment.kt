/*
 * Lets the user type a duration into an edit text and pick its unit from a seconds, minutes and
 * hours spinner. On fresh creation the unit is read from default shared preferences under a key
 * built from the fragment tag. On recreation it comes from the saved bundle, and it is written to
 * both on save. A DurationEditText controller, built in onActivityCreated and released in
 * onDestroy, owns the text field and is re-rendered through updateUi.
 */
package app.duration

import android.os.Bundle
import android.text.method.DigitsKeyListener
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.annotation.LayoutRes
import androidx.core.content.edit
import android.preference.PreferenceManager
import com.drarozo.fotoapp.R

class EditTextDurationFragment: DurationFragment() {

    var entryController: DurationEditText? = null
    /**
     * Handed to DurationEditText both as its constructor argument and as its source.
     */
    val watcher = SettingsBinding(this, 3)

    @JvmField
    var unit: DurationUnit? = DurationUnit.NONE

    companion object

    @get:LayoutRes
    override val layoutResId: Int
        get() = R.layout.template_edittext_duration_entry

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val root = requireView()

        root.findViewById<Spinner>(R.id.spinner_uom)?.let {
            val items = ArrayList<String>()

            items.add(root.resources.getString(R.string.label_duration_uom_sec))
            items.add(root.resources.getString(R.string.label_duration_uom_min))
            items.add(root.resources.getString(R.string.label_duration_uom_hr))

            ArrayAdapter(
                requireActivity(),
                android.R.layout.simple_spinner_item,
                items
            ).apply {
                setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                it.adapter = this

                // Positions follow the order of items: 0 seconds, 1 minutes, 2 hours; NONE shares
                // position 0 with SEC, and a null unit falls to 1.
                it.setSelection(
                    when (unit) {
                        DurationUnit.NONE, DurationUnit.SEC -> 0
                        DurationUnit.MIN -> 1
                        DurationUnit.HR -> 2
                        else -> 1
                    }
                )
            }

            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // Position 0 keeps NONE only while no unit has been chosen: starting from
                    // NONE, picking minutes gives MIN, and picking seconds after that gives SEC,
                    // not NONE. Each pick re-renders the entry.
                    unit = when (position) {
                        1 -> DurationUnit.MIN
                        2 -> DurationUnit.HR
                        else -> if (unit == DurationUnit.NONE) DurationUnit.NONE else DurationUnit.SEC
                    }
                    updateUi(true)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }.apply {
                it.onItemSelectedListener = this
            }

        }

        // maxDecimals comes from preset; with preset 0 the key listener also accepts only digits,
        // so no decimal point can be typed.
        entryController = DurationEditText(requireActivity(), watcher).apply {
            source = this@EditTextDurationFragment.watcher
            dataContext = this@EditTextDurationFragment.dataContext
            maxDecimals = preset
            bindEditText(requireView().findViewById(R.id.duration_entry), R.id.duration_entry)
            if (preset == 0) editText.keyListener =
                DigitsKeyListener.getInstance("0123456789")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The bundle takes precedence over preferences, so a recreated fragment keeps its last
        // unit even if preferences hold another; the tag must be non-null here and in
        // onSaveInstanceState.
        if(savedInstanceState != null)
            unit = savedInstanceState.getSerializable("uom") as DurationUnit
        else PreferenceManager.getDefaultSharedPreferences(requireActivity()).apply {
            val stored = getString(this@EditTextDurationFragment.tag!! + "duration_entry_uom", null)
            var parsed = DurationUnit.NONE
            if (stored != null) {
                try {
                    parsed = DurationUnit.valueOf(stored)
                } catch (ignored: Exception) {
                    // an unknown stored value keeps NONE
                }
            }
            unit = parsed
        }
    }

    /**
     * Once the controller is detached and set to null, updateUi does nothing.
     */
    override fun onDestroy() {
        super.onDestroy()
        entryController?.detach()
        entryController = null
    }

    override fun onResume() {
        super.onResume()
        updateUi(true)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("uom", unit)
        // Also stored under the same tag-based key that onCreate reads, so the unit carries over
        // to a freshly created fragment with that tag.
        PreferenceManager.getDefaultSharedPreferences(requireActivity()).edit {
            putString(tag!! + "duration_entry_uom", unit!!.toString())
        }
    }

    override fun updateUi(shouldUpdate: Boolean) {
        if (shouldUpdate) {
            // Re-renders the text from the controller's own current value rather than reading the
            // settings model.
            entryController?.updateText(entryController!!.getValue())
        }
    }
}
