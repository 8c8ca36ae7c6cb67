package com.drarozo.android.fw.ui

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ads.InterstitialListener
import app.ads.ui.AdCallback
import app.ads.ui.AdSettings
import app.core4.BaseActionItem
import app.core4.BaseActivity2
import app.ephemeris3.EphemerisCallback
import app.notes.NotificationStore
import app.startup.ActionItem
import app.startup.ActionStateSource
import app.startup.StartupActions
import core.GroupHeaderItem
import notifications.NotificationState
import com.drarozo.android.fw.notification.NotificationStatusActionView
import com.drarozo.android.fw.ad.AdSupportFragmentActivity
import com.drarozo.fotoapp.R
import com.google.android.material.navigation.NavigationView

/**
 * The base of the app's screens: its layout (layoutResId) inside the navigation drawer
 * (getNavigationChildContainerLayoutId), the layout's Toolbar as action bar, and the options menu
 * getMenuResId, whose items go to handleMenuItem.
 */
abstract class ToolbarFragmentActivity : AdSupportFragmentActivity() {

    lateinit var adSettings: AdSettings

    var toolbar: Toolbar? = null
    @JvmField var optionsMenu: Menu? = null
    var drawerLayout: DrawerLayout? = null

    /** Whether the layout's Toolbar becomes the action bar; set before onCreate, which reads it. */
    var usesToolbar = true

    /** The screen's own layout. */
    open val layoutResId: Int
        get() = R.layout.core_activity_toolbar

    /** The drawer layout the screen's layout is put in; 0 for none. */
    open fun getNavigationChildContainerLayoutId(): Int {
        return R.layout.main_with_drawer
    }

    /** The options menu; 0 for none. */
    open fun getMenuResId(): Int {
        return 0
    }

    /** The text shown at the head of the navigation drawer; 0 for none. */
    open fun getDescriptionResId(): Int {
        return 0
    }

    /** Handles a click on an item of the options menu; false when not handled. */
    open fun handleMenuItem(item: MenuItem): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val drawerId = getNavigationChildContainerLayoutId()
        if (drawerId != 0) {
            setContentView(drawerId)
            val container = findViewById<ViewGroup>(R.id.navigation_child_container)
            LayoutInflater.from(this).inflate(layoutResId, container, true)
        } else {
            setContentView(layoutResId)
        }
        val bar = findViewById<Toolbar>(R.id.toolbar)
        toolbar = bar
        if (usesToolbar) bar?.let { setSupportActionBar(it) }
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        drawerLayout = drawer
        val navigationView = findViewById<NavigationView>(R.id.nav_view)
        if (drawer != null && bar != null) {
            val toggle = ActionBarDrawerToggle(this, drawer, bar, R.string.core_drawer_open, R.string.core_drawer_close)
            drawer.addDrawerListener(toggle)
            toggle.syncState()
        }
        val descriptionId = getDescriptionResId()
        if (navigationView != null && descriptionId != 0) {
            val header = navigationView.inflateHeaderView(R.layout.core_drawer_header)
            header.findViewById<TextView>(R.id.drawer_description)?.setText(descriptionId)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        optionsMenu = menu
        val menuId = getMenuResId()
        if (menuId != 0) {
            menuInflater.inflate(menuId, menu)
        }
        // A menu with the notification item shows whether notifications wait unread; a tap opens them.
        val statusView = menu.findItem(R.id.action_notifications)?.actionView as? NotificationStatusActionView
        val store = NotificationStore.instance
        if (statusView != null && store != null) {
            notificationView = statusView
            statusView.setOnClickListener(app.ui.ToolbarClickListener(this, 1))
            statusView.hasNewNotification = store.hasPending()
            statusView.updateIcon()
            if (storeObserver == null) storeObserver = app.ui.ToolbarObserver(this, 0).also { store.addObserver(it) }
        }
        return true
    }

    private var storeObserver: java.util.Observer? = null

    override fun onDestroy() {
        storeObserver?.let { NotificationStore.instance?.deleteObserver(it) }
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return handleMenuItem(item) || super.onOptionsItemSelected(item)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val drawer = drawerLayout
        if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }

    /** Reloads the start actions from their settings and rebuilds the options menu. */
    fun refreshActions() {
        StartupActions.INSTANCE.reload()
        invalidateOptionsMenu()
    }

    /** Runs the callback once an interstitial ad (if the ad provider shows one) is closed. */
    fun runWithAd(callback: AdCallback) {
        showInterstitialAd(object : InterstitialListener {
            override fun onClosed() {
                callback.onFinished()
            }
        })
    }

    /** The fragment shown in getContainerViewId() when the screen is created; null for none. */
    open fun getFragment(): androidx.fragment.app.Fragment? = null

    /** The view of the layout that holds getFragment()'s fragment. */
    open fun getContainerViewId(): Int = R.id.content_frame

