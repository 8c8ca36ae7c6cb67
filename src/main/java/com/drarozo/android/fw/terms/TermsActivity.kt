/*
 * Shows a terms screen built from subclass-supplied theme settings, heading, subheading, image and
 * an HTML message whose links are rewrapped in TermsLinkSpan. Tapping accept stores
 * KEY_TERMS_ACCEPTED as true in the default shared preferences, starts the activity class from
 * getTermsClass, and finishes this screen. Each view is looked up with a null-safe call, so a
 * layout may omit any of them without a crash.
 */
package com.drarozo.android.fw.terms

import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.core3.AppEnvironment
import app.terms.TermsLinkSpan
import appsetup.AppPreferences
import com.drarozo.fotoapp.R

abstract class TermsActivity : AppCompatActivity() {

    abstract fun getThemeSettings(): AppEnvironment
    abstract fun getTermsClass():Class<*>?
    abstract val heading: Int
    abstract fun getAppImageRes(): Int
    abstract val acceptHtmlMessage:Int
    abstract val subheading: Int


    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate and inflation to take effect.
        // getThemeSettings must return the app's AppPreferences, or this cast throws ClassCastException.
        setTheme((getThemeSettings() as AppPreferences).pendingCount)
        super.onCreate(savedInstanceState)
        // Window features must be requested before content is added, so this has to precede
        // setContentView or Android throws.
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
        setContentView(R.layout.activity_terms)
        findViewById<TextView>(R.id.terms_heading)?.apply {
            setText(heading)
        }
        findViewById<TextView>(R.id.terms_subheading)?.apply {
            setText(subheading)
        }
        findViewById<ImageView>(R.id.terms_app_image)?.apply {
            setImageResource(getAppImageRes())
        }
        findViewById<View>(R.id.accept_button)?.apply {
            setOnClickListener(AcceptClickListener())
        }
        findViewById<TextView>(R.id.terms_and_conditions)?.apply {
            val html = Html.fromHtml(resources.getString(acceptHtmlMessage))
            val builder = SpannableStringBuilder(html)
            // Each anchor in the HTML becomes a URLSpan here; an HTML message with no links leaves
            // this array empty and the loop does nothing.
            val urls = builder.getSpans(0, html.length, URLSpan::class.java)
            // Replace each plain URL span with the app's own link span
            urls.forEach{
                // The replacement span takes the old span's start, end and flags, so it covers the
                // same text with the same behaviour when text is edited around it.
                val start = builder.getSpanStart(it)
                val end = builder.getSpanEnd(it)
                val flags = builder.getSpanFlags(it)
                val span = TermsLinkSpan(this@TermsActivity, it)
                builder.setSpan(span, start, end, flags)
                // The original is removed so that only the TermsLinkSpan reacts to a tap on that
                // text.
                builder.removeSpan(it)
            }
            text = builder
            // Without LinkMovementMethod the TextView does not pass taps to its clickable spans.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }



    inner class AcceptClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            val prefs = PreferenceManager.getDefaultSharedPreferences(this@TermsActivity)
            with(prefs.edit()) {
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so the next screen already sees the flag.
                putBoolean(KEY_TERMS_ACCEPTED, true)
                apply()
            }
            startActivity(Intent(this@TermsActivity, getTermsClass()))
            // Finishing takes the terms screen off the back stack, so Back from the next screen
            // does not return here.
            finish()            
        }
    }
    companion object {
        const val KEY_TERMS_ACCEPTED = "calc.termsAccepted"
    }
}
