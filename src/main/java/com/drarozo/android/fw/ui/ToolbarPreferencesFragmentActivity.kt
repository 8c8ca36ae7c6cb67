package com.drarozo.android.fw.ui

import android.os.Bundle
import androidx.preference.PreferenceScreen
import com.drarozo.fotoapp.R
import i2.PreferenceScreenHost
import i2.PreferenceScreenListener

/**
 * Baseclass for activities which display lists of Preferences.
 */
abstract class ToolbarPreferencesFragmentActivity : ToolbarFragmentActivity(), PreferenceScreenListener {
	/**
	 * Opens a nested preference screen as a new fragment rooted at the screen's key. The back
	 * stack entry lets Back return to the parent screen. When no fragment is created, nothing is
	 * committed.
	 */
	final override fun showPreferenceScreen(caller: PreferenceScreenHost?, preferenceScreen: PreferenceScreen) {
		val fm = supportFragmentManager
		fm.beginTransaction().also { ft ->
			createPreferencesFragment()?.also { fragment ->
				// Replace the existing Fragment with the new Fragment
				val args = Bundle()
				val key = preferenceScreen.key
				// PreferenceFragmentCompat reads its root key from this argument name.
				args.putString("androidx.preference.PreferenceFragmentCompat.PREFERENCE_ROOT", key)
				fragment.arguments = args
				ft.replace(R.id.content_frame, fragment, key)
				ft.addToBackStack(null)
				ft.commit()
			}
		}
	}
}
