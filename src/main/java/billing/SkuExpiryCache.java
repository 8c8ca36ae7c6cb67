/*
 * Tracks SKU trials: a per-SKU count saved in the SkuTrials preferences survives restarts, while
 * the fifteen-minute window lives only in this object's map, keyed by ProductSku and so by its
 * equals and hashCode.
 */
package billing;

import android.content.Context;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;
import kotlin.jvm.internal.Intrinsics;

public final class SkuExpiryCache {
    public static final SkuExpiryCacheCompanion Companion = new SkuExpiryCacheCompanion();
    public final Context context;
    public final ArrayMap expiryCache;

    public SkuExpiryCache(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        expiryCache = new ArrayMap();
    }

    public final boolean isCached(ProductSku sku) {
        Intrinsics.checkNotNullParameter(sku, "sku");
        SimpleArrayMap cache = this.expiryCache;
        // Expired entries are dropped here, on lookup: a trial started at time T counts as cached
        // until T + 900000 ms, and the first check after that removes it.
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

    /**
     * How many trials of the SKU have been started on this device.
     */
    public final int getTime(ProductSku sku) {
        return context.getSharedPreferences("SkuTrials", Context.MODE_PRIVATE).getInt(sku.sku, 0);
    }

    /**
     * Counts one more trial of the SKU and opens its 15-minute window.
     */
    public final void startTrial(ProductSku sku) {
        int uses = getTime(sku) + 1;
        context.getSharedPreferences("SkuTrials", Context.MODE_PRIVATE).edit().putInt(sku.sku, uses).apply();
        // A new trial replaces any earlier entry, restarting the window, while the stored count
        // keeps rising.
        expiryCache.put(sku, new CachedSkuEntry(sku, uses));
    }
}
