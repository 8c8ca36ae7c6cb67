/*
 * Hosts the reward detail screen, taking the environment, ad settings and an initializer from the
 * application component's providers in the constructor.
 */
package com.drarozo.fotoapp.rewards

import android.os.Bundle
import com.drarozo.android.fw.rewards.RewardDetailActivity
import com.drarozo.fotoapp.FotoAppApplication
import com.drarozo.fotoapp.R
import app.blog.AppInitializer

/**
 * Reward detail screen host.
 */
class FotoAppRewardDetailActivity : RewardDetailActivity() {
    lateinit var fotoAppStartupInit: AppInitializer

    init {
        val component = FotoAppApplication.appComponent
        this.appEnvironment = component.appEnvironmentProvider.get()
        this.adSettings = component.adSettingsProvider.get()
        fotoAppStartupInit = component.appInitializerProvider.get()
    }

    override fun getMenuResId() = R.menu.main_settings
    override fun getDescriptionResId() = R.string.app_navdrawer_description

    override fun onCreate(savedInstanceState: Bundle?) {
        // The initializer receives this activity and runs ahead of super.onCreate, so its setup
        // comes before the base class's creation steps.
        fotoAppStartupInit.initialiseAll(this)
        super.onCreate(savedInstanceState)
    }
}
