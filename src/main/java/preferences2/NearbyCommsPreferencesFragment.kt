package preferences2

import app.p2p2.P2pPreferenceFragment
import com.drarozo.fotoapp.R

/**
 * Nearby communication settings screen, built from the nearby preferences XML.
 */
class NearbyCommsPreferencesFragment : P2pPreferenceFragment() {

    override fun getPreferenceXmlResId(): Int = R.xml.preferences_nearbycomms
}
