/*
 * Shows the about page from local assets in a WebView, passing the installed version and app name
 * as query parameters. loadContent reads the fields that onAttach fills from the package info.
 */
package app.help3

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.webkit.WebView
import app.help4.BaseWebFragment

class AboutHelpFragment : BaseWebFragment() {

    var versionCode : Int = 0
    var versionName : String? = null
    var appName : String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            val pm = context.packageManager
            val pi = pm.getPackageInfo(context.packageName, 0)
            versionCode = pi.versionCode
            versionName = pi.versionName
            appName = appEnvironment.appName
        }
        catch(e : PackageManager.NameNotFoundException) {
            // If the package lookup fails, placeholder values are used and appName keeps its
            // previous value, null at first.
            versionCode = 0
            versionName = "0.0"
        }
    }

    override fun setupWebView(webView: WebView) {
        webView.settings.javaScriptEnabled = true
    }

    override fun onBeforeLoad() {
    }

    override fun loadContent(webView: WebView?, state: Bundle?, forceEnglish: Boolean) {

        val lang = if (forceEnglish) "en" else getLanguageCode() /* will match file naming convention */
        val filename = "file:///android_asset/" + lang + "/" + "about.htm"

        val filenameString = filename + "?version=" + versionName + "&&no=" + versionCode +
                "&&appName=" + appName

        webView?.loadUrl(filenameString)
    }
}
