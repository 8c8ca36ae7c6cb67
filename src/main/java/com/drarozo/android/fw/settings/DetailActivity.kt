package com.drarozo.android.fw.settings

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import app.settings.TrackedFragment
import com.drarozo.android.fw.ui.ToolbarFragmentActivity
import com.drarozo.fotoapp.R

abstract class DetailActivity : ToolbarFragmentActivity() {

    override val layoutResId: Int
        get() = R.layout.activity_item_detail

    open fun prepareArguments(arguments: Bundle) {
    }

    /**
     * "item_id" is always put into the arguments, as null if the intent lacks it. The option
     * bundle is added only when it is present.
     */
    override fun getFragment(): Fragment {
        val arguments = Bundle()
        arguments.putString("item_id", intent.getStringExtra("item_id"))
        val itemOptBundle = intent.getBundleExtra("item_opt_bundle")
        if (itemOptBundle != null){
            arguments.putBundle("item_opt_bundle", itemOptBundle)
        }

        // Subclasses can add or overwrite entries after the standard ones are set and before the
        // fragment receives them.
        prepareArguments(arguments)
        return createFragment().apply {
            this.arguments = arguments
        }
    }

    override fun getContainerViewId(): Int = R.id.detail_container

    abstract fun createFragment(): TrackedFragment<*, *>

    abstract fun onInfoClicked(view: View): Boolean

    override fun showHomeAsUp(): Boolean = true

    override fun initContent() {
        setupViews()
        setLoading(false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up only finishes, which returns to whatever activity lies below in the back stack.
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
