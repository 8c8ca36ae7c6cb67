/*
 * Wraps a base context, keeps the passed bundle as its arguments, and on construction builds the
 * shared AppGraph at most once per process. The settings and component fields are lateinit, so
 * reading either before it has been assigned throws.
 */
package app.core4

import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import app.core3.AppEnvironment
import app.ui.Dismissible
import appsetup.AppPreferences as SettingsRepository
import appsetup.AppComponentProvider
import graph.AppGraph
import com.drarozo.android.fw.dagger.IAppEnvironmentProvider

abstract class BaseActivity2(base: Context, replacementState: Bundle?) : ContextWrapper(
    base
) {
    lateinit var appSettings: SettingsRepository
    lateinit var appComponent: Dismissible
    val arguments: Bundle?

    private val application: IAppEnvironmentProvider
        /**
         * Returns the application context as [IAppEnvironmentProvider]
         */
        get() = baseContext.applicationContext as IAppEnvironmentProvider

    companion object {
        /**
         * Shared by all instances through the companion; once true, later constructions skip
         * building the graph.
         */
        var initialized = false
    }

    init {
        // The application must be an IAppEnvironmentProvider, or a cast throws while the activity
        // is being constructed.
        arguments = replacementState
        // Initialize DI
        val environment = application.appComponents().appComponent
            .environmentProvider.get() as AppEnvironment
        // The outer check avoids taking the lock once the graph exists; the inner check under the
        // Companion lock stops two threads that both saw false from each building an AppGraph.
        if (!initialized) {
            synchronized(Companion) {
                if (!initialized) {
                    val appGraphComponent = AppComponentProvider.getAppComponent()
                    AppGraph.instance = AppGraph(appGraphComponent)
                    initialized = true
                }
            }
        }
    }
}
