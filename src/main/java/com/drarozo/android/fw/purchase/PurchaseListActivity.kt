/*
 * Hosts a purchase list that works in one or two panes, depending on which containers the inflated
 * layout provides. onCreate adds the list fragment, sets isDualPane when a detail container exists
 * and wires the info and reload buttons. onStart then switches the list to single choice in
 * two-pane mode. onPurchaseResult either swaps a detail fragment into the second pane or starts
 * the separate detail activity, and both ways pass the item under "item_id".
 */
package com.drarozo.android.fw.purchase

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ListView
import app.purchase.PurchaseCallback
import app.purchase.PurchaseItem
import app.purchase.PurchaseListFragment
import com.google.android.material.button.MaterialButton
import com.drarozo.android.fw.ui.ToolbarFragmentActivity
import com.drarozo.fotoapp.R
import com.drarozo.fotoapp.purchase.FotoAppPurchaseDetailActivity
import app.help3.HelpLinkSource
import app.help3.InfoDialogController
import app.purchase.PurchaseDetailFragment
import app.purchase.PurchaseLauncher
import app.help3.HelpLinks
import app.help3.InfoButtonHelper

abstract class PurchaseListActivity : ToolbarFragmentActivity(), PurchaseCallback, HelpLinkSource {

    companion object : PurchaseLauncher()

    final override fun showHomeAsUp(): Boolean {
        return false;
    }

    final override val layoutResId: Int
        get() = R.layout.activity_purchase_list

    /**
     * Set only in onCreate and read by onPurchaseResult and onStart, so it stays false when the
     * layout has no detail container.
     */
    private var isDualPane: Boolean = false

    abstract fun createDetailFragment(): PurchaseDetailFragment
    abstract fun createListFragment(): PurchaseListFragment

    // hook run right before the detail screen is started as its own activity
    abstract fun openPurchaseDetailActivity()

    final override fun onPurchaseResult(item: PurchaseItem) {

        // A fresh detail fragment replaces any earlier one in the container, so selecting another
        // item swaps the pane content instead of stacking fragments.
        if (isDualPane) {
            val arguments = Bundle()
            arguments.putParcelable("item_id", item)
            val fragment = createDetailFragment()
            fragment.arguments = arguments
            val trans = supportFragmentManager.beginTransaction()
            trans.replace(R.id.purchase_detail_container, fragment)
            trans.commit()
        } else {

            openPurchaseDetailActivity()

            val intent = Intent(this, FotoAppPurchaseDetailActivity::class.java)
            intent.putExtra("item_id", item)
            startActivity(intent)
        }
    }

    override fun onCreate(arguments: Bundle?) {
        super.onCreate(arguments)

        if (findViewById<FrameLayout>(R.id.purchase_list) != null) {
            val trans = supportFragmentManager.beginTransaction()
            // The tag lets onStart find this fragment through findFragmentByTag, and the reload
            // button reuses the same tag.
            trans.replace(R.id.purchase_list, createListFragment(), "PurchaseListFragment")
            trans.commit()
        }

        if (findViewById<View>(R.id.purchase_detail_container) != null) {
            isDualPane = true
        }


        InfoButtonHelper.setupInfoButton(InfoDialogController.Companion,
            this,
            R.id.ImageButton_purchase_list_Info,
            R.string.infoText_purchase_list, HelpLinks.purchaseListLink, arrayOf()
        )

        val reloadButton: MaterialButton? = findViewById<MaterialButton>(R.id.button_purchase_list_reload)
        // A new list fragment requests fresh SKU details when it is created.
        reloadButton?.setOnClickListener {
            supportFragmentManager.beginTransaction().replace(R.id.purchase_list, createListFragment(), "PurchaseListFragment").commit()
        }
    }

    final override fun onDestroy() {
        // Any exception is ignored so that super.onDestroy still runs, including the
        // IllegalStateException a commit throws after state has been saved.
        try {
            val fm = supportFragmentManager
            val fragment = fm.findFragmentById(R.id.purchase_list)
            if (fragment != null) {
                val trans = fm.beginTransaction()
                trans.remove(fragment)
                trans.commit()
            }
        } catch (e: Exception) {

        }
        super.onDestroy()
    }

    final override fun onStart() {
        super.onStart()

        if (isDualPane) {
            val frag =
                supportFragmentManager.findFragmentByTag("PurchaseListFragment")
            if (frag != null && frag is PurchaseListFragment) {
                // Single choice mode lets the list keep one row checked while the detail pane is
                // beside it.
                frag.listView.choiceMode =
                    ListView.CHOICE_MODE_SINGLE
            }
        }

    }
}
