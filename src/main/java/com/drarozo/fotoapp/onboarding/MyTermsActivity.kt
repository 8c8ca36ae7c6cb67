package com.drarozo.fotoapp.onboarding

import android.os.Bundle
import app.blog.AppInitializer
import app.core3.AppEnvironment
import com.drarozo.android.fw.terms.TermsActivity
import com.drarozo.fotoapp.FotoAppApplication
import com.drarozo.fotoapp.R
import com.drarozo.fotoapp.startup.FotoAppStartupActivity
import javax.inject.Inject

/**
 * Onboarding terms presentation for the app.
 */
class MyTermsActivity : TermsActivity() {

    companion object

    @Inject
    lateinit var fotoAppStartupInit: AppInitializer

    @Inject
    lateinit var appEnvironment: AppEnvironment

    init {
        // Injection runs at construction, before getThemeSettings or onCreate can read the
        // lateinit fields.
        val component = FotoAppApplication.appComponent
        fotoAppStartupInit = component.startupInitProvider.get()
        appEnvironment = component.appEnvironmentProvider.get()
    }

    override fun getThemeSettings(): AppEnvironment {
        // Reading this before injection would throw UninitializedPropertyAccessException, so it
        // depends on the init block above.
        return appEnvironment
    }

    override fun getTermsClass(): Class<*>? {
        // Points to the same startup activity that the onboarding uses as its target.
        return FotoAppStartupActivity::class.java
    }

    /**
     * Override to provide a custom message.
     *
     * @return resource id of the accept message string
     */
    override val acceptHtmlMessage = R.string.msg_terms_accept_html

    /**
     * Override to provide a custom heading/title for the terms activity.
     *
     * @return resource id of the heading string
     */
    override val heading = R.string.title_terms_heading

    /**
     * Override to provide a custom subheading/title for the terms activity.
     *
     * @return resource id of the subheading string
     */
    override val subheading = R.string.title_terms_subheading

    /**
     * Get drawable resource of the app image of the terms activity.
     *
     * @return drawable resource
     */
    override fun getAppImageRes() = R.drawable.ic_launcher

    override fun onCreate(savedInstanceState: Bundle?) {
        // make sure the startup initialisation is done before super
        fotoAppStartupInit.initialiseAll(this)

        super.onCreate(savedInstanceState)
    }
}
