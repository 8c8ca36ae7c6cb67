/*
 * Loads a help page from a remote documentation site into a WebView, taking the language folder
 * and the page name from the saved state.
 */
package app.help3

import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView
import app.help4.BaseWebFragment

class HelpTabFragment : BaseWebFragment() {

    override fun setupWebView(webView: WebView) {
        try {
            // Any exception here is ignored, leaving the WebView's cache mode unchanged.
            webView.settings.cacheMode = WebSettings.LOAD_DEFAULT
        }
        catch (ignored: Exception) {
        }
    }

    override fun onBeforeLoad() {
    }

    override fun loadContent(webView: WebView?, state: Bundle?, forceEnglish: Boolean) {

        val helpPrefix = "https://docs.example/help/help/c1/"

        // Without a state bundle or an Anchor entry the page defaults to help.htm; for example,
        // lang de gives .../c1/de/help.htm.
        val anchor = state?.getString("Anchor") ?: "help.htm"
        // the app environment must be set before loading
        appEnvironment
        val lang = if (forceEnglish) "en" else getLanguageCode() /* will match file naming convention */
        val filename = helpPrefix + lang + "/" + anchor

        webView?.loadUrl(filename)
    }
}
