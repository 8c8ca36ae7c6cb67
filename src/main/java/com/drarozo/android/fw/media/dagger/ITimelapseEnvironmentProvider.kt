package com.drarozo.android.fw.media.dagger

/**
 * Implemented by an application that offers the timelapse screens; they check for it on create
 * and take their environment from the app component.
 */
interface ITimelapseEnvironmentProvider
