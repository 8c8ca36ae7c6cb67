package com.drarozo.android.fw.purchase

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.core.app.NavUtils
import androidx.fragment.app.Fragment
import app.purchase.PurchaseDetailFragment
import com.drarozo.android.fw.ui.ToolbarFragmentActivity
import com.drarozo.fotoapp.R
import com.drarozo.fotoapp.purchase.FotoAppPurchaseListActivity

abstract class PurchaseDetailActivity : ToolbarFragmentActivity(){

    abstract fun createFragment(): PurchaseDetailFragment

    override val layoutResId: Int
        get() = R.layout.core_activity_toolbar

    /**
     * The parcelable under "item_id" is passed from the launching intent into the fragment's
     * arguments. If the extra is missing, a null entry is stored.
     */
    override fun getFragment(): Fragment = createFragment().also {
        val bundle = Bundle()
        bundle.putParcelable(
                "item_id",
                intent.getParcelableExtra("item_id")
        )
        it.arguments = bundle
    }

    override fun showHomeAsUp(): Boolean = true

    override fun initContent() {
        setupViews()
        setLoading(false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            // Up always returns to the purchase list, whichever activity started this one.
            NavUtils.navigateUpTo(this, Intent(this, FotoAppPurchaseListActivity::class.java))
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
