package listeners

/**
 * Told when the owned purchases have been queried and applied.
 */
fun interface LightListener<T> {
    fun onPurchasesLoaded()
}
