package com.drarozo.android.fw.feedback.ui

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import app.actions.ClickActionListener
import com.drarozo.android.fw.ui.ToolbarFragmentActivity
import com.drarozo.fotoapp.R
import java.io.File

/**
 * Gathers the user's feedback: a message and, when the screen it was started from passed one in
 * the "screenshot" extra, a screenshot the user can preview, draw on and choose to attach. Send
 * hands an e-mail to the feedback address, with the app version and device, to a mail app.
 */
abstract class FeedbackActivity : ToolbarFragmentActivity() {

    /** The screenshot file, null when none was passed. */
    var screenshotPath: File? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        screenshotPath = intent.getStringExtra(EXTRA_SCREENSHOT)?.let { File(it) }?.takeIf { it.exists() }
        super.onCreate(savedInstanceState)
    }

    final override fun getFragment(): Fragment = FeedbackFragment()

    override fun getMenuResId(): Int = 0

    final override fun showHomeAsUp(): Boolean = true

    /** The e-mail to send for this message, with the screenshot attached when asked for. */
    fun createEmailIntent(message: String, attachScreenshot: Boolean): Intent {
        val version = packageManager.getPackageInfo(packageName, 0).versionName
        val body = message + "\n\n--\n" + getString(R.string.app_name) + " " + version +
            "\nAndroid " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + "), " +
            Build.MANUFACTURER + " " + Build.MODEL
        val intent = Intent(Intent.ACTION_SEND)
            .setType("message/rfc822")
            .putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.msg_feedback_email_default_address)))
            .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_subject, getString(R.string.app_name)))
            .putExtra(Intent.EXTRA_TEXT, body)
        val screenshot = screenshotPath
        if (attachScreenshot && screenshot != null) {
            // shared through the app's FileProvider: a file:// Uri may not leave the app
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "$packageName.provider", screenshot))
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        return intent
    }

    /** The screenshot was drawn on and saved: show it anew. */
    open fun onScreenshotUpdated(emailIntent: Intent) {
        val fragment = supportFragmentManager.fragments.filterIsInstance<FeedbackFragment>().firstOrNull()
        fragment?.showScreenshot()
    }

    fun send(message: String, attachScreenshot: Boolean) {
        val intent = createEmailIntent(message, attachScreenshot)
        startActivity(Intent.createChooser(intent, getString(R.string.feedback_send)))
        finish()
    }

    /** The feedback form. */
    class FeedbackFragment : Fragment() {
        private var screenshotView: ImageView? = null

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.feedback_form, container, false)

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            val activity = requireActivity() as FeedbackActivity
            val text = view.findViewById<EditText>(R.id.feedback_text)!!
            val include = view.findViewById<CheckBox>(R.id.feedback_include_screenshot)!!
            screenshotView = view.findViewById(R.id.feedback_screenshot)
            val screenshot = activity.screenshotPath
            include.visibility = if (screenshot != null) View.VISIBLE else View.GONE
            include.isChecked = screenshot != null
            showScreenshot()
            if (screenshot != null) {
                screenshotView?.setOnClickListener(
                    ClickActionListener(activity, screenshot, activity.createEmailIntent(text.text.toString(), true), 0)
                )
            }
            view.findViewById<Button>(R.id.feedback_send)!!.setOnClickListener {
                activity.send(text.text.toString(), include.isChecked)
            }
        }

        fun showScreenshot() {
            val screenshot = (activity as FeedbackActivity?)?.screenshotPath
            screenshotView?.visibility = if (screenshot != null) View.VISIBLE else View.GONE
            if (screenshot != null) {
                // a new Uri object so the view reloads the file after it was drawn on
                screenshotView?.setImageURI(null)
                screenshotView?.setImageURI(Uri.fromFile(screenshot))
            }
        }
    }

    companion object {
        const val EXTRA_SCREENSHOT = "screenshot"
    }

    /** The colour the screenshot preview highlights in. */
    val highlightColor: Int
        get() = androidx.core.content.ContextCompat.getColor(this, R.color.feedback_highlight)
}
