package graph

import appsetup.AppComponent

/**
 * The dependency graph that screens reach statically: set once by BaseActivity2, read with [get]
 * (a screen opened before any BaseActivity2 was made gets the application's component).
 */
class AppGraph(@JvmField val component: AppComponent) {
    companion object {
        lateinit var instance: AppGraph

        @JvmStatic
        fun get(): AppGraph {
            if (!::instance.isInitialized) instance = AppGraph(appsetup.AppComponentProvider.getAppComponent())
            return instance
        }
    }
}
