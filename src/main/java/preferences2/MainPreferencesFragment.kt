/*
 * Drives the main settings screen. It keeps the exposure-timer entry's summary current by
 * rebuilding it on resume and whenever one of its three backing keys changes. A tap on the rate
 * entry is intercepted to show a tagged dialog fragment. Once preferences are ready, three
 * precision-related entries are reset to default values unless the highPrecision product is
 * purchased, and are then bound to purchase listeners. The EV settings entry gets a purchase click
 * handler tied to the filterStack product, with no reset.
 */
package preferences2

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.Preference
import billing.BillingManagerImpl
import com.drarozo.fotoapp.R
import dialog.LocationProviderDialogFragment
import handler.ActionHandler
import androidx.preference.PreferenceManager
import parser.TimezoneJsonParser
import preference.SettingsFragment
import preference.SkuPreferenceClick
import purchase.ProductCatalog

class MainPreferencesFragment : SettingsFragment() {


    companion object {
    }


    private fun updateSummaries2() {
        // Returns early when this screen has no exposure-timer entry.
        var preference: Preference = findPreference<Preference>("pref_key_configuration_exptimer")
                ?: return

        // Vibrate defaults to true and flash to false, so on fresh preferences the summary shows
        // the vibrate text but not the flash text.
        val msg_summary_exptimer_vibrate =
            if (requireContext().let { it.getSharedPreferences(android.preference.PreferenceManager.getDefaultSharedPreferencesName(it), Context.MODE_PRIVATE) }
                    .getBoolean("pref_key_exptimer_vibrate", true)
            )
                resources.getString(R.string.msg_summary_exptimer_vibrate)
            else
                ""
        val msg_summary_exptimer_flash =
            if (requireContext().let { it.getSharedPreferences(android.preference.PreferenceManager.getDefaultSharedPreferencesName(it), Context.MODE_PRIVATE) }
                    .getBoolean("pref_key_exptimer_flash", false)
            )
                resources.getString(R.string.msg_summary_exptimer_flash)
            else
                ""


        // The parts are joined with no separator; for example, ringtone "Beep", vibrate on and
        // flash off give "Beep" followed directly by the vibrate text.
        val summary1 = String.format(
            "%s%s%s", getRingtoneTitle(
                "pref_key_exptimer_ringtone"
            ), msg_summary_exptimer_vibrate, msg_summary_exptimer_flash
        )

        preference.summary = summary1
    }


    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        if (preference.key == "pref_key_rate") {
            val activity = activity
            if (activity != null) {
                val bundle = activity.intent.getExtras()

                val transaction = activity.supportFragmentManager.beginTransaction()

                // Any dialog already shown under this tag is removed in the same transaction, so
                // only one instance is ever displayed.
                val prev = activity.supportFragmentManager.findFragmentByTag("appraterdialog")

                if (prev != null) {
                    transaction.remove(prev)
                }

                // Adding the transaction to the back stack lets Back pop the dialog off the stack.
                transaction.addToBackStack(null)

                // Create and show the dialog.
                val newFragment = LocationProviderDialogFragment()
                // The activity's intent extras become the dialog's arguments; they may be null.
                newFragment.setArguments(bundle)
                newFragment.show(transaction, "appraterdialog")
            }
            // Returning true consumes the click, so the base class does not also handle the rate
            // entry.
            return true
        } else {
            return super.onPreferenceTreeClick(preference)
        }
    }


    override fun onResume() {
        super.onResume()
        // Rebuilds the summary on resume, since the values may have changed while this screen was
        // paused.
        updateSummaries2()
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        // The base class handles the change first; only the three exposure-timer keys trigger a
        // summary rebuild.
        super.onSharedPreferenceChanged(sharedPreferences, key)
        when (key) {
            "pref_key_exptimer_flash",
            "pref_key_exptimer_ringtone",
            "pref_key_exptimer_vibrate",
            ->
                updateSummaries2()
        }
    }

    override fun onPreferencesReady() {
        run {
            val purchaseManager = BillingManagerImpl.purchaseManager
            ProductCatalog.Companion
            // The purchase is checked once here, and the result is reused for every entry below.
            val hasPro = purchaseManager.isPurchased(ProductCatalog.highPrecision)

            run {
                val preference = findPreference<Preference>("pref_key_precision_setting")

                if (preference != null) {
                    // The same resource default is both written back for users without the
                    // purchase and handed to TimezoneJsonParser.
                    val defaultPrecision = resources.getInteger(
                        R.integer.default_output_precision
                    )
                    // Without the purchase, the stored value is overwritten with the default every
                    // time the preferences become ready; apply writes asynchronously.
                    if (!hasPro) run {
                        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
                        val edit = sharedPreferences.edit()
                        edit.putString("pref_key_precision_setting", defaultPrecision.toString())
                        edit.apply()
                    }

                    ProductCatalog.Companion

                    bindSkuListener(
                        preference,
                        R.string.purchaseDetails_SKU_HIGH_PRECISION_pref_precision,
                        ProductCatalog.highPrecision,
                        TimezoneJsonParser(defaultPrecision)
                    )
                }
            }

            run {
                val preference = findPreference<Preference>("pref_key_eyeResolution")

                if (preference != null) {
                    // Users without the purchase have eye resolution forced back to "5".
                    if (!hasPro) run {
                        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
                        val edit = sharedPreferences.edit()
                        edit.putString("pref_key_eyeResolution", "5")
                        edit.apply()
                    }
                    ProductCatalog.Companion

                    bindSkuListener(
                        preference,
                        R.string.purchaseDetails_SKU_HIGH_PRECISION_pref_eye_resolution,
                        ProductCatalog.highPrecision,
                        ActionHandler(2)
                    )
                }
            }

            run {
                val preference = findPreference<Preference>("pref_key_comfViewingAngle")

                if (preference != null) {
                    // Users without the purchase have the viewing angle forced back to "60".
                    if (!hasPro) run {
                        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
                        val edit = sharedPreferences.edit()
                        edit.putString("pref_key_comfViewingAngle", "60")
                        edit.apply()
                    }
                    ProductCatalog.Companion

                    bindSkuListener(
                        preference,
                        R.string.purchaseDetails_SKU_HIGH_PRECISION_pref_viewing_angle,
                        ProductCatalog.highPrecision,
                        ActionHandler(3)
                    )
                }
            }

            run {
                val preference = findPreference<Preference>("pref_key_evsettings")

                if (preference != null) {
                    // This entry uses a click handler with the filterStack product instead of
                    // bindSkuListener, and its stored value is never reset.
                    val sku = ProductCatalog.filterStack
                    preference.onPreferenceClickListener =
                        SkuPreferenceClick(
                            sku,
                            preference,
                            this,
                            R.string.purchaseDetails_SKU_FILTER_STACK_pref_ev_settings
                        )
                }
            }

        }
    }
}
