/*
 * A preference screen for location tracking accuracy, inflated from preferences_location_accuracy,
 * with one PrefKey entry. A LocationAccuracyListPreference opens a custom dialog that targets this
 * fragment and calls ResultProducer when it is dismissed. Every other preference uses the default
 * dialog handling.
 */
package app.settings.location

import android.os.Bundle
import androidx.preference.Preference
import app.callbacks.ResultProducer
import app.internal.PrefKey
import com.drarozo.android.fw.preferences.LocationAccuracyListPreference
import preference.BasePreferenceFragment
import preference.LocationAccuracyListPreferenceDialogFragment

class LocationAccuracySettingsFragment  : BasePreferenceFragment() {
  private val preferenceItems = arrayOf(
    PrefKey(
      "pref_key_tracking_locaccuracypref",
      5
    )
  )

  override fun getPreferenceXmlResId() = com.drarozo.fotoapp.R.xml.preferences_location_accuracy

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Runs after super.onCreate so that refreshAllPreferences works on the screen that has just
    // been created.
    refreshAllPreferences()
  }

  override fun onDisplayPreferenceDialog(preference: Preference) {
    if (preference is LocationAccuracyListPreference) {
      LocationAccuracyListPreferenceDialogFragment.newInstance(preference).
        apply {
          setTargetFragment(this@LocationAccuracySettingsFragment, 0)
          // fragmentManager!! throws when the fragment is not attached.
          show(this@LocationAccuracySettingsFragment.fragmentManager!!, "Preference DIALOG")
          dismissListener = object : kotlin.jvm.functions.Function0<Any?> {
            override fun invoke(): Any? = ResultProducer(this@LocationAccuracySettingsFragment, 19).invoke()
          }
        }

    } else {
      super.onDisplayPreferenceDialog(preference)
    }
  }

  override fun getPreferenceEntries() = preferenceItems

  companion object
}
