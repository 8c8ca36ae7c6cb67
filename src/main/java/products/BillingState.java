package products;

import androidx.collection.ArrayMap;

import java.util.List;

import app.purchase.PurchaseInfo;
import billing.ProductCatalog;
import billing.ProductSku;

/**
 * In-memory purchase flags of the catalog's SKUs. Each entry keeps the SKU's own flag and, when
 * a bundle that contains it is owned, that bundle as its related power SKU.
 */
public final class BillingState {
    public final ProductCatalog catalog;
    public final ArrayMap entries = new ArrayMap();

    public BillingState(ProductCatalog catalog) {
        this.catalog = catalog;
    }

    public void put(ProductSku sku, boolean purchased) {
        setPurchased(sku, purchased);
    }

    /**
     * Sets the SKU's own flag; for a bundle, its sub-SKUs record it as related while it is owned.
     */
    public void setPurchased(ProductSku sku, boolean purchased) {
        synchronized (entries) {
            PurchaseInfo old = (PurchaseInfo) entries.get(sku);
            entries.put(sku, new PurchaseInfo(old == null ? null : old.relatedPowerSku, purchased));
            if (sku.hasAlternatives()) {
                for (ProductSku sub : sku.subSkus) {
                    PurchaseInfo subInfo = (PurchaseInfo) entries.get(sub);
                    ProductSku related = purchased ? sku : (subInfo != null && subInfo.relatedPowerSku != sku ? subInfo.relatedPowerSku : null);
                    entries.put(sub, new PurchaseInfo(related, subInfo != null && subInfo.isPurchased));
                }
            }
        }
    }

    /**
     * True when the SKU itself or a bundle that contains it is owned.
     */
    public boolean hasPurchase(ProductSku sku) {
        synchronized (entries) {
            PurchaseInfo info = (PurchaseInfo) entries.get(sku);
            if (info == null) {
                return false;
            }
            return info.isPurchased || info.relatedPowerSku != null;
        }
    }

    public List relatedSkus(ProductSku sku) {
        return (List) catalog.skuToRelated.get(sku);
    }
}
