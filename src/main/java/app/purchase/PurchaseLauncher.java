/*
 * Opens the purchase detail screen for a SKU with a slide animation. It passes a PurchaseItem
 * built from the store's SKU details when the current inventory has them, and from the bare SKU
 * otherwise.
 */
package app.purchase;

import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;

import app.core3.AppEnvironment;
import billing.BillingManagerImpl;
import billing.Inventory;
import billing.ProductSku;
import com.android.billingclient.api.SkuDetails;
import com.drarozo.fotoapp.R;
import com.drarozo.fotoapp.purchase.FotoAppPurchaseDetailActivity;
import logging.Logger2;

public class PurchaseLauncher
{
    public static void startPurchase(Activity activity, ProductSku sku, AppEnvironment appEnvironment)
    {
        Intrinsics.checkNotNullParameter(sku, "sku");
        Intrinsics.checkNotNullParameter(appEnvironment, "appEnvironment");
        // A null activity is only logged, at debug level when logging is enabled, and nothing is
        // launched.
        if (activity == null) {
            if (Logger2.level() > 0)
                Logger2.debug("startPurchase: activity is null", null);
            return;
        }
        Inventory currentInventory = (Inventory) BillingManagerImpl.INSTANCE.inventoryLiveData.getValue();
        SkuDetails skuDetails = null;
        if (currentInventory != null) {
            String skuStr = sku.sku;
            Intrinsics.checkNotNullParameter(skuStr, "sku");
            // Details are looked up by the SKU string in the inventory's lock map. If there is no
            // inventory yet or no entry, skuDetails stays null.
            skuDetails = (SkuDetails) currentInventory.lock.get(skuStr);
        }
        PurchaseItem item = null;
        if (skuDetails != null) {
            item = new PurchaseItem(skuDetails);
        }
        // Falling back to the bare SKU lets the screen open even before the inventory has loaded.
        if (item == null) {
            item = new PurchaseItem(sku);
        }
        Intent intent = new Intent(activity, FotoAppPurchaseDetailActivity.class);
        intent.putExtra("item_id", item);
        Bundle bundle = ActivityOptions.makeCustomAnimation(activity, R.anim.slide_out_left, R.anim.slide_in_right).toBundle();
        activity.startActivity(intent, bundle);
    }
}
