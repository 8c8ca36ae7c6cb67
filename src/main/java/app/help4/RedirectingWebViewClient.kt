package app.help4

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import logging.Logger2

/**
 * The web view client of the web pages: http and https links load in the page's web view, any
 * other link (mail, store, phone ...) goes to the app that handles it. It shows the progress bar
 * while a page loads, the cannot-load view when the page fails, and updates the back and forward
 * buttons once a page is shown.
 */
class RedirectingWebViewClient(private val fragment: BaseWebFragment, private val activity: Activity) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        redirect(request.url)

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean =
        redirect(Uri.parse(url))

    private fun redirect(uri: Uri): Boolean {
        val scheme = uri.scheme
        if (scheme == "http" || scheme == "https") {
            return false
        }
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            if (Logger2.level() > 0) Logger2.warn("no app for $uri", e)
        }
        return true
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        fragment.progressBar?.visibility = View.VISIBLE
    }

    override fun onPageFinished(view: WebView, url: String?) {
        fragment.progressBar?.visibility = View.GONE
        fragment.updateWebNavigationButtons()
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        if (request.isForMainFrame) {
            fragment.loadFailed = true
            fragment.progressBar?.visibility = View.GONE
            fragment.cannotLoadView?.visibility = View.VISIBLE
        }
    }
}
