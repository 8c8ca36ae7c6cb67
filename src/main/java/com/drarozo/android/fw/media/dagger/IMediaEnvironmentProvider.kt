package com.drarozo.android.fw.media.dagger

/**
 * Implemented by an application that offers audio recording; the recording dialog checks for it
 * on attach and takes its environment from the app component.
 */
interface IMediaEnvironmentProvider
