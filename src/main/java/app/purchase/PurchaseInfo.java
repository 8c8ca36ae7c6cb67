/*
 * Value pairing a SKU with whether it is purchased. Equality, hash and text form all use both
 * fields, and a null SKU is allowed.
 */
package app.purchase;

import kotlin.jvm.internal.Intrinsics;
import billing.ProductSku;

public final class PurchaseInfo
{
    public final boolean isPurchased;
    public final ProductSku relatedPowerSku;

    public PurchaseInfo(ProductSku relatedPowerSku, boolean isPurchased)
    {
        this.isPurchased = isPurchased;
        this.relatedPowerSku = relatedPowerSku;
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (!(obj instanceof PurchaseInfo))
            return false;
        PurchaseInfo item = (PurchaseInfo) obj;
        if (isPurchased != item.isPurchased)
            return false;
        if (!Intrinsics.areEqual(relatedPowerSku, item.relatedPowerSku))
            return false;
        return true;
    }

    @Override
    public final int hashCode()
    {
        int result = isPurchased ? 1 : 0;
        // The first factor is always 0 or 1. For example, a purchased item with a null SKU hashes
        // to 31, and an unpurchased one to 0.
        result = ((result != 0 ? 1 : result) * 31) + (relatedPowerSku == null ? 0 : relatedPowerSku.hashCode());
        return result;
    }

    @Override
    public final String toString()
    {
        return "Info(isPurchased=" + isPurchased + ", relatedPowerSku=" + relatedPowerSku + ")";
    }
}
