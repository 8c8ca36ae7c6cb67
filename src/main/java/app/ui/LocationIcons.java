/*
 * Maps priority codes to signal-bar icons. On first use it loads four drawables into a shared
 * static SparseArray, then returns the one for the requested priority. Callers go through
 * getIconForPriority, which loads the icons before reading.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import com.drarozo.fotoapp.R;

import app.core3.DateUtils2;
import kotlin.jvm.internal.Intrinsics;

public abstract class LocationIcons
{
    /**
     * Keyed by priority: 100 gives four bars, 102 three, 104 one and 105 none. The array stays
     * empty until ensureIconsLoaded runs.
     */
    public static final SparseArray iconsByPriority;
    public static Drawable loadedIcon;

    static
    {
        iconsByPriority = new SparseArray();
    }

    public static Drawable getIconForPriority(Context context, int priority)
    {
        Intrinsics.checkNotNullParameter(context, "context");
        ensureIconsLoaded(context);
        // Any priority other than 100, 102, 104 or 105 gives null here, and the not-null check
        // then fails.
        Object obj = iconsByPriority.get(priority);
        Intrinsics.checkNotNullExpressionValue(obj, "locationAccuracyIconsMap.get(priority)");
        return (Drawable)obj;
    }

    public static void ensureIconsLoaded(Context context)
    {
        SparseArray sparseArray = iconsByPriority;
        // The icons are loaded only while the array is empty, so they come from the first context
        // passed in and are reused afterwards.
        if (sparseArray.size() == 0)
        {
            Drawable fourBars = DateUtils2.loadDrawable(context, R.drawable.ic_signal_cellular_4_bar_black_24dp);
            sparseArray.put(100, fourBars);
            Drawable threeBars = DateUtils2.loadDrawable(context, R.drawable.ic_signal_cellular_3_bar_black_24dp);
            sparseArray.put(102, threeBars);
            Drawable oneBar = DateUtils2.loadDrawable(context, R.drawable.ic_signal_cellular_1_bar_black_24dp);
            sparseArray.put(104, oneBar);
            Drawable noBars = DateUtils2.loadDrawable(context, R.drawable.ic_signal_cellular_0_bar_black_24dp);
            sparseArray.put(105, noBars);
        }
    }
}
