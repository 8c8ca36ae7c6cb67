package billing;

import com.android.billingclient.api.SkuDetails;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Holds the verified purchases indexed by SKU.
 */
public final class Inventory {
    /**
     * Separate map used only as a monitor; every access to purchasesBySku holds it.
     */
    public final HashMap lock;
    public final HashMap purchasesBySku;

    public Inventory() {
        this.lock = new HashMap();
        this.purchasesBySku = new HashMap();
    }

    /**
     * Records the purchase under each of its SKUs.
     */
    public final void addPurchase(VerifiedPurchase purchase) {
        synchronized(this.lock) {
            Iterator iterator = purchase.getSkus().iterator();

            while(iterator.hasNext()) {
                String sku = (String)iterator.next();
                this.purchasesBySku.put(sku, purchase);
            }

        }
    }

    public final VerifiedPurchase getPurchase(String sku) {
        synchronized(this.lock) {
            return (VerifiedPurchase)this.purchasesBySku.get(sku);
        }
    }

    /**
     * Keeps the store's details of a SKU in the lock map, keyed by the SKU id, where the purchase
     * screens read them.
     */
    public final void putSkuDetail(SkuDetails details) {
        synchronized(this.lock) {
            this.lock.put(details.getSku(), details);
        }
    }

    /**
     * Removing an absent SKU does nothing.
     */
    public final void removePurchase(String sku) {
        synchronized(this.lock) {
            VerifiedPurchase removed = (VerifiedPurchase)this.purchasesBySku.remove(sku);
        }
    }
}
