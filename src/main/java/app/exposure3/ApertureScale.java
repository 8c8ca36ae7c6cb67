/*
 * Builds the list of selectable lens apertures from a fixed table of f-numbers. It keeps only the
 * entries tagged with the current stop setting that lie within a minimum and maximum f-number.
 * attachContext reads the stop setting from the default shared preferences, builds the list
 * through updateStops and registers the scale as a preference listener. onSharedPreferenceChanged
 * later repeats that read and, when the setting differs, rebuilds the list and notifies observers.
 * updateStops also stores the limits and derives display bounds one step wider on each side. The
 * constructor leaves the list empty, so it is filled only once attachContext or refreshCount runs.
 */
package app.exposure3;

import android.content.Context;
import android.content.SharedPreferences;

import app.camera.Identifiable;
import app.camera.JsonItem;
import app.camera.NumericItemStore;

import android.preference.PreferenceManager;

import lazy.LazyValue;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.UUID;

/**
 * The ApertureScale class holds the ApertureValue collection,
 * the conventional values that a lens aperture may be set to,
 * and shows those that belong to the stop setting chosen in the preferences.
 */
public abstract class ApertureScale extends NumericItemStore implements SharedPreferences.OnSharedPreferenceChangeListener {

    public static final ExposureStub Companion = new ExposureStub();
    /**
     * Lazily created aperture entries for three preset kinds. The static block reads each one and
     * places it at the start, middle and end of stopTable, and the constructor uses the middle one
     * as the first current stop.
     */
    public static final LazyValue LAZY_MIDDLE;
    public static final LazyValue LAZY_FIRST;
    public static final LazyValue LAZY_LAST;

    /***
     * ApertureValues known to the scale
     */
    public static final ApertureValue[] stopTable;

    /**
     * Entry with a NaN value and no stop settings, returned by createDefault. It is not part of
     * stopTable, so updateStops never adds it to the list.
     */
    public final ApertureValue undefinedStop = new ApertureValue("undefined", Double.NaN, new ZoomStep[0]);

