/*
 * Keeps the app's record of owned products in step with verified Play purchases and tells
 * observers when it changes. addPurchase handles one new purchase and setAllPurchases a full
 * resync; each known SKU is flagged in the BillingContext's billing object, mirrored as a boolean
 * in the MyProducts preferences, added to the shared Inventory, and its reward redemption record,
 * if any, is updated. isPurchased and getCachedSku trust the billing state only while the
 * MyProducts date stamp is within trialDurationMs. productStore, products and context must be
 * assigned first, or these methods throw.
 */
package billing;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;

import app.purchase.BillingContext;
import app.purchase.PurchaseInfo;
import app.reward.RewardsManager;
import app.reward.SubscriptionRecord;
import androidx.collection.ArrayMap;
import logging.Logger2;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Observable;

/**
 * An observable adapter around a {@link BillingContext} instance.
 */
public abstract class PurchaseManager2 extends Observable {

    public static final PurchaseManager2Companion Companion = new PurchaseManager2Companion();

    public BillingContext productStore;
    /**
     * Both purchase paths add to this one Inventory, and inventoryLiveData publishes this same
     * object.
     */
    public final Inventory inventory;
    public final MutableLiveData inventoryLiveData;
    public ProductCatalog products;
    public Context context;

    public PurchaseManager2() {
        this.inventory = new Inventory();
        this.inventoryLiveData = new MutableLiveData();
    }