    /** Whether the toolbar shows the Up arrow. */
    open fun showHomeAsUp(): Boolean = false

    /** Hook run once the screen is created, after initContent. */
    open fun setupLayout() {
    }

    /** Run once the screen is created: sets up the views and shows the content. */
    open fun initContent() {
        setupViews()
        setLoading(false)
    }

    // initContent and setupLayout run once onCreate (this class's and the subclass's) has finished.
    init {
        lifecycle.addObserver(androidx.lifecycle.LifecycleEventObserver { _, event ->
            if (event == androidx.lifecycle.Lifecycle.Event.ON_CREATE) {
                initContent()
                setupLayout()
                setupNavigation()
            }
        })
    }

    /**
     * Fills the navigation drawer with the start actions, in the order of StartupActions.getActions():
     * a group header (its labelRes the title) begins a group; an entry shows its name (iconRes: its
     * drawer name where one is given) and icon (labelRes), and the badge its view model gives. A tap
     * closes the drawer and runs the entry's click listener, as its start card does.
     */
    private fun setupNavigation() {
        val navigationView = findViewById<NavigationView>(R.id.nav_view) ?: return
        if (StartupActions.appConfig == null) return
        // The icons keep their own colours, as on the start cards.
        navigationView.itemIconTintList = null
        val listeners = ArrayList<android.view.View.OnClickListener?>()
        var group: Menu = navigationView.menu
        for (item in StartupActions.INSTANCE.actions) {
            if (item is GroupHeaderItem) {
                group = navigationView.menu.addSubMenu(item.labelRes)
                continue
            }
            item as BaseActionItem
            listeners.add(item.clickHandler)
            val entry = group.add(Menu.NONE, listeners.size, Menu.NONE, item.iconRes).setIcon(item.labelRes)
            val viewModel = (item as? ActionItem)?.itemClass ?: continue
            val density = resources.displayMetrics.density
            entry.actionView = TextView(this).apply {
                layoutParams = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER_VERTICAL)
                setPadding((6 * density).toInt(), 0, (6 * density).toInt(), 0)
                background = GradientDrawable().apply { cornerRadius = 10 * density; setColor(Color.GRAY) }
                visibility = android.view.View.GONE
            }
            @Suppress("UNCHECKED_CAST")
            val source = ViewModelProvider(this)[viewModel as Class<ViewModel>] as ActionStateSource
            source.stateLiveData.observe(this, EphemerisCallback(entry, source, NotificationState(), 1))
        }
        navigationView.setNavigationItemSelectedListener { entry ->
            drawerLayout?.closeDrawer(GravityCompat.START)
            listeners[entry.itemId - 1]?.onClick(navigationView)
            true
        }
    }

    /** Makes the layout's Toolbar the action bar. */
    fun setupToolbar() {
        toolbar?.let { setSupportActionBar(it) }
    }

    fun setHomeUpEnabled(enabled: Boolean) {
        supportActionBar?.setDisplayHomeAsUpEnabled(enabled)
    }

    /** Shows the Up arrow as showHomeAsUp() says and puts getFragment() in its container, unless one is there already. */
    fun setupViews() {
        if (showHomeAsUp()) setHomeUpEnabled(true)
        val containerId = getContainerViewId()
        if (findViewById<android.view.View>(containerId) != null && supportFragmentManager.findFragmentById(containerId) == null) {
            getFragment()?.let { supportFragmentManager.beginTransaction().replace(containerId, it).commit() }
        }
    }

    /** While loading, the fragment's container is hidden. */
    fun setLoading(loading: Boolean) {
        findViewById<android.view.View>(getContainerViewId())?.visibility =
            if (loading) android.view.View.INVISIBLE else android.view.View.VISIBLE
    }

    companion object {
        /** The screen that is in front, if any. */
        @JvmField
        var baseActivity: BaseActivity2? = null
    }

    /** The note entry waiting for a speech result (request code 2); set under its own lock. */
    @JvmField
    val speechRequest = SpeechRequest()

    /** The toolbar's notification action view, once the options menu shows it. */
    @JvmField
    var notificationView: com.drarozo.android.fw.notification.NotificationStatusActionView? = null

    /** The notifications screen is being opened: the toolbar icon stops marking new ones. */
    fun onNotificationsOpened() {
        notificationView?.let {
            it.hasNewNotification = false
            it.updateIcon()
        }
    }

    /** A menu with the wallet item shows the reward points; a tap opens the rewards, after an interstitial ad. */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        (menu.findItem(R.id.action_rewards)?.actionView as? com.drarozo.android.fw.rewards.WalletStatusActionView)
            ?.setOnClickListener(app.ui.ToolbarClickListener(this, 0))
        return super.onPrepareOptionsMenu(menu)
    }

    class SpeechRequest {
        @JvmField
        var store: Any? = null
    }
}
