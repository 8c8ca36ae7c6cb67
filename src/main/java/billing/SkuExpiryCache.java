package billing;

import android.content.Context;

import collection.ArrayMap;
import collection.SimpleArrayMap;
import runtime.Intrinsics;

public final class SkuExpiryCache {
    public static final SkuExpiryCacheCompanion Companion = new SkuExpiryCacheCompanion();
    public final Context context;
    /**
     * Keyed by ProductSku, so lookups rely on ProductSku.equals and hashCode.
     */
    public final ArrayMap expiryCache;

    public SkuExpiryCache(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        expiryCache = new ArrayMap();
    }

    /**
     * True only for an entry that has not expired; an expired entry is removed during this check.
     */
    public final boolean isCached(ProductSku sku) {
        Intrinsics.checkNotNullParameter(sku, "sku");
        SimpleArrayMap cache = this.expiryCache;
        CachedSkuEntry entry = (CachedSkuEntry) cache.getOrDefault(sku, null);
        if (entry == null) {
            return false;
        }
        else if (System.currentTimeMillis() > entry.expiryTime) {
            cache.remove(sku);
            return false;
        }
        else {
            return true;
        }
    }
}
