package ads

/**
 * Told when an interstitial ad is closed, or at once when none is shown.
 */
interface InterstitialListener {
    fun onClosed()
}
