/*
 * Shows a remote blog page in a WebView and, when dismissed, marks itself paused and records the
 * user's visit through BlogNotifier.
 */
package app.help3

import android.os.Bundle
import android.webkit.WebView
import app.blog2.BlogNotifier
import app.help4.BaseWebFragment

class BlogHelpFragment : BaseWebFragment() {

    override fun dismiss() {
        paused = true

        // Recording is skipped when the fragment has no context, such as after it is detached.
        context?.apply {
            BlogNotifier.recordUserAccess(this)
        }
    }

    override fun setupWebView(webView: WebView) {

    }

    override fun onBeforeLoad() {
    }

    override fun loadContent(webView: WebView?, state: Bundle?, forceEnglish: Boolean) {
        val url = "https://blog.example/"
        webView?.apply {
            // the app environment must be set before loading
            appEnvironment
            loadUrl(url)
        }
    }
}
