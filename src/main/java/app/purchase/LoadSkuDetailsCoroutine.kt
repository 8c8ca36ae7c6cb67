/*
 * Asks the billing manager singleton for SKU details and passes them to the fragment to rebuild
 * its list, or shows an error toast when none are returned. Any exception is logged rather than
 * rethrown.
 */
package app.purchase

import androidx.fragment.app.FragmentActivity
import billing.BillingManagerImpl
import com.drarozo.fotoapp.R
import app.ui.UiUtils
import logging.Logger2

suspend fun loadSkuDetailsCoroutine(activity: FragmentActivity, fragment: PurchaseListFragment) {
    try {
        val inventory = BillingManagerImpl.instance.loadSkuDetails()
        if (Logger2.level() > 0) Logger2.debug("onCreate - getAllSkuDetails", null)
        if (inventory == null) {
            UiUtils.showToast(activity, R.string.msg_product_error_load)
        } else {
            fragment.buildPurchaseItems(inventory as billing.Inventory)
        }
    } catch (ex: Exception) {
        if (Logger2.level() > 0) Logger2.error("Can't load SKU details", ex)
    }

}
