package com.drarozo.android.fw.media.dagger

/**
 * Implemented by an application that offers the light sensor screens; they check for it on
 * attach and take their environment from the app component.
 */
interface ILightsensorEnvironmentProvider
