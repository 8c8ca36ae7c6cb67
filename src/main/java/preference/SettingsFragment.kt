/*
 * Builds a settings screen from one preference XML: it stores the XML defaults before inflating,
 * formats summaries for some entries, and reacts to each preference change by refreshing every
 * summary and then handling theme, screen background, color and analytics keys. The ringtone entry
 * is handled by hand: a click opens the system ringtone picker, onActivityResult stores the picked
 * URI string, and refreshPreference shows that ringtone's title. updateSummaries joins the theme,
 * background and keep-screen-on states into one summary for two group entries, reading stored
 * values when those entries are not on the current screen.
 */
package preference

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings

import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.CheckBoxPreference
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceManager

import app.core3.AnalyticsManager
import app.internal.PrefKey
import app.settings.ThemeManager

import com.google.android.gms.analytics.HitBuilders
import com.drarozo.fotoapp.R
import com.drarozo.fw.yuku.ambilwarna.widget.AmbilWarnaPreference


import torch.TorchUtils

abstract class SettingsFragment : BasePreferenceFragment() {

    companion object {
        // Follows the system night mode above Android 9, the battery saver below
        @JvmField
        val defaultNightMode = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P)
            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM else
            AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY

        /**
         * Get a String from a resource array at the index of [failback] in the key array
         */
        @JvmStatic
        fun lookupDisplayName(keyArrayId: Int, displayArrayId: Int, context: Context, failback: String) : String {
            // The display array must be at least as long as the key array, since the found index
            // is used on it unchecked; for keys ["dark","light"] and failback "light", index 1
            // selects display element 1.
            val stringArray: Array<String> = context.getResources().getStringArray(keyArrayId)
            val index : Int = stringArray.indexOf(failback)
            if (-1 == index) return ""
            return context.getResources().getStringArray(displayArrayId)[index]
        }

