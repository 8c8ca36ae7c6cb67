/*
 * Base for preference screens that keeps list and text preference summaries in step with their
 * stored values. Subclasses supply the XML resource and the PrefKey entries to track. onCreate
 * refreshes every tracked entry once, after the base class has built the screen from the resource
 * through onCreatePreferences. While the fragment is resumed it listens for shared-preference
 * changes and refreshes only a changed tracked key; the listener is dropped in onPause, and
 * onPreferencesReady runs after each registration.
 */
package preference

import android.content.Context
import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import android.os.Bundle

import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

import com.google.android.gms.analytics.Tracker
import com.drarozo.fotoapp.FotoAppApplication

import app.core3.AppEnvironment

import app.internal.PrefKey

import app.core3.AnalyticsManager

import billing.ProductSku


abstract class BasePreferenceFragment : PreferenceFragmentCompat(),
    OnSharedPreferenceChangeListener {

    lateinit var tracker: Tracker
    private lateinit var appEnvironment: AppEnvironment

    protected fun getAppEnvironment(): AppEnvironment {
        return appEnvironment
    }

    override fun onAttach(context: Context) {
        appEnvironment = FotoAppApplication.appComponent.appEnvironmentProvider.get()
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.tracker =
            AnalyticsManager.getTracker()
        refreshAllPreferences()
    }

    override fun onPause() {
        super.onPause()
        preferenceScreen.preferenceManager?.sharedPreferences
                ?.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onResume() {
        super.onResume()
        preferenceScreen.preferenceManager?.sharedPreferences
                ?.registerOnSharedPreferenceChangeListener(this)
        // Hook for subclasses, called on every resume once the change listener is in place.
        onPreferencesReady()
    }

    protected open fun onPreferencesReady() {
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        // Keys outside the tracked entries, including a null key, are ignored; a key listed twice
        // is refreshed twice.
        for (pref in getPreferenceEntries()) {
            if (key == pref.key) {
                refreshPreference(pref.key)
            }
        }
    }

    protected abstract fun getPreferenceXmlResId(): Int

    protected abstract fun getPreferenceEntries(): Array<PrefKey>

    override fun onCreatePreferences(bundle: Bundle?, rootKey: String?) {
        val xmlId = getPreferenceXmlResId()
        setPreferencesFromResource(xmlId, rootKey)
    }

    protected open fun refreshPreference(prefKey: String) {
        // A key missing from the screen yields null, so nothing is changed; any preference that is
        // found also gets copying enabled.
        val pref = findPreference<Preference>(prefKey)
        if (pref != null && !pref.isCopyingEnabled) {
            pref.isCopyingEnabled = true
        }
        // Only list and text preferences get a summary: a list shows the entry for its current
        // value (value "2" with entries ["Low","High"] at values ["1","2"] shows "High"), and a
        // text preference shows its text.
        if (pref is ListPreference) {
            pref.summary = pref.entry
        } else if (pref is EditTextPreference) {
            pref.summary = pref.text
        }
    }

    protected fun refreshAllPreferences() {
        for (pref in getPreferenceEntries()) {
            refreshPreference(pref.key)
        }
    }

    fun bindSkuListener(
        preference: Preference,
        requestCode: Int,
        sku: ProductSku,
        target: Any?
    ) {
        // Replaces any click listener the preference already had.
        preference.onPreferenceClickListener = SkuPreferenceClick(
                sku, preference, this, requestCode
        )
    }

    companion object
}
