package com.drarozo.fotoapp.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.drarozo.fotoapp.R;
import com.drarozo.fotoapp.tools.ToolsTabSliderActivityTest;

import java.util.ArrayList;
import java.util.Collections;

import app.host.AppProcess;
import billing.BillingManagerImpl;
import billing.ProductSku;
import billing.VerifiedPurchase;
import purchase.ProductCatalog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The products with their prices, a purchase that the store (a stand-in with no store behind it)
 * ends unpaid, and the rule that keeps features locked until a verified purchase, a bundle, a
 * trial or a reward unlocks them. Each test runs in a sandbox of its own (fresh billing state).
 */
@RunWith(RobolectricTestRunner.class)
public class PurchasesTest {

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
    }

    /** A purchase as the store reports it; the signature is not the store's, so it does not verify. */
    static Purchase storePurchase(ProductSku sku) throws Exception {
        return new Purchase(new JSONObject().put("productId", sku.sku).put("orderId", "GPA.test-1")
                .put("purchaseTime", 1700000000000L).put("purchaseToken", "token-" + sku.sku).toString(), "");
    }

    /** Sets a product paid: test code alone marks the purchase verified and restores it as the app does. */
    public static void setPaid(ProductSku sku) throws Exception {
        VerifiedPurchase purchase = new VerifiedPurchase(BillingClient.SkuType.INAPP, storePurchase(sku));
        purchase.purchaseState = 2;
        BillingManagerImpl.INSTANCE.setAllPurchases(new ArrayList<>(Collections.singletonList(purchase)));
    }

    @Test
    @Config(instrumentedPackages = "sandbox.purchase.flow")
    public void purchasesCardListsProductsAndAPurchaseEndsUnpaid() throws Exception {
        Context app = AppProcess.startReturningUser();
        // The launcher, then its Purchases card (the cards come from a background load).
        Intent opened = ToolsTabSliderActivityTest.clickCard(app.getString(R.string.start_icon_action_purchase_name));
        assertNotNull("no purchases card", opened);
        FotoAppPurchaseListActivity list = open(FotoAppPurchaseListActivity.class, opened);
        ListView rows = list.findViewById(android.R.id.list);
        assertEquals(ProductCatalog.allProducts.length, rows.getAdapter().getCount());
        layout(rows);
        rows.performItemClick(rows.getChildAt(1), 1, 1); // High precision
        ShadowLooper.idleMainLooper();
        FotoAppPurchaseDetailActivity detail = open(FotoAppPurchaseDetailActivity.class,
                Shadows.shadowOf(list).getNextStartedActivity());
        // The product's name and what it does, once: no second copy under it.
        assertEquals("High precision\nShows the calculators' results with more decimals.",
                ((TextView) detail.findViewById(R.id.TextView_purchase_title)).getText().toString());
        assertEquals(app.getString(R.string.msg_purchase_item_no_description),
                ((TextView) detail.findViewById(R.id.TextView_purchase_description)).getText().toString());
        assertEquals("XXX 0.00", ((TextView) detail.findViewById(R.id.TextView_purchase_currency_price)).getText().toString());
        // Nothing is owned: the one pack that holds the product is offered below.
        assertEquals("This product is also part of 1 pack:",
                ((TextView) detail.findViewById(R.id.textView_msg_purchase_powerpack_list)).getText().toString());
        assertEquals(app.getString(R.string.purchaseDetails_SKU_POWER_1_title), ((TextView) detail.findViewById(
                R.id.layout_purchase_powerpack_list).findViewById(R.id.productTitleTextView)).getText().toString());
        View buy = detail.findViewById(R.id.button_purchaseDetailSave);
        assertTrue(buy.isEnabled());
        buy.performClick();
        ShadowLooper.idleMainLooper();
        // The store's flow started (no "not available" message) and ends unpaid: nothing is owned and the feature stays locked.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(BillingManagerImpl.INSTANCE.getPurchase(ProductCatalog.highPrecision));
        assertFalse(BillingManagerImpl.INSTANCE.isPurchased(ProductCatalog.highPrecision));
        assertTrue(buy.isEnabled());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.LinearLayout_price_info).getVisibility());
    }

    @Test
    @Config(instrumentedPackages = "sandbox.purchase.rule")
    public void featuresStayLockedUntilAVerifiedPurchaseABundleOrATrial() throws Exception {
        Context app = AppProcess.startReturningUser();
        open(FotoAppPurchaseListActivity.class, new Intent(app, FotoAppPurchaseListActivity.class));
        for (ProductSku sku : ProductCatalog.allProducts) {
            assertFalse(sku.sku, BillingManagerImpl.INSTANCE.isPurchased(sku));
        }
        // A purchase whose signature does not verify unlocks nothing.
        BillingManagerImpl.INSTANCE.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK, ""),
                Collections.singletonList(storePurchase(ProductCatalog.flashPro)));
        assertNull(BillingManagerImpl.INSTANCE.getPurchase(ProductCatalog.flashPro));
        assertFalse(BillingManagerImpl.INSTANCE.isPurchased(ProductCatalog.flashPro));
        // A trial unlocks for a while, three times at most.
        assertTrue(BillingManagerImpl.INSTANCE.tryStartTrial(ProductCatalog.flashPro));
        assertTrue(BillingManagerImpl.INSTANCE.isPurchased(ProductCatalog.flashPro));
        assertFalse(BillingManagerImpl.INSTANCE.tryStartTrial(ProductCatalog.flashPro));
        BillingManagerImpl.INSTANCE.trialManager.expiryCache.clear();
        assertFalse(BillingManagerImpl.INSTANCE.isPurchased(ProductCatalog.flashPro));
        assertTrue(BillingManagerImpl.INSTANCE.tryStartTrial(ProductCatalog.flashPro));
        BillingManagerImpl.INSTANCE.trialManager.expiryCache.clear();
        assertTrue(BillingManagerImpl.INSTANCE.tryStartTrial(ProductCatalog.flashPro));
        BillingManagerImpl.INSTANCE.trialManager.expiryCache.clear();
        assertFalse(BillingManagerImpl.INSTANCE.tryStartTrial(ProductCatalog.flashPro));
        assertFalse(BillingManagerImpl.INSTANCE.isPurchased(ProductCatalog.flashPro));
        // The bundle, paid, unlocks each product it holds.
        ProductSku bundle = ProductCatalog.allProducts[ProductCatalog.allProducts.length - 1];
        setPaid(bundle);
        assertTrue(BillingManagerImpl.INSTANCE.isPurchased(bundle));
        assertTrue(BillingManagerImpl.INSTANCE.isPurchased(ProductCatalog.flashPro));
        assertTrue(BillingManagerImpl.INSTANCE.isPurchased(ProductCatalog.highPrecision));
        // Purchases count only while synced with the store in the last 30 days.
        app.getSharedPreferences("MyProducts", Context.MODE_PRIVATE).edit()
                .putLong("date", System.currentTimeMillis() - 31L * 24 * 3600000L).commit();
        assertFalse(BillingManagerImpl.INSTANCE.isPurchased(ProductCatalog.highPrecision));
    }
}
