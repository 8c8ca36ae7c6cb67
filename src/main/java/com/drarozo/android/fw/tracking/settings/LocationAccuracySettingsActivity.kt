package com.drarozo.android.fw.tracking.settings

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.core3.AppEnvironment
import app.settings.location.LocationAccuracySettingsFragment
import appsetup.AppPreferences
import com.drarozo.fotoapp.R

/**
 * The location accuracy settings screen: a toolbar over LocationAccuracySettingsFragment. The app
 * hands in its environment, whose theme the screen takes.
 */
abstract class LocationAccuracySettingsActivity : AppCompatActivity() {

    abstract fun getEnvironment(): AppEnvironment

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme((getEnvironment() as AppPreferences).pendingCount)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.core_activity_toolbar)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.content_frame, LocationAccuracySettingsFragment())
                .commit()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
