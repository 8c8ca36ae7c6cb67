/*
 * Feedback screen built on FeedbackActivity. Construction fills the inherited appEnvironment and
 * adSettings, plus its own initializer, from the app component. onCreate then runs that
 * initializer first.
 */
package com.drarozo.fotoapp.feedback

import android.os.Bundle
import appsetup.AppComponentProvider
import com.drarozo.android.fw.feedback.ui.FeedbackActivity
import com.drarozo.fotoapp.R
import app.blog.AppInitializer

class MyFeedbackActivity : FeedbackActivity() {

    lateinit var fotoAppStartupInit: AppInitializer

    init {
        // field injection from the app component
        val component = AppComponentProvider.getAppComponent()
        appEnvironment = component.appEnvironmentProvider.get()
        adSettings = component.adSettingsProvider.get()
        fotoAppStartupInit = component.startupInitProvider.get()
    }

    override fun getDescriptionResId() = R.string.app_navdrawer_description

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate, so the initializer runs ahead of all of the base class's
        // onCreate work.
        fotoAppStartupInit.initialiseAll(this)
        super.onCreate(savedInstanceState)
    }
}
