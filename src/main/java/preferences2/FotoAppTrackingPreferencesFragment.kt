package preferences2

import androidx.preference.PreferenceManager
import app.tracking.TrackingPreferenceFragment
import com.drarozo.fotoapp.R

/**
 * Tracking settings screen. Before the XML is inflated, the stored values take the XML's
 * defaults where none is stored yet.
 */
class FotoAppTrackingPreferencesFragment : TrackingPreferenceFragment() {

    override fun initPreferences() {
        PreferenceManager.setDefaultValues(requireContext(), R.xml.preferences_tracking, false)
    }
}
