/*
 * Hosts one ZalveVanFragment in R.id.coc_calc_container, applying the theme taken from the app's
 * AppPreferences before anything is built. On a fresh start it adds a new fragment carrying the
 * launching intent's "item_id" extra. After recreation it gets the same fragment back from the
 * saved bundle under FRAGMENT_TAG. From onStart to onStop it keeps a ThemeObserver on the
 * container and reports start and stop to Google Analytics.
 */
package com.drarozo.fotoapp.calc.coc

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import appsetup.AppPreferences
import app.zalvevan.ZalveVanFragment
import com.google.android.gms.analytics.GoogleAnalytics
import com.drarozo.fotoapp.FotoAppApplication
import com.drarozo.fotoapp.R
import app.core3.AnalyticsManager
import com.drarozo.android.fw.dagger.IAppEnvironmentProvider as IAppProvider
import app.settings.ThemeObserver

@SuppressLint("Registered")
class ZalveVanActivity : AppCompatActivity() {
    private var calcFragment: ZalveVanFragment? = null
    private var containerHolder: ThemeObserver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The application has to provide the dependency graph
        applicationContext as IAppProvider
        val appEnvironment = FotoAppApplication.appComponent.appEnvironmentProvider.get()
        val preferences = appEnvironment as AppPreferences
        // The theme has to be set before super.onCreate and setContentView, or the inflated layout
        // would not use it.
        setTheme(preferences.pendingCount)
        super.onCreate(savedInstanceState)
        AnalyticsManager.getTracker()

        setContentView(R.layout.activity_coc_calc)

        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }


        val fragmentManager = supportFragmentManager
        // Only a fresh start adds the fragment; on recreation the fragment manager restores it
        // itself, so adding it again would stack a second copy in the container.
        if (savedInstanceState == null) {
            val arguments = Bundle()
            arguments.putString("item_id", intent.getStringExtra("item_id"))
            val fragment = ZalveVanFragment()
            calcFragment = fragment
            fragment.arguments = arguments
            val transaction = fragmentManager.beginTransaction()
            transaction.add(R.id.coc_calc_container, calcFragment!!)
            transaction.commit()
        } else {
            // Restore the fragment stored in onSaveInstanceState
            calcFragment = fragmentManager.getFragment(savedInstanceState, FRAGMENT_TAG) as ZalveVanFragment?
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the fragment under FRAGMENT_TAG so that the restore branch of onCreate can find
        // it.
        supportFragmentManager.putFragment(outState, FRAGMENT_TAG, calcFragment!!)
    }

    override fun onStart() {
        super.onStart()
        GoogleAnalytics.getInstance(this).reportActivityStart(this)


        // Set the container view
        val containerView = findViewById<View>(R.id.coc_calc_container)
        containerHolder = ThemeObserver(containerView)
    }

    override fun onStop() {
        super.onStop()
        GoogleAnalytics.getInstance(this).reportActivityStop(this)

        // Each onStart makes a new observer, so the current one is unregistered and dropped here
        // to keep start/stop cycles from piling them up.
        containerHolder?.unregister()
        containerHolder = null
    }

    companion object {
        private const val FRAGMENT_TAG = "ZalveVanFragment"
    }
}
