/*
 * Seeds the device nickname preference the first time this settings screen is created, and gives
 * the base fragment the three p2p preference keys it manages. When the default shared preferences
 * hold no nickname yet, the Bluetooth device name is stored, or the device model when that setting
 * is null, and the same value is put into the nickname field.
 */
package app.p2p2

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.preference.EditTextPreference
import app.internal.PrefKey
import android.preference.PreferenceManager
import preference.BasePreferenceFragment

abstract class P2pPreferenceFragment : BasePreferenceFragment() {

    val preferenceDefs = arrayOf(

            PrefKey("pref_key_p2p_nearby_enable", 5),

            PrefKey("pref_key_p2p_device_nickname", 5),

            PrefKey("pref_key_p2p_connreq_ack", 5)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without a context there are no preferences to read, so seeding is skipped.
        val context = context ?: return

        val prefs = context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE)

        if (!prefs.contains("pref_key_p2p_device_nickname")) {

            val deviceName = getDeviceName(this.context!!)

            prefs.edit().putString("pref_key_p2p_device_nickname", deviceName).apply()

            findPreference<EditTextPreference>("pref_key_p2p_device_nickname")?.text = deviceName
        }
    }

    override fun getPreferenceEntries(): Array<PrefKey> = preferenceDefs

    companion object {

        fun getDeviceName(context: Context): String =
                Settings.Secure.getString(context.contentResolver, "bluetooth_name") ?: Build.MODEL
    }
}
