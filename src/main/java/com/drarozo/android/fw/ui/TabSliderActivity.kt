/*
 * Base screen whose pages live in a ViewPager paired with a scrollable TabLayout. setupTabs builds
 * the tab definitions, adapter and listeners, and runs again after a configuration change once the
 * layout is set anew. The starting tab comes from the "ITab" intent extra or, on a fresh start,
 * from default shared preferences under tabPreferenceKey; mapTabPosition turns it into a pager
 * position, and the "args" bundle goes to that page's fragment. On save, currentTab goes both into
 * the instance state as "tabidx" and into preferences, and onRestoreInstanceState selects it
 * again.
 */
package com.drarozo.android.fw.ui

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.drarozo.fotoapp.R
import android.preference.PreferenceManager
import k8.ActionHandler
import app.ui.Dismissible
import app.ui.TabDefinition
import app.ui.TabPageChangeListener
import app.ui.TabPagerAdapter

/**
 * Base activity with tabs in a horizontally scrolling pager.
 */
abstract class TabSliderActivity : ToolbarFragmentActivity() {

	@JvmField var viewPager: ViewPager? = null
	private var tabLayout: TabLayout? = null
	lateinit var tabDefinitions: Array<TabDefinition>
	private var pagerAdapter: TabPagerAdapter? = null
	/**
	 * Added as the pager's adapter-change listener in setupTabs.
	 */
	private val pageChangeListener = ActionHandler(1)
	/**
	 * Starts at -1; onSaveInstanceState writes this value to the bundle and to preferences.
	 */
	@JvmField var currentTab = -1
	/**
	 * -1 means no tab was requested; onCreate then falls back to preferences on a fresh start.
	 */
	@JvmField var requestedTab: Int = -1
	@JvmField var savedTabIndex: Int? = null
	/**
	 * Becomes the pager's only page-change listener in setupTabs, after earlier ones are cleared.
	 */
	private val pageCallback = TabPageChangeListener(this)
	@JvmField var pendingArgs: Bundle? = null

	@JvmField var visibleFragment: Fragment? = null

	final override val layoutResId: Int
		get() = R.layout.activity_actionbar

	final override fun getNavigationChildContainerLayoutId(): Int {
		return R.layout.main_with_drawer
	}

	/**
	 * Hook that turns a requested or stored tab into a pager position; the identity by default.
	 */
	open fun mapTabPosition(pos: Int): Int {
		return pos
	}

	fun setTabPosition(pos: Int, smooth: Boolean) {
		if (logging.Logger2.level() > 0) {
			logging.Logger2.debug("setTabPosition to $pos", null)
		}
		viewPager?.apply {
			setCurrentItem(pos, smooth)
			// Hand the pending arguments to the fragment of the selected page
			if (pos != -1) {
				val fragment = findFragmentByPosition(pos)
				fragment?.arguments = pendingArgs
			}
		}
	}
	/** The navigation host of the screen's drawer header, made once the screen is created; null for none. */
	open fun createAdapter(context: Context, bundle: Bundle?): app.core4.BaseActivity2? = null

	abstract val defaultTab: Int
	abstract val tabPreferenceKey: String
	abstract fun createTabDefinitions(): Array<TabDefinition>

	fun setupTabs() {
		tabDefinitions = createTabDefinitions()
		if (logging.Logger2.level() > 0) {
			logging.Logger2.debug("single panes tabDefinitions", null)
		}
		// A new adapter is made on each call, so a configuration change replaces the previous one.
		pagerAdapter = TabPagerAdapter(this, supportFragmentManager)
		viewPager = findViewById(R.id.pager)
		viewPager?.apply {
			adapter = pagerAdapter
			// Clearing first keeps repeated setupTabs calls from stacking page listeners.
			clearOnPageChangeListeners()
			addOnPageChangeListener(pageCallback)
			addOnAdapterChangeListener(pageChangeListener)
		}
		tabLayout = findViewById(R.id.slidingTabs)
		tabLayout?.setupWithViewPager(viewPager)
		(tabLayout as TabLayout).setTabMode(TabLayout.MODE_SCROLLABLE)
	}

