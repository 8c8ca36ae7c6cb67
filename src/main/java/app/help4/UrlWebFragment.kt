/*
 * Loads a single URL, taken from the "url" fragment argument, into the base class's WebView, with
 * no extra setup or pre-load work.
 */
package app.help4

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

class UrlWebFragment :BaseWebFragment() {
    companion object {
    }
    private lateinit var url: String

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        arguments?.let {
            // If arguments is null, url is never set and loadContent throws
            // UninitializedPropertyAccessException.
            url = it.getString("url", "")
        }

        // Inflate the layout for this fragment
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun setupWebView(webView: WebView)
    { }

    override fun onBeforeLoad()
    { }

    override fun loadContent(
        webView: WebView?,
        extras: Bundle?,
        firstLoad: Boolean
    ) {
        webView?.loadUrl(url)
    }
}