        fun applyTheme(context: Context) {
            // Reads the stored value rather than a preference widget, so it works without a
            // screen; null, "default" or any other value falls back to defaultNightMode.
            val theme = android.preference.PreferenceManager.getDefaultSharedPreferences(context).getString("pref_key_theme", null)
            AppCompatDelegate.setDefaultNightMode(
                    when (theme) {
                        "dark" -> AppCompatDelegate.MODE_NIGHT_YES
                        "light" -> AppCompatDelegate.MODE_NIGHT_NO
                        else -> defaultNightMode
                    })
        }
    }

    /**
     * Final, so every subclass reports the same prefKeys list to the base class.
     */
    final override fun getPreferenceEntries(): Array<PrefKey> = prefKeys

    override fun getPreferenceXmlResId(): Int {
        // initPreferences runs before the resource id is handed back, so defaults are stored
        // before the XML is inflated from it.
        initPreferences()
        return R.xml.preferences_fotoapp
    }

    /** Stores the XML's default values for keys that have none yet. */
    open fun initPreferences() {
        // With readAgain false, the library writes defaults only on its first run and never
        // overwrites values the user already set.
        PreferenceManager.setDefaultValues(requireContext(), R.xml.preferences_fotoapp, false)
    }

    /**
     * Only EditTextPreference entries are formatted here; every other preference type goes to the
     * base implementation.
     */
    final override fun refreshPreference(key: String) {
        val p = findPreference<Preference>(key)
        when (p) {
            is EditTextPreference -> {
                // Unit suffixes are added to the raw text, e.g. "60" becomes "60°" and "550"
                // becomes "550 nm"; a null text is formatted as "null".
                val text = when (key) {
                    "pref_key_comfViewingAngle" -> "%s°".format(p.text)
                    "pref_key_eyeResolution" -> "%s lp/mm".format(p.text)
                    "pref_key_light_wavelength" -> "%s nm".format(p.text)
                    "pref_key_exptimer_ringtone" -> getRingtoneTitle(key)
                    else -> p.text
                }
                p.summary = text
            }
            else -> super.refreshPreference(key)
        }
    }

    /**
     * Throws if the fragment is not attached, because of the non-null assertion on activity.
     */
    fun getRingtoneTitle(key: String) : String {
        val context = activity
        val prefsContext: Context = activity!!
        // Opens the default shared preferences file by name, the same file onActivityResult writes
        // to.
        val uriString = prefsContext.getSharedPreferences(android.preference.PreferenceManager.getDefaultSharedPreferencesName(prefsContext), Context.MODE_PRIVATE).getString(key, null)
        // A missing value maps to the default notification sound; any stored string is parsed as a
        // URI.
        val ringtone = RingtoneManager.getRingtone(context, if (null == uriString) Settings.System.DEFAULT_NOTIFICATION_URI else Uri.parse(uriString))
        // getRingtone can return null, which yields an empty summary.
        return if (null == ringtone) "" else ringtone.getTitle(activity)
    }

    /**
     * Produces "<theme> <mode text>\n<background>\n<keep-on text>" and sets it on the screen group
     * and the display group entries.
     */
    fun updateSummaries() {
        val context = requireContext()
        val prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(context)
        val keepScreenOnCb = findPreference<CheckBoxPreference>("pref_key_screen_keep_on")
        val screenBackgroundPref = findPreference<ListPreference>("pref_key_screenBackground")
        // entry is the display text for the list's current value; when the list is not on this
        // screen, the stored value is mapped through the value and display arrays instead.
        val tint: CharSequence = screenBackgroundPref?.entry ?: run {
            val name = prefs.getString("pref_key_screenBackground", null)
            if (null != name && null != getContext()) lookupDisplayName(R.array.screenBackground_values, R.array.screenBackground_display, requireContext(), name) else ""
        }
        val themePref = findPreference<ListPreference>("pref_key_theme")
        val theme = themePref?.entry ?: run {
            val name = prefs.getString("pref_key_theme", null)
            if (null != name && null != getContext()) lookupDisplayName(R.array.theme_values, R.array.theme_display, requireContext(), name) else ""
        }
        // For theme "Dark" and background "Black" this gives "Dark <mode text>\nBlack"; a missing
        // context leaves the mode text empty.
        val selected = theme.toString() + " " + (getContext()?.getResources()?.getString(R.string.pref_summary_mode)?: "") + "\n" + tint
        val resources = this.getResources()
        val keepScreenOnStateDescription = resources.getString(
        if (keepScreenOnCb?.isChecked ?: prefs.getBoolean("pref_key_screen_keep_on", false)) 
        R.string.msg_screen_settings_summary_keepon_enabled else R.string.msg_screen_settings_summary_keepon_disabled)

        val summaryString = selected + "\n" + keepScreenOnStateDescription
        // Either group entry may be absent, so each assignment is null-safe.
        val categoryPreference = findPreference<Preference>("pref_key_configuration_screen")
        categoryPreference?.summary = summaryString

        val displaySettingsPref = findPreference<Preference>("pref_key_displaygroup_settings")
        displaySettingsPref?.setSummary(summaryString)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        // Runs for every key first, so all summaries are current before the key-specific handling
        // below.
        refreshAllPreferences()
        when (key) {
            "pref_key_theme" -> {
                val themePref = findPreference<ListPreference>("pref_key_theme")
                // "default" and any unknown value both map to the default event action.
                val strId = when (themePref?.value) {
                    "dark" -> R.string.event_action_theme_dark
                    "light" -> R.string.event_action_theme_light
                    "default" -> R.string.event_action_theme_default
                    else -> R.string.event_action_theme_default
                }
                // Skipped when the fragment is detached; the event is still sent.
                context?.let { applyTheme(it) }
                tracker.send(HitBuilders.EventBuilder()
                        .setCategory(getString(R.string.event_cat_Settings))
                        .setAction(getString(strId))
                        .setLabel(getString(R.string.event_label_theme))
                        .build())
            }
            "pref_key_screenBackground" -> {
                updateSummaries()
                val pref = findPreference<ListPreference>(key)
                if (null != pref) {
                    // Passes the stored value, not the display text, to ThemeManager.
                    val screenBackgroundName = pref.value
                    ThemeManager.INSTANCE.setThemeName(screenBackgroundName)
                }
            }
            "pref_key_screenBackground_color" -> {
                val themePref = findPreference<ListPreference>("pref_key_screenBackground")
                // Picking a color switches the background list to "color"; setting the value also
                // persists it.
                themePref?.value = "color"
                updateSummaries()
                val ambilPref = findPreference<Preference>(key)
                // Only an AmbilWarnaPreference has a color to read, so other types skip the event
                // and ThemeManager update.
                if (ambilPref is AmbilWarnaPreference) {
                    val builder = HitBuilders.EventBuilder()
                            .setCategory(getString(R.string.event_cat_Settings))
                            .setAction(getString(R.string.event_action_Color))
                            .setLabel(getString(R.string.event_label_Screen))
                    tracker.send(builder.build())
                    ThemeManager.INSTANCE.setThemeColor(ambilPref.color)
                }
            }
            "pref_key_ga_optout" -> {
                val pref = findPreference<Preference>(key)
                if (pref is ListPreference) {

                    // Only the exact value "optout" opts out; any other value opts in.
                    val optOut = "optout" == pref.value

                    val builder = HitBuilders.EventBuilder()
                            .setCategory(getString(R.string.event_cat_Settings))
                            .setAction(getString(if (optOut) R.string.event_action_optout else R.string.event_action_optin))
                            .setLabel(getString(R.string.event_label_Analytics))
                    tracker.send(builder.build())

                    val googleAnalytics = AnalyticsManager.googleAnalytics

                    // Runs after the event is built and sent, so the opt-out event itself goes
                    // through the tracker first.
                    googleAnalytics.setAppOptOut(optOut)

                }
            }
        }
    }

    final override fun onActivityResult(
            requestCode: Int,
            resultCode: Int, data: Intent?) {
        when {
            // The result code is not checked; a null data intent goes to the base class.
            RINGTONE_REQUESTCODE == requestCode && null != data -> {
                val pref = android.preference.PreferenceManager.getDefaultSharedPreferences(requireContext())
                val uri: Uri? = data.getParcelableExtra<Uri>(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
                // No picked URI (the silent choice) is stored as an empty string, which
                // onPreferenceTreeClick maps back to a null existing URI.
                pref.edit().putString("pref_key_exptimer_ringtone", uri?.toString() ?: "").apply()
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onPreferenceTreeClick(preference: Preference): Boolean {

        // The click is consumed here, returning true, so the base class does not handle the
        // ringtone entry.
        if ("pref_key_exptimer_ringtone" == preference.getKey()) {
            val ringtoneIntent: Intent = Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
                    .putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION)
                    .putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true)
                    .putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, true)
                    .putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, Settings.System.DEFAULT_NOTIFICATION_URI)
            val ringtoneUriString: String? = android.preference.PreferenceManager.getDefaultSharedPreferences(requireContext()).getString("pref_key_exptimer_ringtone", "")
            // Three cases: no stored value preselects the default sound, an empty string
            // preselects silent, anything else preselects the parsed URI.
            if (ringtoneUriString == null) {
                ringtoneIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Settings.System.DEFAULT_NOTIFICATION_URI)
            } else if (ringtoneUriString.isEmpty()) {
                // The cast picks the Parcelable overload of putExtra, which a bare null could not
                // choose.
                ringtoneIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, null as Parcelable?)
            } else {
                ringtoneIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(ringtoneUriString))
            }
            startActivityForResult(ringtoneIntent, RINGTONE_REQUESTCODE)
            return true
        }
        return super.onPreferenceTreeClick(preference)
    }

    /**
     * Every key is listed with the same value 5; getPreferenceEntries returns this array
     * unchanged.
     */
    val prefKeys: Array<PrefKey> = arrayOf(
            PrefKey("pref_key_units_of_measurement", 5),
            PrefKey("pref_key_stops_setting", 5),
            PrefKey("pref_key_film_speed_type", 5),
            PrefKey("pref_key_comfViewingAngle", 5),
            PrefKey("pref_key_eyeResolution", 5),
            PrefKey("pref_key_light_wavelength", 5),
            PrefKey("pref_key_precision_setting", 5),
            PrefKey("pref_key_evsettings", 5),
            PrefKey("pref_key_startupScreen", 5),
            PrefKey("pref_key_theme", 5),
            PrefKey("pref_key_screenBackground", 5),
            PrefKey("pref_key_ga_optout", 5),
            PrefKey("pref_key_exptimer_ringtone", 5),
            PrefKey("pref_key_exptimer_vibrate", 5),
            PrefKey("pref_key_exptimer_flash", 5),
            PrefKey("pref_key_torch_on_time_setting", 5)
    )

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flash option stays disabled on devices where TorchUtils reports no flash; a missing
        // entry is skipped.
        findPreference<Preference>("pref_key_exptimer_flash")?.apply {
            isEnabled = TorchUtils.hasFlash(activity)
        }
        // Fills the combined group summaries once at creation; later changes reach them through
        // onSharedPreferenceChanged.
        updateSummaries()
    }

}

/**
 * Matches the ringtone picker's result in onActivityResult; it is private to this file.
 */
private const val RINGTONE_REQUESTCODE: Int = 898
