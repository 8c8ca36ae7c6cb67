package com.drarozo.android.fw.ui

import android.os.Bundle
import androidx.preference.PreferenceScreen
import com.drarozo.fotoapp.R
import androidx.preference.PreferenceFragmentCompat

/**
 * Baseclass for activities which display lists of Preferences.
 */
abstract class ToolbarPreferencesFragmentActivity : ToolbarFragmentActivity(), PreferenceFragmentCompat.OnPreferenceStartScreenCallback {
	/**
	 * Opens a nested preference screen as a new fragment rooted at the screen's key. The back
	 * stack entry lets Back return to the parent screen. When no fragment is created, nothing is
	 * committed.
	 */
	final override fun onPreferenceStartScreen(caller: PreferenceFragmentCompat, preferenceScreen: PreferenceScreen): Boolean {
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
		return true
	}

	/** The fragment with this screen's preferences, shown in content_frame when the screen is created. */
	abstract fun createFragment(): androidx.fragment.app.Fragment

	/** The fragment for a nested preference screen: a new one of the screen's own kind. */
	open fun createPreferencesFragment(): androidx.fragment.app.Fragment? = createFragment()

	/** Whether the toolbar shows the Up arrow. */
	open fun isHomeAsUpEnabled(): Boolean = false

	/** The title's string resource; 0 keeps the activity's own title. */
	open fun titleResId(): Int = 0

	/** Whether the navigation drawer can be opened on this screen. */
	open fun isNavigationEnabled(): Boolean = false

	/** The drawer entry (position in the drawer's menu) checked for this screen; -1 for none. */
	open fun getDefaultPosition(): Int = -1

	/** Set once the screen's preferences are about to be shown. */
	var preferencesReady: Boolean = false

	/** Checks the screen's own drawer entry again and closes the drawer. */
	fun resetNavigation() {
		val menu = findViewById<com.google.android.material.navigation.NavigationView>(R.id.nav_view)?.menu ?: return
		val position = getDefaultPosition()
		if (position in 0 until menu.size()) menu.getItem(position).isChecked = true
		drawerLayout?.closeDrawers()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		supportActionBar?.setDisplayHomeAsUpEnabled(isHomeAsUpEnabled())
		titleResId().takeIf { it != 0 }?.let { setTitle(it) }
		drawerLayout?.setDrawerLockMode(if (isNavigationEnabled()) androidx.drawerlayout.widget.DrawerLayout.LOCK_MODE_UNLOCKED
				else androidx.drawerlayout.widget.DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
		resetNavigation()
		if (savedInstanceState == null) {
			supportFragmentManager.beginTransaction().replace(R.id.content_frame, createFragment()).commit()
		}
	}
}
