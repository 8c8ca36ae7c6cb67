package app.tracking

/** The one instance StartupCallbacks.get() provides; null until its owner sets it. */
object Singleton {
    @JvmField
    var instance: Any? = null
}