	override fun onConfigurationChanged(newConfig: Configuration) {
		if (logging.Logger2.level() > 0) {
			logging.Logger2.debug("onConfigurationChanged", null)
		}
		// The layout is set again before super and setupTabs, so the pager and tabs are looked up
		// in the new views.
		setContentView(layoutResId)
		super.onConfigurationChanged(newConfig)
		setupTabs()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Keeps the drawer header host; onDestroy clears it only if its base context is still this
		// activity.
		baseActivity = createAdapter(this, savedInstanceState)

		setupTabs()

		intent.extras?.also { extras ->
			requestedTab = extras.getInt("ITab", requestedTab)
			pendingArgs = extras.getBundle("args")
		}

		// E.g. with no "ITab" extra and 2 stored, requestedTab becomes 2 and mapTabPosition(2)
		// picks the page; with nothing stored it is defaultTab. After recreation,
		// onRestoreInstanceState sets the tab instead.
		if (requestedTab == -1 && savedInstanceState == null) {
			requestedTab = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), Context.MODE_PRIVATE)
					.getInt(tabPreferenceKey, defaultTab)
		}
		val pos = mapTabPosition(requestedTab)
		setTabPosition(pos, true)
	}

	override fun onDestroy() {
		super.onDestroy()
		if (baseActivity?.baseContext === this) baseActivity = null
		viewPager?.apply {
			clearOnPageChangeListeners()
		}
	}

	final override fun onRestoreInstanceState(savedInstanceState: Bundle) {
		if (logging.Logger2.level() > 0) logging.Logger2.debug("onRestoreInstanceState", null)
        super.onRestoreInstanceState(savedInstanceState)
		// Falls back to defaultTab when "tabidx" is missing; unlike in onCreate, the value does
		// not pass through mapTabPosition.
		val pos = savedInstanceState.getInt("tabidx", this.defaultTab)
		setTabPosition(pos, true)
	}

	final override fun onSaveInstanceState(outState: Bundle) {
		if (logging.Logger2.level() > 0) logging.Logger2.debug("onSaveInstanceState", null)
        super.onSaveInstanceState(outState)
		// Only runs when a pager exists. E.g. currentTab 3 stores 3 under "tabidx" and under
		// tabPreferenceKey, so the next fresh start reopens tab 3.
		viewPager?.also { pager ->
			val pos = currentTab
			outState.putInt("tabidx", pos)
			// persist the tab selection:
			getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), Context.MODE_PRIVATE)
				.edit()
				.also { editor ->
					editor.putInt(tabPreferenceKey, pos)
					// apply writes to disk asynchronously, so saving state does not wait on
					// storage.
					editor.apply()
				}
		}
	}

	fun findFragmentByPosition(pos: Int): Fragment? {
		// Returns null until setupTabs has set both the pager and the adapter.
		return if (viewPager != null && pagerAdapter != null) {
			// Tag under which the pager adapter registers its fragments
			val tag = "android:switcher:" + viewPager!!.id + ":" + pagerAdapter!!.getItemId(pos)
			val fragment = supportFragmentManager.findFragmentByTag(tag)
			val fval = fragment
			if (fval == null) {
				if (logging.Logger2.level() > 0) {
					logging.Logger2.debug("findFragmentByPosition: pos=$pos -> null2", null)
				}
			} else {
				if (logging.Logger2.level() > 0) {
					logging.Logger2.debug("findFragmentByPosition: pos= $pos -> found, visible=" + fval.isVisible, null)
				}
			}
			fragment
		} else {
			if (logging.Logger2.level() > 0) {
				logging.Logger2.debug("findFragmentByPosition: pos=$pos -> null1", null)
			}
			null
		}
	}

	companion object {

		/** Whether switching tabs scrolls the pager smoothly; a remote config default. */
		@JvmField
		var allowMotion: Boolean = true

		/**
		 * Dismissible fragments are dismissed as they become visible; any other fragment is left
		 * as is, and the debug line marks which case applied.
		 */
		@JvmStatic
		fun notifyFragmentVisible(context: TabSliderActivity, fragment: Fragment) {
			if (logging.Logger2.level() > 0) {
				val dismissMsg = if (fragment is Dismissible) "[callback]" else ""
				logging.Logger2.debug("Fragment ${fragment::class.java.canonicalName} becomes visible $dismissMsg", null)
			}
			if (fragment is Dismissible) {
				fragment.dismiss()
			}
		}
	}
}
