package app.exposure3;

import android.content.Context;

import androidx.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

import app.camera.ItemStore;
import app.camera.NumericItemStore;
import app.camera.Observed;
import logging.Logger2;

/**
 * Keeps the apertures of an {@link ApertureModel} catalog that lie within the
 * aperture range of a lens.
 *
 * <p>The list is rebuilt whenever:</p>
 * <ul>
 *     <li>The lens is changed via {@link #setLens(Lens)}.</li>
 *     <li>The observed {@link ApertureModel} notifies of changes.</li>
 * </ul>
 *
 * <p>The stop step setting from the preferences widens the lens range by one
 * step on each side into {@link #minStop} and {@link #maxStop}.</p>
 *
 * @see ApertureModel
 * @see Lens
 */

public final class LensStopFilter extends Observable implements Observer, Observed {

    public final Context    context;
    public final ApertureModel catalog;

    /**
     * Null when there is no lens. Otherwise it holds the catalog items inside the lens range, in
     * catalog order.
     */
    public ArrayList        entries;
    public Lens             lens;
    public double           minStop;
    public double           maxStop;

    /**
     * Initialises the filter for a lens and observes the catalog for changes.
     *
     * @param context Android context used to access preferences.
     * @param catalog The aperture catalog ({@link ApertureModel}).
     * @param lens The lens whose aperture range drives the filter's output,
     *             or {@code null}.
     */
    public LensStopFilter(Context context, ApertureModel catalog,Lens lens) {
        // The first list is built here, before the filter registers with the catalog. Later
        // catalog changes arrive through update.
        this.context = context;
        this.catalog       = catalog;
        if (Logger2.level() > 0) {
            Logger2.debug("Constructor: lens "+ (lens!=null?lens.getFullName():"null"),null);
        }
        setLens(lens);
        catalog.addObserver(this);

    }

    /**
     * Resolves the closest aperture from the lens' filtered list.
     *
     * @return The nearest stop of the filtered list, else the nearest stop of the
     *         catalog, else the catalog's default item.
     */

    public final ApertureValue findNearestStop(ApertureValue item) {
        // Falls back in order: the filtered list, then the whole catalog, then the catalog
        // default.
        ArrayList entries = this.entries;
        ApertureValue candidate;
        if (entries != null) {
            candidate = (ApertureValue) NumericItemStore.Companion.findClosest(item, entries);
            if (candidate != null) {
                return candidate;
            }
        }

        ItemStore catalogStore = this.catalog;
        candidate = (ApertureValue) NumericItemStore.Companion.findClosest(item, catalogStore.items);
        if (candidate == null) {
            candidate = (ApertureValue) ApertureModel.INSTANCE.createDefault();
        }
        return candidate;
    }

    public final void setLens(final Lens lens) {
        if (Logger2.level() > 0) {
            Logger2.debug("setLens: lens " + (lens != null ? lens.getFullName() : "null"), null);
        }

        this.lens = lens;
        rebuildEntries();
    }

    public final void rebuildEntries() {
        if (this.lens == null) {
            this.entries = null;
        } else {
            this.entries = new ArrayList();
            ApertureValue min = lens.apertureWide;
            ApertureValue max = lens.apertureNarrow;
            // A missing bound leaves that side open. Double.MIN_VALUE is the smallest positive
            // double, so zero and negative values are still excluded. Both bounds are inclusive.
            double minValue = min!=null ?  min.value : Double.MIN_VALUE;
            double maxValue = max!=null ?  max.value : Double.MAX_VALUE;

            ItemStore catalog = this.catalog;
            Iterator it = catalog.items.iterator();

            while (it.hasNext()) {
                Object element = it.next();
                ApertureValue aperture = (ApertureValue)element;
                if (minValue <= aperture.value && aperture.value <= maxValue ) {
                    entries .add(aperture);
                }
            }

            Context context = this.context;
            String stepsSetting = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_key_stops_setting", "");
            ZoomStep uiStop = ZoomStep.step1_3;
            if (stepsSetting != null) {
                // Case labels are the hash codes of "1" to "4", and the equals checks exclude
                // other strings with the same hash. "3", an empty setting and any unknown setting
                // keep the third step.
                switch (stepsSetting.hashCode()) {
                    case 49:
                        if (stepsSetting.equals("1")) {
                            uiStop = ZoomStep.step1;
                        }
                        break;
                    case 50:
                        if (stepsSetting.equals("2")) {
                            uiStop = ZoomStep.step1_2;
                        }
                        break;
                    case 51:
                        stepsSetting.equals("3");
                        break;
                    case 52:
                        if (stepsSetting.equals("4")) {
                            uiStop = ZoomStep.step1_4;
                        }
                        break;
                }
            }

            double uistep;
            // Tied to the declaration order of ZoomStep: ordinal 0 gives a whole stop, 1 a half, 3
            // a quarter, and anything else a third.
            int ordinal = uiStop.ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 3) {
                        uistep = 1.0 / 3.0;
                    } else {
                        uistep = 1.0 / 4.0;
                    }
                } else {
                    uistep = 1.0 / 2.0;
                }
            } else {
                uistep = 1.0;
            }
            // Widens the range by one step on each side. For a third step, 2^(-1/3) ≈ 0.794, so a
            // 2.8 to 16 lens gives minStop ≈ 2.22 and maxStop ≈ 20.2. A missing narrow bound makes
            // maxStop infinite.
            double step = Math.pow(2.0, -uistep);
            this.minStop = minValue  *step;
            this.maxStop = maxValue /step;
            if (Logger2.level() > 0) {
                Logger2.debug("setupList: entries=" + entries.size(),null);
            }
        }
    }
    /**
     * Rebuilds the entry list when the observed catalog changes.
     *
     * @param changedItem The object that notified the observer.
     * @param arg Update payload.
     */
    @Override
    public void update(Observable changedItem, Object arg) {
        // Only notifications from the catalog trigger a rebuild.
        if (Objects.equals(catalog, changedItem)) {
            rebuildEntries();
        }
    }


}
