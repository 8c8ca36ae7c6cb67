/*
 * Reads the page address from the launching intent in onCreate, then lets ShowWebpageActivity load
 * it into a UrlWebFragment, with the start screen's menu and no up arrow.
 */
package com.drarozo.fotoapp.startup

import android.os.Bundle
import com.drarozo.android.fw.help.web.ShowWebpageActivity
import com.drarozo.fotoapp.R
import app.help4.UrlWebFragment

/**
 * Shows the blog post whose address comes in the "url" intent extra.
 */
class MyShowBlogPostActivity : ShowWebpageActivity() {

    override fun getMenuResId(): Int {
        return menuResId
    }

    override fun getDescriptionResId(): Int {
        return descriptionResId
    }

    override fun setupLayout() {
        setupToolbar()
        setHomeUpEnabled(false)
    }

    override fun createFragment(): UrlWebFragment {
        return UrlWebFragment()
    }

    override fun getUrl(): String {
        return url
    }

    /**
     * Lateinit, so getUrl throws if it is called before onCreate has set this value.
     */
    private lateinit var url: String
    private val descriptionResId: Int = R.string.app_navdrawer_description
    private val menuResId: Int = R.menu.main_startup

    override fun onCreate(savedInstanceState: Bundle?) {
        // A missing extra yields an empty string, and the value is set before super.onCreate, so
        // it already holds a value once the base class runs.
        url = intent.getStringExtra("url")?:""
        super.onCreate(savedInstanceState)
    }

    companion object
}
