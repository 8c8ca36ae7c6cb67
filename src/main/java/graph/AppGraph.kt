package graph

import appsetup.AppComponent

/**
 * The dependency graph that screens reach statically: set once by BaseActivity2, read with [get].
 */
class AppGraph(@JvmField val component: AppComponent) {
    companion object {
        lateinit var instance: AppGraph

        @JvmStatic
        fun get(): AppGraph = instance
    }
}
