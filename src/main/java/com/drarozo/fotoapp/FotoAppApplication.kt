package com.drarozo.fotoapp

import appsetup.AppComponent
import appsetup.AppComponentProvider
import com.drarozo.android.fw.OurApplication
import com.drarozo.android.fw.dagger.AppComponents
import com.drarozo.android.fw.dagger.IAppEnvironmentProvider
import com.drarozo.android.fw.media.dagger.ILightsensorEnvironmentProvider
import com.drarozo.android.fw.media.dagger.IMediaEnvironmentProvider
import com.drarozo.android.fw.media.dagger.INearbyEnvironmentProvider
import com.drarozo.android.fw.media.dagger.ITimelapseEnvironmentProvider

/**
 * The application named in the manifest: OurApplication's start-up, then the dependency
 * component is made available to the screens.
 */
class FotoAppApplication : OurApplication(), IAppEnvironmentProvider, IMediaEnvironmentProvider,
    ILightsensorEnvironmentProvider, ITimelapseEnvironmentProvider, INearbyEnvironmentProvider {

    override fun onCreate() {
        super.onCreate()
        instance = this
        AppComponentProvider.setApplication(this)
    }

    override fun appComponents(): AppComponents = AppComponents(AppComponentProvider.getAppComponent())

    /** The nearby service's injected fields are filled by the app component. */
    override val nearbyComponent: INearbyEnvironmentProvider.NearbyComponent =
        object : INearbyEnvironmentProvider.NearbyComponent {
            override fun inject(service: android.app.Service) {
                AppComponentProvider.getAppComponent().inject(service)
            }
        }

    companion object {
        private var instance: FotoAppApplication? = null

        @JvmStatic
        fun instance(): FotoAppApplication? = instance

        @JvmStatic
        val appComponent: AppComponent
            get() = AppComponentProvider.getAppComponent()

        /** The same component under the name some screens use. */
        @JvmStatic
        val component: AppComponent
            get() = AppComponentProvider.getAppComponent()

        @JvmStatic
        fun initialiseAppComponentWithFactoryWithDefaultsFromProvider() {
            AppComponentProvider.ensureInitialized()
        }
    }
}
