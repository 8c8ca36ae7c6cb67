/*
 * Settings screen that only supplies the display preferences XML as its preference resource.
 */
package preferences2

import com.drarozo.fotoapp.R
import preference.SettingsFragment

class DisplayPreferencesFragment : SettingsFragment() {

    override fun getPreferenceXmlResId(): Int {
        return R.xml.preferences_display
    }
}
