/*
 * A torch screen that, when constructed, takes its environment, ad settings and startup
 * initialiser from the application component. It runs that initialiser before the base torch
 * activity's onCreate. When the base class reports the torch is ready, it opens the preferences
 * screen through the startup intent helper.
 */
package com.drarozo.fotoapp.tools.torch

import android.app.Activity
import android.os.Bundle
import com.drarozo.android.fw.torch.TorchActivity
import com.drarozo.fotoapp.FotoAppApplication
import com.drarozo.fotoapp.R
import com.drarozo.fotoapp.preferences.FotoAppPreferencesActivity
import app.startup.StartupActions
import app.blog.AppInitializer

class FotoAppTorchActivity : TorchActivity() {

    // Retrieve environment/ad/startup dependencies at Activity construction time.
    lateinit var fotoAppStartupInit: AppInitializer

    /**
     * This block runs during construction, before onCreate, so both inherited properties are set
     * before any lifecycle code can read them.
     */
    init {
        FotoAppApplication
            .appComponent
            .let {
                appEnvironment = it.appEnvironmentProvider.get()
                adSettings = it.adSettingsProvider.get()
                fotoAppStartupInit = it.appInitializerProvider.get()
            }
    }

    override fun getMenuResId(): Int = R.menu.main_startup

    override fun getDescriptionResId(): Int = R.string.app_navdrawer_description

    override val layoutResId: Int get() = R.layout.activity_torch

    override fun onTorchReady(activity: Activity) {
        startActivity(
            StartupActions.createIntent(
                0,
                activity,
                FotoAppPreferencesActivity::class.java
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        fotoAppStartupInit.initialiseAll(this)
        super.onCreate(savedInstanceState)
    }
}
