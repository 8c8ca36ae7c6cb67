/*
 * Feeds the framework's ShareActivity its subject, plain text and HTML text. Each comes from a
 * ShareTextProvider built with this activity and a selector number: 2 for the subject, 0 for the
 * body and 1 for the HTML text. The app component is resolved both in the constructor and in
 * onCreate. onCreate runs the app initializer before the base class's onCreate.
 */
package com.drarozo.fotoapp.help

import android.os.Bundle
import app.blog.AppInitializer
import app.core3.AppEnvironment
import app.icons.ShareTextProvider
import appsetup.AppComponentProvider
import com.drarozo.android.fw.help.ShareActivity
import com.drarozo.android.fw.dagger.IAppEnvironmentProvider as IAppProvider
import javax.inject.Provider
import lazy.LazyValue

class FotoAppShareActivity: ShareActivity() {

    /**
     * Each LazyValue holds a provider created at construction, and the getters below cast its
     * value to the type the base class expects.
     */
    private val subject = LazyValue(ShareTextProvider(this, 2))
    private val body = LazyValue(ShareTextProvider(this, 0))
    private val shareUrl = LazyValue(ShareTextProvider(this, 1))

    init {
        val component = AppComponentProvider.getAppComponent()
        (component.appEnvironmentProvider as Provider<AppEnvironment>).get()
        (component.startupInitProvider as Provider<AppInitializer>).get()
    }

    override fun getPlainText(): CharSequence? {
        return body.value as CharSequence?
    }

    override fun getHtmlText(): String? {
        return shareUrl.value as String?
    }

    override fun getSubject(): CharSequence? {
        return subject.value as CharSequence?
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The cast has no result of its own, and it throws ClassCastException if the application
        // object does not implement IAppProvider.
        this.applicationContext as IAppProvider
        val component = AppComponentProvider.getAppComponent()
        (component.appEnvironmentProvider as Provider<AppEnvironment>).get()
        val startupInit = (component.startupInitProvider as Provider<AppInitializer>).get()
        startupInit.initialiseAll(this)
        super.onCreate(savedInstanceState)
    }

    companion object
}
