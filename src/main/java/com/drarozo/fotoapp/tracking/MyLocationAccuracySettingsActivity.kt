/*
 * A location accuracy settings screen that takes its startup initialiser and environment from the
 * application component during construction. It gives that environment to the base class through
 * getEnvironment and runs the initialiser before the base onCreate.
 */
package com.drarozo.fotoapp.tracking

import android.os.Bundle
import com.drarozo.android.fw.tracking.settings.LocationAccuracySettingsActivity
import com.drarozo.fotoapp.FotoAppApplication
import app.core3.AppEnvironment
import app.blog.AppInitializer

class MyLocationAccuracySettingsActivity : LocationAccuracySettingsActivity() {

    // Retrieve startup and environment dependencies at Activity construction time.
    lateinit var fotoAppStartupInit: AppInitializer

    lateinit var appEnvironment: AppEnvironment

    init {
        FotoAppApplication
            .appComponent
            .let {
                fotoAppStartupInit = it.appInitializerProvider.get()
                appEnvironment = it.appEnvironmentProvider.get()
            }
    }

    /**
     * This returns the field set in init, which is assigned before any lifecycle call.
     */
    override fun getEnvironment(): AppEnvironment = appEnvironment

    override fun onCreate(savedInstanceState: Bundle?) {
        fotoAppStartupInit.initialiseAll(this)
        super.onCreate(savedInstanceState)
    }
}
