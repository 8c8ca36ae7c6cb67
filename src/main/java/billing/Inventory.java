package billing;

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

    /**
     * Removing an absent SKU does nothing.
     */
    public final void removePurchase(String sku) {
        synchronized(this.lock) {
            VerifiedPurchase removed = (VerifiedPurchase)this.purchasesBySku.remove(sku);
        }
    }
}
