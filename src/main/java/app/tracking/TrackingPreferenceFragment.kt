/*
 * Preference screen for tracking settings that subclasses complete through initPreferences, which
 * runs whenever getPreferenceXmlResId supplies the tracking XML. The trackingPreferences keys
 * reach the base class through getPreferenceEntries, and refreshPreference writes summaries for
 * the accuracy and directory preferences. Location-accuracy dialogs open through a tagged dialog
 * fragment. Clicking a directory preference only raises a scoped-storage notice, and onCreate
 * seeds the media directory and hides camera capture on older Android versions.
 */
package app.tracking

import android.app.AlertDialog
import android.os.Build
import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import app.internal.PrefKey
import app.startup.StartupActions
import com.drarozo.android.fw.preferences.LocationAccuracyListPreference
import com.drarozo.android.fw.ui.directorychooser.DirectoryChooserDialogActivity
import com.drarozo.android.fw.ui.directorychooser.DirectoryChooserPreference
import com.drarozo.fotoapp.R
import preference.BasePreferenceFragment
import preference.LocationAccuracyListPreferenceDialogFragment
import java.io.File

abstract class TrackingPreferenceFragment : BasePreferenceFragment() {
    /**
     * Used both to show the accuracy dialog and to detect one that is already showing.
     */
    private val fragmentTag: String = "LASPF"

    private val trackingPreferences = arrayOf(
        PrefKey("pref_key_tracking_locaccuracypref", 5),
        PrefKey("pref_key_tracking_directory", 5),
        PrefKey("pref_key_tracking_media_directory", 5),
        PrefKey("pref_key_tracking_mindistancelogging", 5),
        PrefKey("pref_key_tracking_mintimelogging", 5),
        PrefKey("pref_key_tracking_audiorecording", 5),
        PrefKey("pref_key_tracking_speed_uom", 5),
    )

    override fun onDisplayPreferenceDialog(preference: Preference) {
        if (preference is LocationAccuracyListPreference) {
            //check if dialog is already showing
            if (parentFragmentManager.findFragmentByTag(fragmentTag) != null) {
                return
            }
            val f = LocationAccuracyListPreferenceDialogFragment.newInstance(preference)
            // The target fragment lets the dialog fragment reach this preference fragment, with
            // request code 0.
            f.setTargetFragment(this, 0)
            f.show(parentFragmentManager, fragmentTag)
        } else {
            super.onDisplayPreferenceDialog(preference)
        }
    }

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        val key = preference.key
        // Only the two directory keys on a DirectoryChooserPreference are handled here; returning
        // true keeps the base class from also handling the click.
        if (key != null && preference is DirectoryChooserPreference && (key == "pref_key_tracking_directory" ||
                    key == "pref_key_tracking_media_directory")
        ) {
            val ctx = requireContext()
            val intent =
                StartupActions.createIntent(0, ctx, DirectoryChooserDialogActivity::class.java)
            intent.putExtra("d", preference.selectedPath)
            intent.putExtra("n", preference.writeMode)
            intent.putExtra("t", preference.summaryText)
            // only an informational prompt is shown; the chooser intent is not launched
            AlertDialog.Builder(context)
                .setTitle(R.string.title_alert_scoped_storage)
                .setMessage(R.string.msg_alert_scoped_storage)
                .setPositiveButton(
                    R.string.button_gotit,
                    CancelClickListener()
                )
                .create().show()
            return true
        }
        return super.onPreferenceTreeClick(preference)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val mediaDirPref =
            findPreference<DirectoryChooserPreference>("pref_key_tracking_media_directory")
        if (mediaDirPref != null) {
            val activity = requireActivity()
            // The media path from TrackingSettings becomes the default, and also the selection
            // when none is stored yet.
            val d = TrackingSettings.getMediaPath(activity)
            mediaDirPref.defaultPath = d
            if (mediaDirPref.selectedPath.isNullOrEmpty()) {
                mediaDirPref.selectedPath = d
                val fp = File(mediaDirPref.selectedPath!!)
                if (!fp.exists()) {
                    // mkdir creates only the last path level and its result is ignored, so a
                    // missing parent leaves no directory.
                    fp.mkdir()
                }
            }
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // camera capture is hidden below Android N
            val cPref =
                findPreference<Preference>("pref_key_tracking_camera_capture")
            if (cPref != null) {
                cPref.isVisible = false
            }
        }
    }

    override fun getPreferenceEntries(): Array<PrefKey> = trackingPreferences

    override fun getPreferenceXmlResId(): Int {
            // Subclasses set up their preferences before the XML id is returned, and this runs
            // each time the id is requested.
            initPreferences()

            return R.xml.preferences_tracking
        }


    abstract fun initPreferences()

    override fun refreshPreference(key: String) {
        val pref = findPreference<Preference>(key)
        // Accuracy lists show the label of the chosen entry as their summary.
        if (pref is LocationAccuracyListPreference) {
            pref.summary = pref.entry
        } else if (pref is DirectoryChooserPreference) {
            // A stored selection wins. Only when it is null does the summary fall back by key: the
            // tracking directory from TrackingSettings, or the shared-preference value for the
            // media directory and then the media path. For other keys the summary becomes null.
            var defaultValue = pref.selectedPath;
            if (defaultValue == null) {
                if (key == "pref_key_tracking_directory") {
                    val xt = requireContext()
                    val dir = TrackingSettings.getTrackingDirectory(xt);
                    defaultValue = dir
                } else if (key == "pref_key_tracking_media_directory") {
                    val xt = requireContext()
                    val preferences = PreferenceManager.getDefaultSharedPreferences(xt)
                    defaultValue = preferences.getString(
                        "pref_key_tracking_media_directory",
                        TrackingSettings.getMediaPath(xt)
                    )
                    if (defaultValue == null) {
                        defaultValue = TrackingSettings.getMediaPath(xt)
                    }
                }
            }
            pref.summary = defaultValue
        } else {
            super.refreshPreference(key)
        }
    }

}
