package preferences2

import app.lightsensor.LightSensorPreferencesFragment
import com.drarozo.fotoapp.R

/**
 * Light sensor settings screen, built from the light sensor preferences XML.
 */
class LightsensorPreferencesFragment : LightSensorPreferencesFragment() {

    override fun getPreferenceXmlResId(): Int = R.xml.preferences_lightsensor
}
