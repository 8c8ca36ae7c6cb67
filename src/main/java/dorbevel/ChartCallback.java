/*
 * Acts as one of two callbacks picked by kind, and each kind reuses the same fields differently.
 * Kind 0 colors a LightSensorChart's plot and graph background when the theme observer reports a
 * background; there target is the chart and arg the activity. Any other kind stores
 * reverse-geocoded places in the address cache, keyed by coordinate. It then stamps the last
 * request time if the force flag is set, and passes the list to the result callback.
 */
package dorbevel;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.LruCache;
import android.util.TypedValue;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.model.LatLng;
import com.drarozo.fotoapp.R;

import java.util.List;

import app.geocode.ReverseGeocodeTask;
import app.geocode.ReverseGeocoder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class ChartCallback extends Lambda implements Function1 {
    public final Object target;
    public final Object arg;
    public final boolean useTheme;
    public final int kind;

    // constructor for kind=0
    public ChartCallback(boolean useTheme, FragmentActivity activity, LightSensorChart chart) {
        super(1);
        this.kind = 0;
        this.useTheme = useTheme;
        this.arg = activity;
        this.target = chart;
    }

    // constructor for kind=1
    public ChartCallback(LatLng coord, boolean force, Function1 onResult) {
        super(1);
        this.kind = 1;
        this.arg = coord;
        this.useTheme = force;
        this.target = onResult;
    }

    @Override
    public Object invoke(Object background) {
        Unit unit = Unit.INSTANCE;
        // Only 0 selects the chart branch; every other kind runs the geocode branch.
        switch (this.kind) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(background, "background");
                Context context = (Context) this.arg;
                LightSensorChart chart = (LightSensorChart) this.target;
                Paint paint = new Paint();
                // With useTheme, an Integer is used as the color and a Drawable gives white; any
                // other value keeps the new Paint's default color. Without it, the theme's
                // colorSurface is used and background is ignored.
                if (this.useTheme) {
                    if (background instanceof Integer) {
                        paint.setColor((Integer) background);
                    } else if (background instanceof Drawable) {
                        paint.setColor(androidx.core.content.ContextCompat.getColor(context, android.R.color.white));
                    }
                } else {
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
                    TypedValue outValue = new TypedValue();
                    context.getTheme().resolveAttribute(R.attr.colorSurface,
                            outValue, true);
                    paint.setColor(outValue.data);
                }
                paint.setStyle(Paint.Style.FILL);
                chart.plot.setBackgroundPaint(paint);
                chart.plot.getGraph().setBackgroundPaint(paint);
                return unit;
            default:
                List places = (List) background;
                // A null list is not cached, but it is still passed to the callback.
                if (places != null) {
                    app.notification.NotificationParams cacheHolder = ReverseGeocodeTask.addressCache;
                    LatLng coord = (LatLng) this.arg;
                    ((LruCache) ((kotlin.Lazy) cacheHolder.data).getValue()).put(coord, places);
                }
                // Here useTheme holds the second constructor's force flag.
                if (this.useTheme) {
                    ReverseGeocoder cacheCompanion = ReverseGeocodeTask.Companion;
                    ReverseGeocodeTask.lastRequestTime = System.currentTimeMillis();
                }
                ((Function1) this.target).invoke(places);
                return unit;
        }
    }
}
