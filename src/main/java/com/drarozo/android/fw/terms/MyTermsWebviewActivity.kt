package com.drarozo.android.fw.terms

import android.content.Context
import android.os.Bundle
import app.core4.BaseActivity2
import app.help4.UrlWebFragment
import com.drarozo.android.fw.help.web.ShowWebpageActivity
import com.drarozo.android.fw.ui.ToolbarFragmentActivity

class MyTermsWebviewActivity : ShowWebpageActivity() {


    /**
     * Set only in onCreate from extras or saved state; reading it when neither was present throws
     * UninitializedPropertyAccessException.
     */
    lateinit var url: String

    override fun createWebClient(context: Context, bundle: Bundle?): BaseActivity2? = null

    override fun loadContent() {
        initWebView()
        showProgress(false)
    }


    override fun createWebFragment(): UrlWebFragment = UrlWebFragment()


    override val pageTitleRes: Int = 0

    override fun getToolbarMenuRes(): Int? = null

    override fun getPageUrl(): String = url


    override fun onCreate(savedInstanceState: Bundle?) {
        // Saved state is read after the intent extras, so a restored url wins over the launch
        // extra; a missing key gives an empty string.
        intent.extras?.let {
            url = it.getString(KEY_URL, "")
        }
        savedInstanceState?.let {
            url = it.getString(KEY_URL, "")
        }
        ToolbarFragmentActivity.pendingState = null
        super.onCreate(savedInstanceState)
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_URL, getPageUrl())
    }

    companion object {
        const val KEY_URL = "url"
    }
}
