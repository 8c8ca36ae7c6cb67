/*
 * Describes one purchasable product: its numeric id, id string, four integer fields, and an
 * optional limit, sub-SKU array and discount function. A SKU with two or more sub-SKUs is a bundle
 * of alternatives, which ProductCatalog uses to link plain SKUs to their bundles. Its hash covers
 * every field except the discount function, and SKUs serve as keys in the catalog, trial and
 * redemption maps.
 */
package billing;

import app.duration.GraphicDialEnableDialog;
import builder.EqualsBuilder;
import builder.HashCodeBuilder;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class ProductSku {
    public final int productId;
    public final String sku;
    public final int type;
    public final int position;
    public final int tier;
    public final int quantity;
    public final Integer limit;
    public final ProductSku[] subSkus;
    public final Function3 discountInfo;

    /**
     * Short form with no limit and no sub-SKUs; the last dialog argument becomes discountInfo
     * unless bit 256 of obj is set, in which case discountInfo is null.
     */
    public ProductSku(int productId, String sku, int type, int position, int tier, int quantity, GraphicDialEnableDialog limit, int obj) {
        this(productId, sku, type, position, tier, quantity, null, null, (obj & 256) != 0 ? null : limit);
    }

    /**
     * Stores every argument as given with no checks, so subSkus shares the caller's array.
     */
    public ProductSku(int productId, String sku, int type, int position, int tier, int quantity, Integer limit, ProductSku[] subSkus, Function3 discountInfo) {
        this.productId = productId;
        this.sku = sku;
        this.type = type;
        this.position = position;
        this.tier = tier;
        this.quantity = quantity;
        this.limit = limit;
        this.subSkus = subSkus;
        this.discountInfo = discountInfo;
    }

    /**
     * The catalog passes each product's string resources as type, position, tier and quantity:
     * event label, purchased message, title and description.
     */
    public final int getTitle() {
        return this.tier;
    }

    public final int getDescription() {
        return this.quantity;
    }

    /**
     * A longer text beside the description; the catalog gives none, so the detail screen shows its
     * no-description line under the description rather than the description a second time.
     */
    public final String getLongDescription(android.content.Context context) {
        return null;
    }

    public final boolean hasAlternatives() {
        ProductSku[] subs = this.subSkus;
        // One sub-SKU is not enough: the result is true only for two or more, so a null or
        // one-element array gives false.
        return subs != null && subs.length > 1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null) {
            return false;
        } else if (!Intrinsics.areEqual(ProductSku.class, obj.getClass())) {
            return false;
        } else {
            ProductSku other = (ProductSku)obj;
            return (new EqualsBuilder()).appendSuper(super.equals(obj)).append(this.productId, other.productId).append((Object)this.sku, (Object)other.sku).append(this.type, other.type).append(this.position, other.position).append(this.tier, other.tier).append(this.quantity, other.quantity).append((Object)this.limit, (Object)other.limit).append((Object[])this.subSkus, (Object[])other.subSkus).isEquals;
        }
    }

    @Override
    public final int hashCode() {
        // discountInfo is not hashed, so it never changes a SKU's hash.
        HashCodeBuilder hashBuilder = (new HashCodeBuilder()).append(this.productId).append((Object)this.sku).append(this.type).append(this.position).append(this.tier).append(this.quantity).append((Object)this.limit);
        if (this.subSkus == null) {
            // A null sub-SKU array still multiplies the total by 37 while an empty array leaves it
            // alone: a running total of 5 becomes 185 for null but stays 5 for empty.
            hashBuilder.total *= 37;
        } else {
            ProductSku[] subs = this.subSkus;
            for(ProductSku sub : subs) {
                hashBuilder.append((Object)sub);
            }
        }
        return hashBuilder.total;
    }
}
