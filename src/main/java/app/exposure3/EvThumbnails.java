/*
 * Picks an example image for an exposure value and keeps bitmaps in a shared LRU cache that is
 * built on first use. getEvIconRes turns a whole-stop EV into a drawable id. cacheEvThumbnail and
 * loadThumbnail both key the cache by that id as a string, so EVs that share an image also share
 * one cache entry.
 */
package app.exposure3;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.drarozo.fotoapp.R;

import kotlin.jvm.internal.Intrinsics;
import app.ui.ImageCacheHolder;

public abstract class EvThumbnails {
    public static final kotlin.Lazy thumbnailCache = kotlin.LazyKt.lazy(PresetKind.IMAGE_CACHE);

    public static int getEvIconRes(int i) {
        // Buckets: below -9 share m010, -8 to -2 share m008, -1 and 0 share 000, 1 and 2 share
        // 001, 4 to 6 share 006, and 18 and up share 018. -9, 3 and each value from 7 to 17 get
        // their own image. For example, 5 gives ev_example_006.
        return Integer.MIN_VALUE <= i && i < -9 ? R.drawable.ev_example_m010 : i == -9 ? R.drawable.ev_example_m009 : ((-8 <= i && i < -2) || i == -2) ? R.drawable.ev_example_m008 : (i == -1 || i == 0) ? R.drawable.ev_example_000 : (i == 1 || i == 2) ? R.drawable.ev_example_001 : i == 3 ? R.drawable.ev_example_003 : (4 <= i && i < 7) ? R.drawable.ev_example_006 : i == 7 ? R.drawable.ev_example_007 : i == 8 ? R.drawable.ev_example_008 : i == 9 ? R.drawable.ev_example_009 : i == 10 ? R.drawable.ev_example_010 : i == 11 ? R.drawable.ev_example_011 : i == 12 ? R.drawable.ev_example_012 : i == 13 ? R.drawable.ev_example_013 : i == 14 ? R.drawable.ev_example_014 : i == 15 ? R.drawable.ev_example_015 : i == 16 ? R.drawable.ev_example_016 : i == 17 ? R.drawable.ev_example_017 : 18 <= i && i <= Integer.MAX_VALUE ? R.drawable.ev_example_018 : R.drawable.ic_camera;
    }

    public static void cacheEvThumbnail(Context context, Bitmap bitmap, IsoValue isoValue) {
        Intrinsics.checkNotNullParameter(isoValue, "ev");
        // The EV is rounded to whole stops, and the caller's bitmap is stored under that image's
        // key, replacing any decoded copy.
        String valueOf = String.valueOf(getEvIconRes(kotlin.math.MathKt.roundToInt(isoValue.value)));
        ImageCacheHolder imageCache = (ImageCacheHolder) thumbnailCache.getValue();
        Resources resources = context.getResources();
        // Wrapping with the context's resources ties the drawable to that context's display
        // density.
        android.graphics.drawable.BitmapDrawable drawable = new android.graphics.drawable.BitmapDrawable(resources, bitmap);
        imageCache.lruCache.put(valueOf, drawable);
    }

    /**
     * The example image of an EV (rounded to whole stops), from the cache when it holds one, else
     * decoded from its drawable and cached under the same key as cacheEvThumbnail uses. An
     * undefined EV (a setting not chosen yet) shows the camera icon.
     */
    public static RoundedBitmapDrawable loadThumbnail(Context context, double ev) {
        int res = Double.isNaN(ev) ? R.drawable.ic_camera : getEvIconRes(kotlin.math.MathKt.roundToInt(ev));
        String key = String.valueOf(res);
        ImageCacheHolder imageCache = (ImageCacheHolder) thumbnailCache.getValue();
        Drawable cached = imageCache.lruCache.get(key);
        // A cached entry that isn't a BitmapDrawable counts as a miss and is decoded again.
        Bitmap bitmap = cached instanceof android.graphics.drawable.BitmapDrawable ? ((android.graphics.drawable.BitmapDrawable) cached).getBitmap() : null;
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), res);
            if (bitmap != null) {
                imageCache.lruCache.put(key, new android.graphics.drawable.BitmapDrawable(context.getResources(), bitmap));
            }
        }
        return RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
    }
}
