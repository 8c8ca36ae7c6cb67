/*
 * Abstract activity that builds a share intent from subclass-supplied subject and text, opens the
 * system chooser, and finishes at once. HTML content takes precedence. When getHtmlText returns
 * non-null, a text/html intent carries both the rendered Spanned text and the raw HTML. Otherwise
 * a text/plain intent carries the plain text. onStart and onStop report to Google Analytics.
 */
package com.drarozo.android.fw.help

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import androidx.annotation.CallSuper
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.analytics.GoogleAnalytics
import com.drarozo.fotoapp.FotoAppApplication
import com.drarozo.fotoapp.R
import app.core3.AnalyticsManager

abstract class ShareActivity : FragmentActivity() {
    abstract fun getSubject(): CharSequence?

    abstract fun getPlainText(): CharSequence?

    abstract fun getHtmlText(): String?

    lateinit var chooser : CharSequence

    @CallSuper
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val environment = FotoAppApplication.appComponent.appEnvironmentProvider.get()

        AnalyticsManager.getTracker()

        chooser = resources.getString(R.string.msg_share_application_chooser)
        // getHtmlText is called again below and unwrapped with !!, so it must return the same
        // non-null value on that second call.
        val intent = if (getHtmlText() != null) {
            val subject = getSubject()
            val htmlText = getHtmlText()!!
            Intent(Intent.ACTION_SEND)
                    .setType("text/html")
                    .putExtra(Intent.EXTRA_SUBJECT, subject)
                    .putExtra(
                            Intent.EXTRA_TEXT, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // On API 24 and later FROM_HTML_MODE_LEGACY gives the same parsing as the
                        // single-argument form used on older versions.
                        Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY)
                    } else {
                        Html.fromHtml(htmlText)
                    }
                    )
                    .putExtra(Intent.EXTRA_HTML_TEXT, htmlText)
        } else {
            Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_SUBJECT, getSubject())
                putExtra(Intent.EXTRA_TEXT, getPlainText())
            }
        }

        // The chooser title is the string resource loaded above.
        startActivity(Intent.createChooser(intent, chooser))

        // Finishing right after starting the chooser leaves this activity with no screen of its
        // own; the chooser shows on top.
        finish()
    }

    @CallSuper
    public final override fun onStart() {
        super.onStart()
        GoogleAnalytics.getInstance(this@ShareActivity).reportActivityStart(this)
    }

    @CallSuper
    public final override fun onStop() {
        super.onStop()
        GoogleAnalytics.getInstance(this@ShareActivity).reportActivityStop(this)
    }
}
