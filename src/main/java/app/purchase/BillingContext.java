/*
 * Context wrapper that keeps an in-memory purchase state per SKU, seeded from booleans stored
 * under each SKU string in the MyProducts preferences.
 */
package app.purchase;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import billing.ProductSku;
import billing.PurchaseManager2;
import products.BillingState;
import purchase.ProductCatalog;

public final class BillingContext extends ContextWrapper
{
    public final BillingState billing;

    public static final BillingCompanion Companion = new BillingCompanion();
    // 30 days in milliseconds
    public static final long trialDurationMs = 30L * 24L * 3600000L;

    public BillingContext(Context base, ProductCatalog productCatalog)
    {
        super(base);
        billing = new BillingState(productCatalog);
        // super(base) must run first because getSharedPreferences delegates to the wrapped
        // context, and mode 0 is Context.MODE_PRIVATE. A SKU with no stored flag starts as not
        // purchased.
        SharedPreferences preferences = getSharedPreferences("MyProducts", 0);
        for (ProductSku productSku : productCatalog.skus) {
            PurchaseManager2.Companion.getClass();
            Intrinsics.checkNotNullParameter(productSku, "sku");
            billing.put(productSku, preferences.getBoolean(productSku.sku, false));
        }
    }

    /**
     * Marks the SKU as not purchased, in memory and in the stored "MyProducts" flags.
     */
    public final void removeProduct(ProductSku productSku)
    {
        billing.setPurchased(productSku, false);
        // apply writes asynchronously after the in-memory change, and a later constructor run
        // reads false for this SKU.
        getSharedPreferences("MyProducts", 0).edit().putBoolean(productSku.sku, false).apply();
    }
}