    static {
        PresetKind kind = PresetKind.APERTURE_F8;
        LAZY_MIDDLE = new LazyValue(kind);
        kind = PresetKind.APERTURE_F07;
        LAZY_FIRST = new LazyValue(kind);
        kind = PresetKind.APERTURE_F256;
        LAZY_LAST = new LazyValue(kind);
        ZoomStep stepFull = ZoomStep.step1;
        ZoomStep stepHalf = ZoomStep.step1_2;
        ZoomStep stepThird = ZoomStep.step1_3;
        ZoomStep stepQuarter = ZoomStep.step1_4;

        // Each entry lists every stop setting it belongs to, so one entry can appear in several
        // scales. For example, f/1.4 carries all four settings, while f/1.3 appears only with
        // quarter stops. The explicit entries run in increasing f-number order, and updateStops
        // adds them in this order.
        stopTable = new ApertureValue[] {
                (ApertureValue) LAZY_FIRST.getValue(),
                new ApertureValue("f/0.77", .77, new ZoomStep[]{stepQuarter}),
                new ApertureValue("f/0.8", .8, new ZoomStep[]{stepThird}),
                new ApertureValue("f/0.84", .84, new ZoomStep[]{stepHalf, stepQuarter}),
                new ApertureValue("f/0.9", .9, new ZoomStep[]{stepThird}),
                new ApertureValue("f/0.92", .92, new ZoomStep[]{stepQuarter}),
                new ApertureValue("f/1", 1., new ZoomStep[]{stepFull, stepThird, stepHalf, stepQuarter}),
                new ApertureValue("f/1.1", 1.1, new ZoomStep[]{stepThird, stepQuarter}),
                new ApertureValue("f/1.2", 1.2, new ZoomStep[]{stepHalf, stepThird, stepQuarter}),
                new ApertureValue("f/1.3", 1.3, new ZoomStep[]{stepQuarter}),
                new ApertureValue("f/1.4", 1.4, new ZoomStep[]{stepFull, stepThird, stepHalf, stepQuarter}),
                new ApertureValue("f/1.5", 1.5, new ZoomStep[]{stepQuarter}),
                new ApertureValue("f/1.6", 1.6, new ZoomStep[]{stepThird}),
                new ApertureValue("f/1.7", 1.7, new ZoomStep[]{stepHalf, stepQuarter}),
                new ApertureValue("f/1.8", 1.8, new ZoomStep[]{stepThird, stepQuarter}),
                new ApertureValue("f/2", 2., new ZoomStep[]{stepFull, stepThird, stepHalf, stepQuarter}),
                new ApertureValue("f/2.2", 2.2, new ZoomStep[]{stepThird, stepQuarter}),
                new ApertureValue("f/2.4", 2.4, new ZoomStep[]{stepHalf, stepQuarter}),
                new ApertureValue("f/2.5", 2.5, new ZoomStep[]{stepThird}),
                new ApertureValue("f/2.6", 2.6, new ZoomStep[]{stepQuarter}),
                new ApertureValue("f/2.8", 2.8, new ZoomStep[]{stepFull, stepThird, stepHalf, stepQuarter}),
                new ApertureValue("f/3.1", 3.1, new ZoomStep[]{stepQuarter}),
                new ApertureValue("f/3.2", 3.2, new ZoomStep[]{stepThird}),
                new ApertureValue("f/3.3", 3.3, new ZoomStep[]{stepHalf}),
                new ApertureValue("f/3.4", 3.4, new ZoomStep[]{stepQuarter}),
                new ApertureValue("f/3.5", 3.5, new ZoomStep[]{stepThird}),
                new ApertureValue("f/3.7", 3.7, new ZoomStep[]{stepQuarter}),
                new ApertureValue("f/4", 4., new ZoomStep[]{stepFull, stepThird, stepHalf, stepQuarter}),
                new ApertureValue("f/4.4", 4.4, new ZoomStep[]{stepQuarter}),
                new ApertureValue("f/4.5", 4.5, new ZoomStep[]{stepThird}),
                new ApertureValue("f/4.8", 4.8, new ZoomStep[]{stepHalf, stepQuarter}),
                new ApertureValue("f/5", 5., new ZoomStep[]{stepThird}),
                new ApertureValue("f/5.2", 5.2, new ZoomStep[]{stepQuarter}),
                new ApertureValue("f/5.6", 5.6, new ZoomStep[]{stepFull, stepThird, stepHalf, stepQuarter}),
                new ApertureValue("f/6.2", 6.2, new ZoomStep[]{stepQuarter}),
                new ApertureValue("f/6.3", 6.3, new ZoomStep[]{stepThird}),
                new ApertureValue("f/6.7", 6.7, new ZoomStep[]{stepHalf, stepQuarter}),
                new ApertureValue("f/7.1", 7.1, new ZoomStep[]{stepThird}),
                new ApertureValue("f/7.3", 7.3, new ZoomStep[]{stepQuarter}),
                (ApertureValue) (LAZY_MIDDLE).getValue(),
                new ApertureValue("f/8.7", 8.7, new ZoomStep[]{stepQuarter}),
                new ApertureValue("f/9", 9., new ZoomStep[]{stepThird}),
                new ApertureValue("f/9.5", 9.5, new ZoomStep[]{stepHalf, stepQuarter}),
                new ApertureValue("f/10", 10., new ZoomStep[]{stepThird, stepQuarter}),
                new ApertureValue("f/11", 11., new ZoomStep[]{stepFull, stepThird, stepHalf, stepQuarter}),
                new ApertureValue("f/12", 12., new ZoomStep[]{stepQuarter}),
                new ApertureValue("f/13", 13., new ZoomStep[]{stepHalf, stepThird}),
                new ApertureValue("f/14", 14., new ZoomStep[]{stepThird, stepQuarter}),
                new ApertureValue("f/15", 15., new ZoomStep[]{stepQuarter}),
                new ApertureValue("f/16", 16., new ZoomStep[]{stepFull, stepThird, stepHalf, stepQuarter}),
                new ApertureValue("f/17", 17., new ZoomStep[]{stepQuarter}),
                new ApertureValue("f/18", 18., new ZoomStep[]{stepThird}),
                new ApertureValue("f/19", 19., new ZoomStep[]{stepHalf, stepQuarter}),
                new ApertureValue("f/20", 20., new ZoomStep[]{stepThird}),
                new ApertureValue("f/21", 21., new ZoomStep[]{stepQuarter}),
                new ApertureValue("f/22", 22., new ZoomStep[]{stepFull, stepThird, stepHalf, stepQuarter}),
                new ApertureValue("f/25", 25., new ZoomStep[]{stepThird, stepQuarter}),
                new ApertureValue("f/27", 27., new ZoomStep[]{stepHalf, stepQuarter}),
                new ApertureValue("f/29", 29., new ZoomStep[]{stepThird, stepQuarter}),
                new ApertureValue("f/32", 32., new ZoomStep[]{stepFull, stepThird, stepHalf, stepQuarter}),
                new ApertureValue("f/45", 45., new ZoomStep[]{stepFull, stepThird, stepHalf, stepQuarter}),
                new ApertureValue("f/64", 64., new ZoomStep[]{stepFull, stepThird, stepHalf, stepQuarter}),
                new ApertureValue("f/128", 128., new ZoomStep[]{stepFull, stepThird, stepHalf, stepQuarter}),
                new ApertureValue("f/180", 180., new ZoomStep[]{stepFull, stepThird, stepHalf, stepQuarter}),
                (ApertureValue) (LAZY_LAST).getValue(),
        };
    }
    /**
     * Fixed f-number limits that attachContext and refreshCount pass to updateStops, so the list
     * those calls build spans f/0.9 to f/128 inclusive.
     */
    public final double minAperture, maxAperture;
    /**
     * Limits of the last updateStops call. A preference change rebuilds the list with these rather
     * than with the fixed limits.
     */
    public double lowerBound, upperBound;
    /**
     * The limits widened by one step of selectedStop on each side, derived in updateStops.
     */
    public double displayLowerBound, displayUpperBound;
    /**
     * Setting used by refreshCount while selectedStop is still none.
     */
    public final ZoomStep defaultStopSetting;
    public final String apertureName;

