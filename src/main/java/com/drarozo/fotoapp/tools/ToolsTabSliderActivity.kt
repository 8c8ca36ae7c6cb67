/*
 * Builds the tools tab slider from the features the device actually has. onCreate collects torch,
 * light sensor, timelapse and compass tabs, skipping the first two when there is no flash or no
 * light sensor. It records in tabPositions where each fixed tab id ended up, then stores the list
 * in the shared sTabs before the base onCreate runs. createTabDefinitions returns sTabs, and
 * mapTabPosition looks positions up in tabPositions. The keep-screen-on window flag follows the
 * display setting at creation and on each configuration change.
 */
package com.drarozo.fotoapp.tools

import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.view.WindowManager
import app.ads.ui.AdSettings
import appsetup.AppComponentProvider
import com.drarozo.android.fw.ui.TabSliderActivity
import com.drarozo.fotoapp.R
import compass.CompassFragment
import app.core3.AppEnvironment
import javax.inject.Provider
import torch.TorchUtils
import lightsensor.LightSensorFragment
import preferences.PreferencesNavigation
import preference.DisplaySettings
import app.blog.AppInitializer
import app.ui.TabDefinition
import app.camera2.TimelapseFragment

class ToolsTabSliderActivity : TabSliderActivity() {
    lateinit var fotoAppStartupInit: AppInitializer

    init {
        val component = AppComponentProvider.getAppComponent()
        appEnvironment = (component.environmentProvider as Provider<*>).get() as AppEnvironment
        adSettings = (component.adSettingsProvider as Provider<*>).get() as AdSettings
        fotoAppStartupInit = (component.startupInitProvider as Provider<*>).get() as AppInitializer
    }

    // maps a tab id to its position among the shown tabs
    val tabPositions: MutableMap<Int, Int> = LinkedHashMap()

    override fun getMenuResId(): Int {
        return R.menu.main_tools
    }

    override fun getDescriptionResId(): Int = R.string.app_navdrawer_description

    override val defaultTab: Int
        get() = 0

    override val tabPreferenceKey: String
        get() = "pref_key_toolstabslideractivity_tab"

    override fun createTabDefinitions(): Array<TabDefinition> {
        return sTabs
    }

    override fun mapTabPosition(position: Int): Int {
        // Returns the value stored under the given number, or 0 when there is no entry; for
        // example, no flash but a light sensor gives {1→0, 2→1, 3→2}, so 3 maps to 2 and 0 maps to
        // 0.
        return Integer.valueOf(tabPositions[position] ?: 0)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-read on every configuration change so the flag is set or cleared to match the current
        // setting, while onCreate only ever adds it.
        if (DisplaySettings.isKeepScreenOn(this)) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        fotoAppStartupInit.initialiseAll(this)
        val tabs = ArrayList<TabDefinition>()

        var tabPosition = 0
        // hide torch when feature missing
        if (TorchUtils.hasFlash(this)) {
            tabs.add(
                TabDefinition(
                    PreferencesNavigation::class.java,
                    R.string.start_icon_action_torch_name,
                    R.drawable.icon_torchOnButtonToolbar
                )
            )
            // With a flash the torch is always the first tab, so tabPosition is 0 here and both
            // puts store 0→0.
            tabPositions.put(  /* actual */0,  /* mapped */tabPosition)
            tabPositions.put(tabPosition, 0)
            tabPosition++
        }
        // hide light sensor for all devices without a light sensor available
        if (packageManager
                .hasSystemFeature(PackageManager.FEATURE_SENSOR_LIGHT)
        ) {
            tabs.add(
                TabDefinition(
                    LightSensorFragment::class.java,
                    R.string.start_icon_lightsensor,
                    R.drawable.icon_lightsensorToolbar
                )
            )
            tabPositions.put(1, tabPosition)
            tabPosition++
        }
        tabs.add(
            TabDefinition(
                TimelapseFragment::class.java,
                R.string.start_icon_timelapse,
                R.drawable.icon_TimeLapseToolbar
            )
        )
        // Timelapse and compass are added unconditionally, so the list always holds at least these
        // two tabs.
        tabPositions.put(2, tabPosition)
        tabPosition++

        tabs.add(
            TabDefinition(CompassFragment::class.java, R.string.start_icon_compass, R.drawable.icon_compassButtonToolbar)
        )
        tabPositions.put(3, tabPosition)
        // sTabs lives in the companion object and is shared by every instance; it is replaced
        // before super.onCreate so createTabDefinitions returns this filtered array from then on.
        sTabs = tabs.toTypedArray()

        super.onCreate(savedInstanceState)
        // Keep screen on if setting is true
        if (DisplaySettings.isKeepScreenOn(this)) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        setTitle(R.string.title_tabslider_tools)
    }

    companion object {
        /**
         * Full four-tab list, returned by createTabDefinitions until an onCreate replaces it.
         */
        private var sTabs = arrayOf(
            TabDefinition(
                PreferencesNavigation::class.java,
                R.string.start_icon_action_torch_name,
                R.drawable.icon_torchOnButtonToolbar
            ),
            TabDefinition(
                LightSensorFragment::class.java,
                R.string.start_icon_lightsensor,
                R.drawable.icon_lightsensorToolbar
            ),
            TabDefinition(
                TimelapseFragment::class.java,
                R.string.start_icon_timelapse,
                R.drawable.icon_TimeLapseToolbar
            ),
            TabDefinition(CompassFragment::class.java, R.string.start_icon_compass, R.drawable.icon_compassButtonToolbar)
        )
    }
}
