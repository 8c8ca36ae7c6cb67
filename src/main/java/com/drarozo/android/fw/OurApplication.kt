/*
 * Installs the Aperture bootstrap as soon as the base context is attached. In onCreate, an
 * ApertureDefault check is built from the application, the runtime, a package-manager helper and a
 * cached shared value. When the check returns true, normal start-up and Crashlytics enabling are
 * both skipped.
 */
package com.drarozo.android.fw

import android.content.Context
import bootstrap.Aperture
import com.google.android.play.core.splitcompat.SplitCompatApplication
import component.ApertureDefault
import app.component.util.AppComponentsHelper
import app.component.util.SharedReferenceHolder
import app.core3.CrashlyticsConsent

open class OurApplication : SplitCompatApplication() {
    public final override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        Aperture.install(this@OurApplication)
    }

    override fun onCreate() {
        // Start-up stops here when the check reports true
        if(ApertureDefault(
                this@OurApplication, Runtime.getRuntime(),
                AppComponentsHelper(packageManager, this@OurApplication),
                SharedReferenceHolder.cachedValue).check())
            return
        // Crashlytics is enabled only after the superclass start-up has run.
        super.onCreate()
        CrashlyticsConsent.enableCrashlytics(this@OurApplication)
    }
}
