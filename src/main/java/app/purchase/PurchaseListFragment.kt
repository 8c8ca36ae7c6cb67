package app.purchase

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ListView
import androidx.fragment.app.ListFragment
import androidx.lifecycle.Observer
import app.ui.UiUtils
import billing.BillingManagerImpl
import billing.Inventory
import com.android.billingclient.api.SkuDetails
import com.drarozo.fotoapp.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import logging.Logger2

/**
 * A list fragment representing the purchasable products.
 *
 *
 * Activities containing this fragment MUST implement the [PurchaseCallback]
 * interface.
 */
class PurchaseListFragment : ListFragment() {
    /**
     * The most recently set activated position, or -1
     */
    private var activatedPosition = ListView.INVALID_POSITION

    /**
     * Main.immediate runs the load on the main thread, starting inline when already there, so
     * adapter updates stay on the UI thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    internal val purchaseElements = ArrayList<PurchaseItem>() // guarded by synchronized(purchaseElements)

    /**
     * [PurchaseCallback] interface for
     * notifications.
     */
    private var listener: PurchaseCallback = NO_OP_LISTENER

    private var adapter: PurchasesAdapter? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Activities containing this fragment must implement its callbacks.
        val activity = activity
        // Checked at attach so a missing callback fails early rather than on the first click.
        if (activity == null || activity !is PurchaseCallback) {
            throw IllegalStateException("Activity must implement fragment's callbacks.")
        }

        listener = activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val activity = requireActivity()

        if (Logger2.level() > 0) Logger2.debug("onCreate - start", null)

        adapter = PurchasesAdapter(this, activity)
        listAdapter = adapter

        val p = BillingManagerImpl.instance
        // Fills the list from any inventory already loaded. The observer then rebuilds on each
        // change, and any value that is not an Inventory counts as none.
        buildPurchaseItems(p.inventoryLiveData.value as? Inventory)
        p.inventoryLiveData.observe(this, Observer { o: Any? ->
            buildPurchaseItems(o as? Inventory)
        })
        try {
            // Requests fresh SKU details (LoadSkuDetailsCoroutine.kt); a successful result also rebuilds the list directly.
            scope.launch { loadSkuDetailsCoroutine(activity, this@PurchaseListFragment) }
        } catch (ex: Exception) {
            UiUtils.showToast(activity, R.string.msg_product_error_load)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // buildPurchaseItems checks for null, so a rebuild arriving after destroy only updates the
        // list.
        adapter = null
    }

    override fun onDetach() {
        super.onDetach()

        // Reset the active callbacks interface to the dummy implementation.
        listener = NO_OP_LISTENER
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (activatedPosition != ListView.INVALID_POSITION) {
            // Serialize and persist the activated item position.
            outState.putInt(ACTIVATED_POSITION_KEY, activatedPosition)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Restore the previously serialized activated item position.
        if (savedInstanceState != null && savedInstanceState.containsKey(ACTIVATED_POSITION_KEY)) {
            val position = savedInstanceState.getInt(ACTIVATED_POSITION_KEY)
            if (position == ListView.INVALID_POSITION) {
                listView.setItemChecked(activatedPosition, false)
            } else {
                listView.setItemChecked(position, true)
            }
            activatedPosition = position
        }
    }

    override fun onListItemClick(listView: ListView, view: View, position: Int, id: Long) {
        // Read under the list lock so a concurrent rebuild cannot replace the list mid-read.
        synchronized(purchaseElements) {
            listener.onPurchaseResult(purchaseElements[position])
        }
    }

    /**
     * Rebuilds the list items from the configured products, using the
     * loaded SKU details where available.
     */
    fun buildPurchaseItems(o: Inventory?) {
        synchronized(purchaseElements) {
            // Always rebuilt from scratch, with one item per configured SKU in product order.
            purchaseElements.clear()
            val pr = BillingManagerImpl.instance
            val c = pr.products
            for (q in c.skus) {
                var details: SkuDetails? = null
                // Without an inventory, or without details for a SKU, the item keeps only the
                // ProductSku and carries no price or title.
                if (o != null) {
                    details = o.lock[q.sku] as SkuDetails?
                }
                var k: PurchaseItem
                if (details == null) {
                    k = PurchaseItem(q)
                } else {
                    k = PurchaseItem(details)
                }
                purchaseElements.add(k)
            }
        }

        // Notified after the lock is released. Callers here run on the main thread, which the
        // adapter requires.
        adapter?.notifyDataSetChanged()
    }

    companion object {

        private const val ACTIVATED_POSITION_KEY = "PurchaseListFragment: activated_position"

        /**
         * Callback implementation that does no-op.
         */
        private val NO_OP_LISTENER: PurchaseCallback = NoOpPurchaseCallback()
    }

}