    // Stop setting chosen in the preferences; it also sets the widening of the display bounds.
    public ZoomStep selectedStop;
    /**
     * Aperture chosen through setActiveItem; it starts at the middle preset entry.
     */
    public ApertureValue currentStop;

    protected ApertureScale() {
        currentStop = (ApertureValue) LAZY_MIDDLE.getValue();
        this.minAperture = 0.9;
        this.maxAperture = 128.0;
        this.defaultStopSetting = ZoomStep.step1_3;
        this.apertureName = "apertures";
        // none marks that attachContext has not yet read the preference.
        this.selectedStop = ZoomStep.none;
    }

    @Override
    public final String getPrefName() {
        return apertureName;
    }

    @Override
    public final void attachContext(Context myContext) {
        Intrinsics.checkNotNullParameter(myContext, "myContext");
        // Repeat calls return early, so the listener is registered and the list is built only once
        // per instance.
        if (this.initialized) {
            return;
        }
        super.attachContext(myContext);
        // Read the stop setting from the shared prefs
        SharedPreferences preferences = myContext.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(myContext), Context.MODE_PRIVATE);
        String stopSettingPref = preferences.getString("pref_key_stops_setting", "");
        ZoomStep pSetting;
        if (stopSettingPref != null) {
            // Maps the stored string to a stop setting. The hash switch narrows the candidates and
            // equals confirms the exact string, so "1", "2", "3" and "4" give whole, half, third
            // and quarter stops. The empty default, null and any other value fall back to third
            // stops.
            switch (stopSettingPref.hashCode()) {
                case 49:
                    if (stopSettingPref.equals("1")) {
                        pSetting = ZoomStep.step1;
                        break;
                    }
                    pSetting = ZoomStep.step1_3;
                    break;
                case 50:
                    if (stopSettingPref.equals("2")) {
                        pSetting = ZoomStep.step1_2;
                        break;
                    }
                    pSetting = ZoomStep.step1_3;
                    break;
                case 51:
                    if (stopSettingPref.equals("3")) {
                        pSetting = ZoomStep.step1_3;
                        break;
                    }
                    pSetting = ZoomStep.step1_3;
                    break;
                case 52:
                    if (stopSettingPref.equals("4")) {
                        pSetting = ZoomStep.step1_4;
                        break;
                    }
                    pSetting = ZoomStep.step1_3;
                    break;
                default:
                    pSetting = ZoomStep.step1_3;
            }
        } else {
            pSetting = ZoomStep.step1_3;
        }