    public final void addPurchase(VerifiedPurchase p) {
        // getPurchaseState() is the Play Billing state, where 1 means PURCHASED; the purchaseState
        // field checked next is the local signature result from VerifiedPurchase, where 2 means
        // verified.
        if (p.getPurchaseState() != 1) {
            if (Logger2.level() > 0) {
                Logger2.warn("addPurchase: Purchase not completed yet (status=" + p.getPurchaseState() + ")", null);
            }
            return;
        }

        if (p.purchaseState != 2) {
            if (Logger2.level() > 0) {
                Logger2.warn("addPurchase: Purchase signature not verified", null);
            }
            return;
        }

        // An unrecognised SKU returns from the whole method, so SKUs later in the list are skipped
        // while earlier ones stay recorded.
        for (String s : p.getSkus()) {
            Intrinsics.checkNotNullExpressionValue(s, "s");
            ProductSku sku = this.findSku(s);
            if (sku == null) {
                if (Logger2.level() > 0) {
                    Logger2.warn("addPurchase: null sku for " + s, null);
                }
                return;
            }

            BillingContext store = this.productStore;
            if (store == null) {
                Intrinsics.throwUninitializedPropertyAccessException("localProductStore");
            }

            // The preference stores what hasPurchase reports after the update rather than a fixed
            // true.
            store.billing.setPurchased(sku, true);
            boolean found = store.billing.hasPurchase(sku);
            SharedPreferences.Editor edit = store.getSharedPreferences("MyProducts",
               Context.MODE_PRIVATE).edit();
            Companion.getClass();
            edit.putBoolean(sku.sku, found);
            edit.apply();
            this.inventory.addPurchase(p);
            // LiveData.setValue must run on the main thread, which ties addPurchase to that
            // thread.
            this.inventoryLiveData.setValue(this.inventory);

            RewardsManager.Companion.getClass();
            RewardsManager manager = RewardsManager.instance;
            if (manager != null) {
                // A missing RewardsManager or redemption record skips the reward update; a record
                // in any status other than 1 is moved to 4 before advanceIfExpired runs.
                SubscriptionRecord rec = (SubscriptionRecord) manager.redemptions.getOrDefault(sku, null);
                if (rec != null) {
                    if (rec.getStatus() != 1) {
                        rec.setStatus(4);
                    }
                    rec.advanceIfExpired();
                }
            }

            Context context = this.context;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
            }

            SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            // A stored 0 means unset, so each timestamp is written once; the rating reminder lands
            // 172800000 ms, 48 hours, after the first purchase seen.
            if (prefs.getLong("appFirstPurchaseDateTime", 0) == 0) {
                editor.putLong("appFirstPurchaseDateTime", System.currentTimeMillis());
            }
            if (prefs.getLong("rateNextDateTimePurchase", 0) == 0) {
                editor.putLong("rateNextDateTimePurchase",
                   System.currentTimeMillis() + 172800000 /* Two days */ );
            }
            editor.apply();

            // Without setChanged, Observable.notifyObservers does nothing; observers receive the
            // purchased ProductSku as the argument.
            this.setChanged();
            this.notifyObservers(sku);
        }

    }

    /**
     * Returns the related power SKU recorded for a purchased SKU, or null when the date stamp is
     * older than trialDurationMs, the SKU is not purchased, or it has no billing entry.
     */
    public final ProductSku getCachedSku(ProductSku sku) {
        BillingContext store = this.productStore;
        if (store == null) {
            Intrinsics.throwUninitializedPropertyAccessException("localProductStore");
        }
        long lastUpdated = store.getSharedPreferences("MyProducts",
           Context.MODE_PRIVATE).getLong("date", 0L);
        if (System.currentTimeMillis() <= lastUpdated + BillingContext.trialDurationMs) {
            store = this.productStore;
            if (store == null) {
                Intrinsics.throwUninitializedPropertyAccessException("localProductStore");
            }
            if (store.billing.hasPurchase(sku)) {
                store = productStore;
                if (store == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("localProductStore");
                }
                PurchaseInfo info;
                synchronized ((ArrayMap) store.billing.entries) {
                    info = (PurchaseInfo) ((ArrayMap) store.billing.entries).getOrDefault(sku, null);
                }
                if (info != null) {
                    return info.relatedPowerSku;
                }
            }
        }
        return null;
    }

    /**
     * An unknown id gives null; an unset catalog throws.
     */
    public final ProductSku findSku(String sku) {
        if (products == null) {
            Intrinsics.throwUninitializedPropertyAccessException("products");
        }
        return (ProductSku) products.skuById.get(sku);
    }

    /**
     * A stale stamp gives false even when billing holds the purchase: stamped at T, the result
     * follows hasPurchase up to T + trialDurationMs and is false one millisecond later.
     */
    public boolean isPurchased(ProductSku productSku) {
        boolean result = false;
        Intrinsics.checkNotNullParameter(productSku, "sku");
        if (productStore == null) {
            Intrinsics.throwUninitializedPropertyAccessException("localProductStore");
        }
        long lastUpdated = productStore.getSharedPreferences("MyProducts",
           Context.MODE_PRIVATE).getLong("date", 0L);
        if (System.currentTimeMillis() <= lastUpdated + BillingContext.trialDurationMs) {
            if (productStore == null) {
                Intrinsics.throwUninitializedPropertyAccessException("localProductStore");
            }
            result = productStore.billing.hasPurchase(productSku);
        }
       return result;
    }

    /**
     * Replaces the saved purchase flags with the given list: MyProducts is wiped, date stamp
     * included, each verified purchase's known SKUs are flagged again, and a new stamp is written
     * last.
     */
    public final void setAllPurchases(ArrayList list) {
        Object host = this.productStore;
        if (host == null) {
            Intrinsics.throwUninitializedPropertyAccessException("localProductStore");
        }

        SharedPreferences.Editor store = ((Context) host).getSharedPreferences("MyProducts",
           Context.MODE_PRIVATE).edit();
        store.clear();
        store.apply();

        for (Object item : list) {
            VerifiedPurchase p = (VerifiedPurchase) item;
            // Only the signature result is checked here, not the Play purchase state as in
            // addPurchase.
            if (p.purchaseState != 2) {
                if (Logger2.level() > 0) {
                    Logger2.warn("setAllPurchases: Purchase signature not verified", null);
                }
                continue;
            }
            for (String s : p.getSkus()) {
                Intrinsics.checkNotNullExpressionValue(s, "s");
                ProductSku sku = this.findSku(s);
                // Unknown SKUs are logged and skipped while the loop goes on, unlike addPurchase,
                // which stops.
                if (sku != null) {
                    BillingContext store2 = this.productStore;
                    if (store2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("localProductStore");
                    }
                    store2.billing.setPurchased(sku, true);
                    boolean found = store2.billing.hasPurchase(sku);
                    SharedPreferences.Editor edit = store2.getSharedPreferences("MyProducts",
                       Context.MODE_PRIVATE).edit();
                    Companion.getClass();
                    edit.putBoolean(sku.sku, found);
                    edit.apply();
                    this.inventory.addPurchase(p);
                    RewardsManager.Companion.getClass();
                    RewardsManager manager = RewardsManager.instance;
                    if (manager != null) {
                        SubscriptionRecord rec = (SubscriptionRecord) manager.redemptions.getOrDefault(sku, null);
                        if (rec == null) {
                            continue;
                        }
                        if (rec.getStatus() != 1) {
                            rec.setStatus(4);
                        }
                        rec.advanceIfExpired();
                    }
                    continue;
                }
                if (Logger2.level() > 0) {
                    Logger2.warn("setAllPurchases: sku is null for " + s, null);
                }
            }
        }

        // Stamping after the loop opens the window isPurchased and getCachedSku check; between the
        // clear and this write they read a stamp of 0.
        host = this.productStore;
        if (host == null) {
            Intrinsics.throwUninitializedPropertyAccessException("localProductStore");
        }
        SharedPreferences.Editor prefs = ((Context) host).getSharedPreferences("MyProducts",
           Context.MODE_PRIVATE).edit();
        prefs.putLong("date", System.currentTimeMillis());
        prefs.apply();
        // Observers get no argument here, and the same Inventory object is published again even if
        // nothing was added.
        this.inventoryLiveData.setValue(this.inventory);
        this.setChanged();
        this.notifyObservers();
    }

}
