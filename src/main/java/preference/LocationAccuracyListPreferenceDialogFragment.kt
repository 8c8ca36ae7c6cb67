/*
 * Dialog for choosing a location accuracy preference from a list of rows with icons and
 * descriptions, plus a button that opens the system location settings. onCreate loads the entries
 * and entry values from the preference on a fresh start, or from the saved bundle after
 * recreation, and records the index of the current value. onCreateDialogView wires the list to a
 * LocationAccuracyArrayAdapter and an ItemClickListener holding this fragment. When the dialog
 * closes, the value at selectedIndex is stored only for a positive result that the preference's
 * change listener accepts, and dismissListener is invoked either way.
 */
package preference

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ListAdapter
import android.widget.ListView

import androidx.preference.PreferenceDialogFragmentCompat
import androidx.appcompat.app.AlertDialog

import com.drarozo.android.fw.preferences.LocationAccuracyListPreference
import com.drarozo.fotoapp.R

import kotlin.jvm.functions.Function0

class LocationAccuracyListPreferenceDialogFragment() : PreferenceDialogFragmentCompat() {
    /**
     * Index into entryValues of the chosen row; it is -1 when the preference's value is not among
     * them.
     */
    var selectedIndex = 0

    private var entries: Array<CharSequence>? = null
    private var entryValues: Array<CharSequence>? = null
    private var defaultEntries: Array<CharSequence>? = null
    private var entryIcons: Array<Drawable>? = null

    private var dialogTitle: CharSequence? = null
    var dismissListener: Function0<*>? = null

    override fun onPrepareDialogBuilder(builder: AlertDialog.Builder) {
        builder.setTitle(dialogTitle)
        // No positive button is added; Cancel is the only button, and it reports back to this
        // fragment as a negative result.
        builder.setPositiveButton(null, null)
        builder.setNegativeButton(android.R.string.cancel, this)
    }

    override fun onDialogClosed(positiveResult: Boolean) {
        val preference: LocationAccuracyListPreference = myPreference
        // With entryValues ["a","b"] and selectedIndex 1, "b" goes to the change listener and is
        // saved only if the listener returns true; an index of -1 saves nothing.
        if (positiveResult && selectedIndex >= 0) {
            val value = entryValues!![selectedIndex].toString()
            if (preference.callChangeListener(value)) {
                preference.value = value
            }
        }
        dismissListener?.invoke()
    }

    /**
     * The cast throws if the preference found for this dialog is of another type.
     */
    val myPreference: LocationAccuracyListPreference
        get() = preference as LocationAccuracyListPreference

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
        val preference: LocationAccuracyListPreference = myPreference
        // The preference's text entries become the row descriptions, and its accuracy icons become
        // the row icons.
        defaultEntries = preference.textEntries
        entryIcons = LocationAccuracyListPreference.accuracyIcons
        if (savedInstanceState == null) {
            val entries = preference.entries
            val entryValues = preference.entryValues
            // A preference without both arrays cannot back the dialog, so creation fails early.
            if (entries == null || entryValues == null) {
                throw IllegalStateException(
                        "ListPreference requires an entries array and an entryValues array."
                )
            }
            selectedIndex = preference.findIndexOfValue(preference.value)
            this.entries = entries
            this.entryValues = entryValues
        } else {
            // After recreation the index and arrays come from the bundle written in
            // onSaveInstanceState; a missing index falls back to 0.
            selectedIndex = savedInstanceState.getInt(
                    SAVE_STATE_INDEX,
                    0
            )
            this.entries = savedInstanceState.getStringArrayList(
                    SAVE_STATE_ENTRIES
            )?.toTypedArray<CharSequence>()
            this.entryValues = savedInstanceState.getStringArrayList(
                    SAVE_STATE_ENTRY_VALUES
            )?.toTypedArray<CharSequence>()
        }
        // Falls back to the preference title when no dialog title is set.
        this.dialogTitle = myPreference.dialogTitle ?: myPreference.title
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(SAVE_STATE_INDEX, selectedIndex)
        // Entries and values are saved as string lists so that onCreate can restore them; the
        // non-null assertions rely on onCreate having set both.
        putCharSequences(
                outState, SAVE_STATE_ENTRIES, entries!!
        )
        putCharSequences(
                outState, SAVE_STATE_ENTRY_VALUES, entryValues!!
        )
    }

    protected override fun onCreateDialogView(context: Context): View? {
        val root = LayoutInflater.from(context).inflate(
                R.layout.dialog_location_provider_list_preference, null
        )
        if (root != null) {
            val btnStdSettings: Button? =
                root.findViewById(R.id.buttonStdSettings)
            if (btnStdSettings != null) {
                val d = androidx.appcompat.content.res.AppCompatResources.getDrawable(
                        root.context,
                        R.drawable.icon_locationProviderButton
                )
                btnStdSettings.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null)
                // Opens the system screen for choosing location sources.
                btnStdSettings.setOnClickListener {
                    startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                }
            }
            val list: ListView? =
                root.findViewById(android.R.id.list)
            if (list != null) {
                // Row titles come from the preference's entries as they are now, not from the
                // restored copy.
                val adapter: ListAdapter = LocationAccuracyArrayAdapter(
                        this,
                        requireContext(),
                        myPreference.entries,
                        defaultEntries,
                        entryIcons
                )
                list.adapter = adapter
                list.onItemClickListener = ItemClickListener(
                        this
                )
            }
        }
        return root
    }

    companion object {
        private const val SAVE_STATE_INDEX = "LocationAccuracyListPreferenceDialogFragment.index"
        private const val SAVE_STATE_ENTRIES = "LocationAccuracyListPreferenceDialogFragment.entries"
        private const val SAVE_STATE_ENTRY_VALUES =
                "LocationAccuracyListPreferenceDialogFragment.entryValues"

        /**
         * A dialog for the given preference; the dialog finds the preference again by its key (the
         * "key" argument of PreferenceDialogFragmentCompat).
         */
        fun newInstance(preference: LocationAccuracyListPreference): LocationAccuracyListPreferenceDialogFragment {
            val fragment = LocationAccuracyListPreferenceDialogFragment()
            val bundle = Bundle(1)
            bundle.putString("key", preference.key)
            fragment.arguments = bundle
            return fragment
        }

        // Stores the sequences as a string list so they survive recreation.
        fun putCharSequences(bundle: Bundle, key: String, values: Array<CharSequence>) {
            val list = ArrayList<String>(values.size)
            for (value in values) {
                // toString keeps only the plain text, so any styling on the entries is lost.
                list.add(value.toString())
            }
            bundle.putStringArrayList(key, list)
        }
    }
}
