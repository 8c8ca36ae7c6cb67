/*
 * An abstract preference screen for the timelapse duration entry. When the preferences are ready,
 * it checks whether the timelapsePro product was purchased. Without the purchase, the stored
 * duration entry is reset to a fixed value. In both cases the preference is bound to that
 * product's purchase details through bindSkuListener.
 */
package app.settings.timelapse

import android.content.Context
import androidx.preference.Preference
import handler.ActionHandler
import app.internal.PrefKey
import android.preference.PreferenceManager
import purchase.ProductCatalog
import billing.BillingManagerImpl
import com.drarozo.fotoapp.R
import preference.BasePreferenceFragment

abstract class TimelapseSettingsFragment : BasePreferenceFragment() {
  private val preferenceItems = arrayOf(
    PrefKey(
      "pref_key_timelapse_duration_entry",
      5
    )
  )

  override fun getPreferenceEntries() = preferenceItems


  override fun onPreferencesReady() {
    val isBillingPro = BillingManagerImpl.purchaseManager.isPurchased(ProductCatalog.timelapsePro)
    val preference = findPreference<Preference>("pref_key_timelapse_duration_entry")
    if (preference != null) {
      if (!isBillingPro) {
        // activity!! throws when this runs while the fragment is detached.
        val context: Context = activity!!
        // Writes to the default shared-preferences file. apply() stores the value asynchronously.
        context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE).edit()
          .putString("pref_key_timelapse_duration_entry", "K").apply()
      }
      bindSkuListener(
        preference,
        R.string.purchaseDetails_SKU_TIMELAPSE_PRO_pref_duration_input,
        ProductCatalog.timelapsePro,
        ActionHandler(1))
    }
  }

  companion object
}
