/*
 * Holds a drawable cache keyed by string whose capacity is 5% of the maximum heap, counted in
 * kilobytes.
 */
package app.ui;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

public final class ImageCacheHolder
{
    public final LruCache<String, Drawable> lruCache;

    public ImageCacheHolder()
    {
        // 5% of the maximum heap, in kilobytes
        int size = (int)((double)(Runtime.getRuntime().maxMemory() / 1024) * 0.05);
        // A 256 MB heap is 262144 KB, which gives a capacity of about 13107 KB. sizeOf must count
        // in the same kilobyte unit.
        lruCache = new LruCache<String, Drawable>(size) {
            @Override
            protected int sizeOf(String key, Drawable value) {
                // A bitmap counts its kilobytes, any other drawable 1.
                return value instanceof BitmapDrawable && ((BitmapDrawable) value).getBitmap() != null
                        ? Math.max(((BitmapDrawable) value).getBitmap().getByteCount() / 1024, 1) : 1;
            }
        };
    }
}
