/*
 * Provides a fixed table of exposure values as a NumericItemStore and computes EV from aperture,
 * exposure time and film speed. refreshCount fills the store from the static stops table, and
 * attachContext skips that step when the store is already initialized. computeEv does the
 * arithmetic, and toStop matches the result to the entry that findClosestOrDefault returns, then
 * builds a new IsoValue with that entry's label but the exact computed value. setActiveItem cannot
 * change the active item.
 */
package app.exposure3;

import android.content.Context;
import app.camera.Identifiable;
import app.camera.JsonItem;
import app.camera.NumericItemStore;
import app.camera.NumericUtils;
import app.work.UrlBuilder;
import com.drarozo.fotoapp.R;
import geo.MercatorProjection;
import java.util.ArrayList;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

public abstract class ExposureValues extends NumericItemStore {
    /**
     * Created on first use. It fills the slot between the 15 and 17 entries of stops, and the
     * constructor forces its creation.
     */
    public static final Lazy lazyDefault = kotlin.LazyKt.lazy(PresetKind.LENS_16);
    public final IsoValue stopBuilder;
    public final String exposureKey;
    public IsoValue maxStop;
    public IsoValue minStop;
    public static final Placeholder Companion = new Placeholder();
    /**
     * Holds 38 entries in ascending order from -11 to 26; refreshCount adds them in this order.
     */
    public static final IsoValue[] stops = {new IsoValue(R.string.ls_neg_11, -11.0d), new IsoValue(R.string.ls_neg_10, -10.0d), new IsoValue(R.string.ls_neg_9, -9.0d), new IsoValue(R.string.ls_neg_8, -8.0d), new IsoValue(R.string.ls_neg_7, -7.0d), new IsoValue(R.string.ls_neg_6, -6.0d), new IsoValue(R.string.ls_neg_5, -5.0d), new IsoValue(R.string.ls_neg_4, -4.0d), new IsoValue(R.string.ls_neg_3, -3.0d), new IsoValue(R.string.ls_neg_2, -2.0d), new IsoValue(R.string.ls_neg_1, -1.0d), new IsoValue(R.string.ls_0, 0.0d), new IsoValue(R.string.ls_1, 1.0d), new IsoValue(R.string.ls_2, 2.0d), new IsoValue(R.string.ls_3, 3.0d), new IsoValue(R.string.ls_4, 4.0d), new IsoValue(R.string.ls_5, 5.0d), new IsoValue(R.string.ls_6, 6.0d), new IsoValue(R.string.ls_7, 7.0d), new IsoValue(R.string.ls_8, 8.0d), new IsoValue(R.string.ls_9, 9.0d), new IsoValue(R.string.ls_10, 10.0d), new IsoValue(R.string.ls_11, 11.0d), new IsoValue(R.string.ls_12, 12.0d), new IsoValue(R.string.ls_13, 13.0d), new IsoValue(R.string.ls_14, 14.0d), new IsoValue(R.string.ls_15, 15.0d), (IsoValue) lazyDefault.getValue(), new IsoValue(R.string.ls_17, 17.0d), new IsoValue(R.string.ls_18, 18.0d), new IsoValue(R.string.ls_19, 19.0d), new IsoValue(R.string.ls_20, 20.0d), new IsoValue(R.string.ls_21, 21.0d), new IsoValue(R.string.ls_22, 22.0d), new IsoValue(R.string.ls_23, 23.0d), new IsoValue(R.string.ls_24, 24.0d), new IsoValue(R.string.ls_25, 25.0d), new IsoValue(R.string.ls_26, 26.0d)};

    /**
     * The constructor always sets this to true, so toStop returns the exact computed value rather
     * than the table entry.
     */
    public final boolean snapToStop;

    @Override
    public final String getPrefName() {
        return exposureKey;
    }

    @Override
    public final void attachContext(Context context) {
        Intrinsics.checkNotNullParameter(context, "myContext");
        // A store that is already initialized keeps its items, and refreshCount is not run again.
        if (initialized) {
            return;
        }
        super.attachContext(context);
        refreshCount(context);
    }

    @Override
    public final void refreshCount(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        ArrayList arrayList = items;
        // Both the list and the id map are cleared, so repeated calls rebuild the table without
        // duplicates.
        arrayList.clear();
        itemsById.clear();
        for (IsoValue isoValue : stops) {
            addItem(isoValue);
        }
        // minStop is the -11 entry because stops starts there.
        minStop = (IsoValue) arrayList.get(0);
        maxStop = (IsoValue) UrlBuilder.getAt(arrayList, 1);
        super.refreshCount(context);
    }

    @Override
    public final void setActiveItem(Identifiable identifiable) {
        // This only checks that the argument is a non-null IsoValue (another type throws
        // ClassCastException). Nothing is stored, so the selection never changes.
        Intrinsics.checkNotNullParameter((IsoValue) identifiable, "<set-?>");
    }

    @Override
    public final JsonItem createDefault() {
        // Every call returns the same stopBuilder instance, not a fresh item.
        return stopBuilder;
    }

    // EV = log2(N^2 / t) - log2(ISO / 100)
    public static double computeEv(double d, MercatorProjection mercatorProjection, double d2) {
        Intrinsics.checkNotNullParameter(mercatorProjection, "expTime");
        Placeholder exposureCompanion = Companion;
        int zero = NumericUtils.ZERO;
        // Example: d = 8, worldSize = 0.5 and d2 = 200 give log2(64 / 0.5) = 7 minus log2(2) = 1,
        // which is 6. A d2 of 100 makes the ISO term zero, and d2 must be positive for a finite
        // result.
        double log = Math.log((d * d) / mercatorProjection.worldSize) / Math.log(2.0d);
        exposureCompanion.getClass();
        return log - (Math.log(d2 / 100.0d) / Math.log(2.0d));
    }

    public final IsoValue evFromShutter(ApertureValue aperture, MercatorProjection time, FilmSpeed iso) {
        Intrinsics.checkNotNullParameter(aperture, "aperture");
        Intrinsics.checkNotNullParameter(iso, "iso");
        return toStop(computeEv(aperture.value, time, iso.value));
    }

    @Override
    public final Identifiable createItem() {
        return new IsoValue();
    }

    public final IsoValue evFromExpTime(ApertureValue aperture, ExposureTimeValue expTime, FilmSpeed iso) {
        Intrinsics.checkNotNullParameter(aperture, "aperture");
        Intrinsics.checkNotNullParameter(expTime, "expTime");
        Intrinsics.checkNotNullParameter(iso, "iso");
        // The exposure time is wrapped in a MercatorProjection so that it can share computeEv with
        // evFromShutter.
        return toStop(computeEv(aperture.value, new MercatorProjection(expTime), iso.value));
    }

    public final IsoValue toStop(double d) {
        // Example: for d = 6.3, if the entry found is the 6 stop, the result carries that entry's
        // label and the value 6.3 while snapToStop is true.
        IsoValue isoValue = (IsoValue) findClosestOrDefault(d);
        if (!snapToStop) {
            return isoValue;
        }
        return new IsoValue(isoValue.descriptionResId, d);
    }

    public ExposureValues() {
        this.stopBuilder = new IsoValue();
        this.exposureKey = "exposureValue";
        this.snapToStop = true;
        Companion.getClass();
        // The value is discarded; this call only forces lazyDefault to be created.
        IsoValue isoValue = (IsoValue) lazyDefault.getValue();
    }
}
