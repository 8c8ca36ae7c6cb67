package com.drarozo.android.fw.media.dagger

import com.drarozo.android.fw.dagger.IAppEnvironmentProvider

/**
 * Implemented by an application that offers audio recording; the recording dialog checks for it
 * on attach and takes its environment from the app component.
 */
interface IMediaEnvironmentProvider : IAppEnvironmentProvider
