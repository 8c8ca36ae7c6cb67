package com.drarozo.android.fw.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import ads.InterstitialListener
import app.ads.ui.AdCallback
import app.ads.ui.AdSettings
import app.core4.BaseActivity2
import app.startup.StartupActions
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
    var optionsMenu: Menu? = null
    var drawerLayout: DrawerLayout? = null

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
        bar?.let { setSupportActionBar(it) }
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
        return true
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

    companion object {
        /** The screen that is in front, if any. */
        @JvmField
        var baseActivity: BaseActivity2? = null
    }
}
