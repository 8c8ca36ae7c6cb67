package com.drarozo.fotoapp.rewards

import android.os.Bundle
import app.blog.AppInitializer
import app.reward.RewardFragment
import app.ui.TabDefinition
import com.drarozo.android.fw.rewards.RewardTabSliderActivity
import com.drarozo.fotoapp.FotoAppApplication
import com.drarozo.fotoapp.R
import javax.inject.Inject

/**
 * Reward Activity for Tab/Slider layout. This example uses only one slider (tab)
 */
class FotoAppRewardTabSliderActivity : RewardTabSliderActivity() {

    companion object

    @Inject
    lateinit var fotoAppStartupInit: AppInitializer

    init {
        // also injects the app environment and ad settings of the base class
        val component = FotoAppApplication.appComponent
        appEnvironment = component.appEnvironmentProvider.get()
        adSettings = component.adSettingsProvider.get()
        fotoAppStartupInit = component.appInitializerProvider.get()
    }

    /**
     * A single tab; getDefaultTab must return an index inside this array, here 0.
     */
    private val rewardTabDefinitions: Array<TabDefinition> = arrayOf(
        TabDefinition(RewardFragment::class.java, R.string.title_rewards, null)
    )

    override fun getMenuResId() = R.menu.main_settings

    override fun getDescriptionResId(): Int = R.string.app_navdrawer_description

    override val defaultTab = 0

    /**
     * The same array instance is returned on every call.
     */
    override fun createTabDefinitions(): Array<TabDefinition> = rewardTabDefinitions

    override fun getDetailClass() = FotoAppRewardDetailActivity::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        // make sure the startup initialisation is done before super
        fotoAppStartupInit.initialiseAll(this)
        // Runs after initialiseAll, so the base class starts with startup already initialised.
        super.onCreate(savedInstanceState)
    }
}
