package com.drarozo.android.fw.dagger

import appsetup.AppComponent

/**
 * Implemented by the application: hands the screens the app's dependency component.
 */
interface IAppEnvironmentProvider {
    fun appComponents(): AppComponents

    val baseComponent: AppComponent
        get() = appComponents().appComponent
}
