/*
 * Indexes a fixed array of SKUs three ways when constructed: ids in array order, SKUs by id, and
 * each SKU to the bundles containing it. A bundle is any SKU with two or more sub-SKUs.
 */
package billing;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public abstract class ProductCatalog {
    public final ProductSku[] skus;
    public final ArrayList skuIds;
    public final HashMap skuById;
    public final HashMap skuToRelated;

    /**
     * The bundles that contain the SKU, or null for a SKU not in the catalog.
     */
    public final java.util.List<ProductSku> findRelated(ProductSku sku) {
        return (java.util.List<ProductSku>) this.skuToRelated.get(sku);
    }

    public ProductCatalog(ProductSku[] skus) {
        Intrinsics.checkNotNullParameter(skus, "skus");
        this.skus = skus;
        this.skuIds = new ArrayList();
        this.skuById = new HashMap();
        this.skuToRelated = new HashMap();
        // Build skuIds
        int size = this.skus.length;
        for(int i = 0; i < size; ++i) {
            this.skuIds.add(this.skus[i].sku);
        }
        // Build skuById
        for(ProductSku sku : this.skus) {
            // A later SKU with the same id replaces an earlier one in skuById, while skuIds keeps
            // both.
            this.skuById.put(sku.sku, sku);
        }
        // Build skuToRelated
        for(ProductSku sku : this.skus) {
            ArrayList related = new ArrayList();
            // Bundles themselves get an empty list, never null; plain SKUs and SKUs with a single
            // sub-SKU are searched for. Example: bundle B with sub-SKUs [A, C] maps A to [B], C to
            // [B] and B to [].
            if (!sku.hasAlternatives()) {
                for(ProductSku otherSku : this.skus) {
                    if (otherSku.hasAlternatives()) {
                        ProductSku[] subSkus = otherSku.subSkus;
                        Intrinsics.checkNotNull(subSkus);
                        for(ProductSku subSku : subSkus) {
                            if (Intrinsics.areEqual(sku, subSku)) {
                                related.add(otherSku);
                                break;
                            }
                        }
                    }
                }
            }
            this.skuToRelated.put(sku, related);
        }
    }
}
