package com.drarozo.android.fw.media.dagger

import android.app.Service

/**
 * Implemented by an application that runs the nearby service: its component fills the service's
 * injected fields.
 */
interface INearbyEnvironmentProvider {
    val nearbyComponent: NearbyComponent

    interface NearbyComponent {
        fun inject(service: Service)
    }
}
