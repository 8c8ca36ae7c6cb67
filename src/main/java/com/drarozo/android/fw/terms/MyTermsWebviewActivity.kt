/*
 * Shows a web page whose URL comes from the launching intent's extras under KEY_URL. On
 * recreation, the value saved in onSaveInstanceState replaces the intent's value, and both are
 * read before super.onCreate runs.
 */
package com.drarozo.android.fw.terms

import android.os.Bundle
import app.help4.UrlWebFragment
import com.drarozo.android.fw.help.web.ShowWebpageActivity
import com.drarozo.android.fw.ui.ToolbarFragmentActivity

class MyTermsWebviewActivity : ShowWebpageActivity() {


    /**
     * Set only in onCreate; a missing key gives an empty string, and if neither bundle exists it
     * stays unset.
     */
    private lateinit var url: String

    override fun createFragment(): UrlWebFragment = UrlWebFragment()

    override fun getUrl(): String = url


    override fun onCreate(savedInstanceState: Bundle?) {
        intent.extras?.let {
            url = it.getString(KEY_URL, "")
        }
        savedInstanceState?.let {
            url = it.getString(KEY_URL, "")
        }
        ToolbarFragmentActivity.baseActivity = null
        super.onCreate(savedInstanceState)
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_URL, getUrl())
    }

    companion object {
        const val KEY_URL = "url"
    }
}
