/*
 * Adapts the photo gallery base activity for this app. The init block takes the environment, the
 * ad settings and the startup initializer from the app component's providers. The description
 * getter returns a string id, and onCreate runs initialiseAll before the base onCreate.
 */
package com.drarozo.fotoapp.tracking

import android.os.Bundle
import app.ads.ui.AdSettings
import appsetup.AppComponentProvider
import com.drarozo.android.fw.tracking.gallery.PhotoGalleryActivity
import com.drarozo.fotoapp.R
import app.core3.AppEnvironment
import javax.inject.Provider
import app.blog.AppInitializer

class MyPhotoGalleryActivity : PhotoGalleryActivity() {
    lateinit var fotoAppStartupInit: AppInitializer

    init {
        val component = AppComponentProvider.getAppComponent()
        appEnvironment = (component.environmentProvider as Provider<*>).get() as AppEnvironment
        adSettings = (component.adSettingsProvider as Provider<*>).get() as AdSettings
        fotoAppStartupInit = (component.startupInitProvider as Provider<*>).get() as AppInitializer
    }

    override fun getDescriptionResId(): Int = R.string.app_navdrawer_description

    override fun onCreate(savedInstanceState: Bundle?) {
        // Initialisation must finish before the base class's onCreate logic runs.
        fotoAppStartupInit.initialiseAll(this)
        super.onCreate(savedInstanceState)
    }

    companion object
}
