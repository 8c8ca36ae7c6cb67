/*
 * Shows a help screen with three tabs, Help, About and Blog, on top of the framework's tab slider,
 * and supplies its menu, description string and tab list. Dependencies are taken from the app
 * component while the object is being constructed, before any lifecycle call. onCreate runs the
 * app initializer before the base class's onCreate, so shared setup is done before the slider
 * builds its tabs.
 */
package com.drarozo.fotoapp.help

import android.os.Bundle
import app.blog.AppInitializer
import app.core3.AppEnvironment
import app.help3.AboutHelpFragment
import app.help3.BlogHelpFragment
import app.help3.HelpLinkSource as HelpContentSource
import app.help3.HelpTabFragment
import app.icons.IconSource
import app.ui.TabDefinition
import appsetup.AppComponentProvider
import com.drarozo.android.fw.help.HelpTabSliderActivity
import com.drarozo.fotoapp.R
import javax.inject.Provider

class FotoAppHelpTabSliderActivity : HelpTabSliderActivity(), IconSource {

    val startupInit: AppInitializer

    val tabSections: Array<TabDefinition> = arrayOf(
            TabDefinition(HelpTabFragment::class.java, R.string.title_section_help, null),
            TabDefinition(AboutHelpFragment::class.java, R.string.title_section_about, null),
            TabDefinition(BlogHelpFragment::class.java, R.string.title_section_blog, null)
    )

    /**
     * This runs at construction, so AppComponentProvider must already hold a component when the
     * system creates this activity.
     */
    init {
        val component = AppComponentProvider.getAppComponent()
        appEnvironment = (component.appEnvironmentProvider as Provider<AppEnvironment>).get()
        helpContentSource = (component.helpContentSourceProvider as Provider<HelpContentSource>).get()
        startupInit = (component.startupInitProvider as Provider<AppInitializer>).get()
    }

    override fun getMenuResId(): Int = R.menu.main_help

    override fun getDescriptionResId(): Int = R.string.app_navdrawer_description

    /**
     * The value is handed to the base class unchanged as the tab to open first.
     */
    override val defaultTab = 1

    override fun createTabDefinitions(): Array<TabDefinition> = tabSections

    override fun onCreate(savedInstanceState: Bundle?) {
        startupInit.initialiseAll(this)
        super.onCreate(savedInstanceState)
    }

    companion object
}
