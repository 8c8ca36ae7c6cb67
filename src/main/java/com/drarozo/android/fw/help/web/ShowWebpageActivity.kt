/*
 * Shows a web page in a toolbar activity with a fixed coordinator layout. The subclass supplies
 * the fragment and the URL, and getFragment passes the URL in as the "url" argument.
 */
package com.drarozo.android.fw.help.web

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.drarozo.android.fw.ui.ToolbarFragmentActivity
import com.drarozo.fotoapp.R
import app.help4.UrlWebFragment

abstract class ShowWebpageActivity : ToolbarFragmentActivity() {

    // URL handed to the web fragment
    abstract fun getUrl(): String

    final override fun getFragment(): Fragment {
        val fragment = createFragment()
        // This new bundle replaces any arguments that createFragment already set on the fragment.
        val bundle = Bundle()
        bundle.putString("url", getUrl())
        fragment.arguments = bundle
        return fragment
    }

    abstract fun createFragment(): UrlWebFragment

    final override val layoutResId: Int
        get() = layoutId

    val layoutId: Int = R.layout.main_coordinator_core

    override fun getMenuResId(): Int {
        return 0
    }

    final override fun showHomeAsUp(): Boolean = true
}
