package preferences2

import app.settings.timelapse.TimelapseSettingsFragment
import com.drarozo.fotoapp.R

/**
 * Timelapse settings screen, built from the timelapse preferences XML.
 */
class TimelapsePreferencesFragment : TimelapseSettingsFragment() {

    override fun getPreferenceXmlResId(): Int = R.xml.preferences_timelapse
}