        // selectedStop must be set before updateStops runs, because updateStops reads it to choose
        // the widening factor.
        selectedStop = pSetting;
        updateStops(pSetting, this.minAperture, this.maxAperture);
        preferences = myContext.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(myContext), Context.MODE_PRIVATE);
        // Registered after the first build, so a later change to the stop setting reaches
        // onSharedPreferenceChanged.
        preferences.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void refreshCount(Context context) {
        // Rebuilds against the fixed limits before the superclass refresh runs, using
        // defaultStopSetting while no setting has been read yet.
        updateStops(selectedStop != ZoomStep.none ? selectedStop : defaultStopSetting, this.minAperture, this.maxAperture);
        super.refreshCount(context);
    }

    @Override
    public final void setActiveItem(Identifiable item) {
        // An item that is not an ApertureValue fails the cast with a ClassCastException, and null
        // fails the null check, so this method never leaves currentStop null.
        ApertureValue newStop = (ApertureValue) item;
        Intrinsics.checkNotNullParameter(newStop, "<set-?>");
        this.currentStop = newStop;
    }

    @Override
    public final JsonItem createDefault() {
        // Returns the shared undefinedStop instance, not a new entry.
        return undefinedStop;
    }

    @Override
    public final Identifiable createItem() {
        // A fresh entry with a random UUID, an empty name and a NaN value.
        ApertureValue item = new ApertureValue();
        item.uniqueId = UUID.randomUUID();
        item.name = "";
        item.value = Double.NaN;
        return item;
    }

    public final Identifiable getCurrentStop() {
        return currentStop;
    }

    /**
     * Replaces the item list with the stopTable entries that are tagged with stop and whose value
     * lies in the inclusive range, then stores the range and the display bounds. With full stops
     * and limits 0.9 and 128, f/0.77 and f/0.8 fall below the range and f/180 lies above it, while
     * the full-stop entries from f/1 up to f/128 are kept.
     */
    public final void updateStops(ZoomStep stop, double minApertureValue, double maxApertureValue) {
        Intrinsics.checkNotNullParameter(stop, "stop");
        // Both collections are cleared so that entries from an earlier setting don't remain before
        // addItem refills the list.
        items.clear();
        itemsById.clear();
        for (ApertureValue aperture: stopTable) {
            List<ZoomStep> aStops = aperture.stops;
            if (!aStops.contains(stop)) {
                continue;
            }
            double dVal = aperture.value;
            // The bounds are inclusive, so an entry equal to either limit is kept.
            if (dVal >= minApertureValue && dVal <= maxApertureValue) {
                addItem(aperture);
            }
        }
        this.lowerBound = minApertureValue;
        this.upperBound = maxApertureValue;
        // The display bounds are widened by one step of the selected setting on each side
        double factor;
        // The factor comes from selectedStop rather than from the stop argument. none and third
        // stops both give one third.
        switch (selectedStop) {
            case step1:
                factor = 1.;
                break;
            case step1_2:
                factor = 0.5;
                break;
            case step1_4:
                factor = .25;
                break;
            default:
                factor = 0.3333333333333333;
                break;
        }

        // multiplier is 2 raised to minus the factor. With third stops it is about 0.794, so
        // limits of 0.9 and 128 give display bounds of about 0.714 and 161.3.
        double multiplier = Math.pow(2., -factor);
        this.displayLowerBound = lowerBound * multiplier;
        this.displayUpperBound = upperBound / multiplier;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // Changes to any other key are ignored.
        if (Intrinsics.areEqual(key, "pref_key_stops_setting")) {
            Context context = getContext();
            // Reads the value again from the default preferences of the attached context and maps
            // it the same way attachContext does.
            SharedPreferences preferences1 = context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE);
            String stopSettingPref = preferences1.getString("pref_key_stops_setting", "");
            ZoomStep pSetting;
            if (stopSettingPref != null) {
                switch (stopSettingPref.hashCode()) {
                    case 49:
                        if (stopSettingPref.equals("1")) {
                            pSetting = ZoomStep.step1;
                            break;
                        }
                        pSetting = ZoomStep.step1_3;
                        break;
                    case 50:
                        if (stopSettingPref.equals("2")) {
                            pSetting = ZoomStep.step1_2;
                            break;
                        }
                        pSetting = ZoomStep.step1_3;
                        break;
                    case 51:
                        if (stopSettingPref.equals("3")) {
                            pSetting = ZoomStep.step1_3;
                            break;
                        }
                        pSetting = ZoomStep.step1_3;
                        break;
                    case 52:
                        if (stopSettingPref.equals("4")) {
                            pSetting = ZoomStep.step1_4;
                            break;
                        }
                        pSetting = ZoomStep.step1_3;
                        break;
                    default:
                        pSetting = ZoomStep.step1_3;
                }
            } else {
                pSetting = ZoomStep.step1_3;
            }

            // Only a real change rebuilds the list and notifies observers. The rebuild keeps the
            // current lowerBound and upperBound rather than the fixed limits.
            if (selectedStop != pSetting) {
                selectedStop = pSetting;
                updateStops(pSetting, this.lowerBound, this.upperBound);
                setChanged();
                notifyObservers(this);
            }
        }
    }
}
