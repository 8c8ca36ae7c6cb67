/*
 * Defines a tabbed calculator screen on top of TabSliderActivity by supplying eight fixed tab
 * definitions, a default tab index, a preference key, a menu and a drawer description. Its
 * dependencies are fetched from FotoAppApplication.appComponent during construction, so they are
 * set before any lifecycle callback runs. onCreate runs the app initializer before the base class
 * sets up, then applies the keep-screen-on display setting. onConfigurationChanged re-reads that
 * setting and either adds or clears the flag.
 */
package com.drarozo.fotoapp.calc

import android.content.Context
import android.content.res.Configuration
import android.view.WindowManager
import app.zalvevan.ZalveVanFragment
import com.drarozo.android.fw.ui.TabSliderActivity
import com.drarozo.fotoapp.FotoAppApplication
import com.drarozo.fotoapp.R
import com.drarozo.fotoapp.calc.dof.FragmentDofFocusRange
import com.drarozo.fotoapp.calc.dof.FragmentDofStandard
import app.drawerheader.ProfileHeaderLoader
import app.exposure2.ExposureFragment
import app.filter2.FilterPanelFragment
import app.camera.flash.FlashFragment
import app.camera.flash.FlashManualFragment
import app.measure.FieldOfViewFragment
import app.core4.BaseActivity2
import preference.SettingsFragment
import preference.DisplaySettings
import app.blog.AppInitializer
import app.ui.TabDefinition

class CalcTabSliderActivity : TabSliderActivity() {
    /**
     * Each entry pairs a fragment class with a title string and a toolbar icon. The array order is
     * the order returned to the base class.
     */
    private val sections = arrayOf(
        TabDefinition(
            FlashManualFragment::class.java, R.string.title_section_flash_manual,
            R.drawable.icon_flashManualButtonToolbar
        ),
        TabDefinition(
            FlashFragment::class.java,
            R.string.title_section_flash, R.drawable.icon_flashButtonToolbar
        ),
        TabDefinition(
            ExposureFragment::class.java,
            R.string.title_section_ev, R.drawable.icon_exposureButtonToolbar
        ),
        TabDefinition(
            FilterPanelFragment::class.java, R.string.title_section_filter,
            R.drawable.icon_filterButtonToolbar
        ),
        TabDefinition(
            FragmentDofStandard::class.java, R.string.title_section_dof_standard,
            R.drawable.icon_dofStdButtonToolbar
        ),
        TabDefinition(
            FragmentDofFocusRange::class.java, R.string.title_section_dof_focus_range,
            R.drawable.icon_dofRangeButtonToolbar
        ),
        TabDefinition(
            FieldOfViewFragment::class.java, R.string.title_section_fov,
            R.drawable.icon_fovButtonToolbar
        ),
        TabDefinition(
            ZalveVanFragment::class.java, R.string.title_section_coc_calc,
            R.drawable.icon_cocButtonToolbar
        )
    )


    /**
     * The same array instance is returned on every call.
     */
    public override fun createTabDefinitions(): Array<TabDefinition> {
        return sections
    }

    /**
     * If the base class counts tabs from zero, 2 selects the third definition, ExposureFragment.
     */
    override val defaultTab: Int
        get() = 2

    /**
     * This key is handed to the base class through the property.
     */
    override val tabPreferenceKey: String
        get() = "pref_key_calctabslideractivity_tab"

    lateinit var fotoAppStartupInit: AppInitializer

    /**
     * The returned ProfileHeaderLoader is built from this activity and the given bundle.
     */
    override fun createAdapter(context: Context, attrs: android.os.Bundle?): BaseActivity2 {
        // Create a new adapter for this activity
        return ProfileHeaderLoader(this, attrs)
    }

    /**
     * This block runs in the constructor, so fotoAppStartupInit is initialized before onCreate
     * reads it.
     */
    init {
        val appComponent = FotoAppApplication.appComponent
        appEnvironment = appComponent.environmentProvider.get()
        adSettings = appComponent.adSettingsProvider.get()
        fotoAppStartupInit = appComponent.appInitializerProvider.get()
    }

    // To specify menu
    override fun getMenuResId(): Int = R.menu.main_calc
    override fun getDescriptionResId(): Int = R.string.app_navdrawer_description


    /**
     * Both branches run here, so a setting changed while the activity is open takes effect, and
     * the flag is cleared again once the setting is off.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Check preferences and setup keep on display
        if (DisplaySettings.isKeepScreenOn(this)) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * initialiseAll runs before super.onCreate, so the base class sets up after the app
     * initialization.
     */
    public override fun onCreate(savedInstanceState: android.os.Bundle?) {
        // Startup init
        fotoAppStartupInit.initialiseAll(this)
        // Continue with creation
        super.onCreate(savedInstanceState)
        // onCreate only adds the flag, because a new window starts without it.
        if (DisplaySettings.isKeepScreenOn(this)) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        // The title is set after super.onCreate.
        setTitle(R.string.title_tabslider_ev)
    }

    companion object
}
