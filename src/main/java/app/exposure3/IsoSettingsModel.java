/*
 * Keeps a selectable list of film speeds, filtered from a fixed ascending table by the speed type
 * and stop increment stored in the default shared preferences and by an inclusive value range.
 * attachContext must run first: it reads both settings, builds the list through updateIsoList and
 * registers the instance as a preference listener. When the stop or type preference later changes,
 * onSharedPreferenceChanged rebuilds the list with the last range and notifies observers.
 * applyStops shifts a speed by a number of stops and returns the entry that the superclass's
 * findClosestOrDefault picks for the shifted value.
 */
package app.exposure3;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import app.camera.Identifiable;
import app.camera.JsonItem;
import app.camera.NumericItemStore;
import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.List;
import java.util.Objects;
import java.util.UUID;

/**
 * Subclasses inherit a listener that reads preferences through getContext(), so they are only
 * usable after attachContext has been called.
 */
public abstract class IsoSettingsModel
        extends NumericItemStore
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inclusive lower bound passed by attachContext and refreshCount; because the test is value >=
     * 10, the table entries from ISO 0.8 through ISO 8 never enter the list on those paths, while
     * ISO 10 does.
     */
    public final double minIsoLimit = 10;
    /**
     * Inclusive upper bound; it equals the largest table value, so with these limits nothing at
     * the top of the table is excluded.
     */
    public final double maxIsoLimit = 409600;

    /**
     * Returned by getPrefName as this store's preference name.
     */
    public final String name = "iso";

    // Must be initialized before isoValues, which contains the lazily created default speed.
    public static final Placeholder Companion = new Placeholder();
    /**
     * Created once and shared: the same instance sits inside isoValues and is the initial
     * currentIso, so reference comparisons between the two match.
     */
    public static final Lazy defaultSpeedLazy = LazyKt.lazy(PresetKind.FILM_ISO_200);

    /**
     * Entries are in ascending value order and updateIsoList adds them in this order, so the built
     * list stays sorted. Each entry carries the stop steps and speed types it belongs to. With
     * type isoType and step step1, the list keeps 12, 25, 50, 100, 400, 800, 1600, 3200, 6400,
     * 12500, 25000, 50000, 100000, 200000 and 400000, plus the default entry if its own lists
     * match. With manufacturerType, 12800, 25600, 51200, 102400, 204800 and 409600 replace the
     * five-digit-and-up iso-only values.
     */
    public static final FilmSpeed[] isoValues = {
            new FilmSpeed("ISO 0.8", 0.8, -2, 0,
                    new ZoomStep[]{ ZoomStep.step1, ZoomStep.step1_3, ZoomStep.step1_2, ZoomStep.step1_4},
                    new FilmSpeedType[]{FilmSpeedType.isoType, FilmSpeedType.manufacturerType}),
            new FilmSpeed("ISO 1", 1.0, -2, 1,
                    new ZoomStep[]{ ZoomStep.step1_3},
                    new FilmSpeedType[]{FilmSpeedType.isoType, FilmSpeedType.manufacturerType}),
            new FilmSpeed("ISO 1.2", 1.2, -2, 2,
                    new ZoomStep[]{ ZoomStep.step1_3},
                    new FilmSpeedType[]{FilmSpeedType.isoType, FilmSpeedType.manufacturerType}),
            new FilmSpeed("ISO 1.6", 1.6, -1, 3,
                    new ZoomStep[]{ ZoomStep.step1, ZoomStep.step1_3, ZoomStep.step1_2, ZoomStep.step1_4},
                    new FilmSpeedType[]{FilmSpeedType.isoType, FilmSpeedType.manufacturerType}),
            new FilmSpeed("ISO 2", 2.0, -1, 4,
                    new ZoomStep[]{ ZoomStep.step1_3},
                    new FilmSpeedType[]{FilmSpeedType.isoType, FilmSpeedType.manufacturerType}),
            new FilmSpeed("ISO 2.5", 2.5, -1, 5,
                    new ZoomStep[]{ ZoomStep.step1_3},
                    new FilmSpeedType[]{FilmSpeedType.isoType, FilmSpeedType.manufacturerType}),
            new FilmSpeed("ISO 3", 3.0, 0, 6,
                    new ZoomStep[]{ ZoomStep.step1, ZoomStep.step1_3, ZoomStep.step1_2, ZoomStep.step1_4},
                    new FilmSpeedType[]{FilmSpeedType.isoType, FilmSpeedType.manufacturerType}),
            new FilmSpeed("ISO 4", 4.0, 0, 7,
                    new ZoomStep[]{ ZoomStep.step1_3},
                    new FilmSpeedType[]{FilmSpeedType.isoType, FilmSpeedType.manufacturerType}),
            new FilmSpeed("ISO 5", 5.0, 0, 8,
                    new ZoomStep[]{ ZoomStep.step1_3},
                    new FilmSpeedType[]{FilmSpeedType.isoType, FilmSpeedType.manufacturerType}),
            new FilmSpeed("ISO 6", 6.0, 1, 9,
                    new ZoomStep[]{ ZoomStep.step1, ZoomStep.step1_3, ZoomStep.step1_2, ZoomStep.step1_4},
                    new FilmSpeedType[]{FilmSpeedType.isoType, FilmSpeedType.manufacturerType}),
            new FilmSpeed("ISO 8", 8.0, 1, 10,
                    new ZoomStep[]{ ZoomStep.step1_3},
                    new FilmSpeedType[]{FilmSpeedType.isoType, FilmSpeedType.manufacturerType}),
            new FilmSpeed("ISO 10", 10.0, 1, 11,
                    new ZoomStep[]{ ZoomStep.step1_3},
                    new FilmSpeedType[]{FilmSpeedType.isoType, FilmSpeedType.manufacturerType}),
            new FilmSpeed("ISO 12", 12.0, 2, 12,
                    new ZoomStep[]{ ZoomStep.step1, ZoomStep.step1_3, ZoomStep.step1_2, ZoomStep.step1_4},
                    new FilmSpeedType[]{FilmSpeedType.isoType, FilmSpeedType.manufacturerType}),
            new FilmSpeed("ISO 16", 16.0, 2, 13,
                    new ZoomStep[]{ ZoomStep.step1_3},
                    new FilmSpeedType[]{FilmSpeedType.isoType, FilmSpeedType.manufacturerType}),
            new FilmSpeed("ISO 20", 20.0, 2, 14,
                    new ZoomStep[]{ ZoomStep.step1_3},
                    new FilmSpeedType[]{FilmSpeedType.isoType, FilmSpeedType.manufacturerType}),
            new FilmSpeed("ISO 25", 25.0, 3, 15,
                    new ZoomStep[]{ ZoomStep.step1, ZoomStep.step1_3, ZoomStep.step1_2, ZoomStep.step1_4},
                    new FilmSpeedType[]{FilmSpeedType.isoType, FilmSpeedType.manufacturerType}),
            new FilmSpeed("ISO 32", 32.0, 3, 16,
                    new ZoomStep[]{ ZoomStep.step1_3},
                    new FilmSpeedType[]{FilmSpeedType.isoType, FilmSpeedType.manufacturerType}),
            new FilmSpeed("ISO 40", 40.0, 3, 17,
                    new ZoomStep[]{ ZoomStep.step1_3},
                    new FilmSpeedType[]{FilmSpeedType.isoType, FilmSpeedType.manufacturerType}),

            new FilmSpeed("ISO 50", 50.0, 4, 18,
                    new ZoomStep[]{ ZoomStep.step1, ZoomStep.step1_3, ZoomStep.step1_2, ZoomStep.step1_4},
                    new FilmSpeedType[]{FilmSpeedType.isoType, FilmSpeedType.manufacturerType}),
            new FilmSpeed("ISO 64", 64.0, 4, 19,
                    new ZoomStep[]{ ZoomStep.step1_3},
                    new FilmSpeedType[]{FilmSpeedType.isoType, FilmSpeedType.manufacturerType}),
            new FilmSpeed("ISO 80", 80.0, 4, 20,
                    new ZoomStep[]{ ZoomStep.step1_3},
                    new FilmSpeedType[]{FilmSpeedType.isoType, FilmSpeedType.manufacturerType}),
            new FilmSpeed("ISO 100", 100.0, 5, 21,
                    new ZoomStep[]{ ZoomStep.step1, ZoomStep.step1_3, ZoomStep.step1_2, ZoomStep.step1_4},
                    new FilmSpeedType[]{FilmSpeedType.isoType, FilmSpeedType.manufacturerType}),
            new FilmSpeed("ISO 120", 120.0, 5, 22,
                    new ZoomStep[]{ ZoomStep.step1_4},
                    new FilmSpeedType[]{FilmSpeedType.isoType, FilmSpeedType.manufacturerType}),
            new FilmSpeed("ISO 125", 125.0, 5, 22,
                    new ZoomStep[]{ ZoomStep.step1_3},
                    new FilmSpeedType[]{FilmSpeedType.isoType, FilmSpeedType.manufacturerType}),
            new FilmSpeed("ISO 140", 140.0, 5, 22,
                    new ZoomStep[]{ ZoomStep.step1_2, ZoomStep.step1_4},
                    new FilmSpeedType[]{FilmSpeedType.manufacturerType}),
            new FilmSpeed("ISO 160", 160.0, 5, 23,
                    new ZoomStep[]{ ZoomStep.step1_3},
                    new FilmSpeedType[]{FilmSpeedType.isoType, FilmSpeedType.manufacturerType}),
            new FilmSpeed("ISO 170", 170.0, 5, 22,
                    new ZoomStep[]{ ZoomStep.step1_4},
                    new FilmSpeedType[]{FilmSpeedType.isoType, FilmSpeedType.manufacturerType}),
            (FilmSpeed) defaultSpeedLazy.getValue(),
            new FilmSpeed("ISO 250", 250.0, 6, 24,
                    new ZoomStep[]{ ZoomStep.step1_4},
                    new FilmSpeedType[]{FilmSpeedType.isoType, FilmSpeedType.manufacturerType}),
            new FilmSpeed("ISO 250", 250.0, 6, 25,
                    new ZoomStep[]{ ZoomStep.step1_3},
                    new FilmSpeedType[]{FilmSpeedType.isoType, FilmSpeedType.manufacturerType}),
            new FilmSpeed("ISO 280", 280.0, 6, 25,
                    new ZoomStep[]{ ZoomStep.step1_2, ZoomStep.step1_4},
                    new FilmSpeedType[]{FilmSpeedType.manufacturerType}),
            new FilmSpeed("ISO 320", 320.0, 6, 26,
                    new ZoomStep[]{ ZoomStep.step1_3},
                    new FilmSpeedType[]{FilmSpeedType.isoType, FilmSpeedType.manufacturerType}),
            new FilmSpeed("ISO 340", 340.0, 6, 26,
                    new ZoomStep[]{ ZoomStep.step1_4},
                    new FilmSpeedType[]{FilmSpeedType.isoType, FilmSpeedType.manufacturerType}),
            new FilmSpeed("ISO 400", 400.0, 7, 27,
                    new ZoomStep[]{ ZoomStep.step1, ZoomStep.step1_3, ZoomStep.step1_2, ZoomStep.step1_4},
                    new FilmSpeedType[]{FilmSpeedType.isoType, FilmSpeedType.manufacturerType}),
            new FilmSpeed("ISO 475", 475.0, 7, 27,
                    new ZoomStep[]{ ZoomStep.step1_4},
                    new FilmSpeedType[]{FilmSpeedType.isoType, FilmSpeedType.manufacturerType}),
            new FilmSpeed("ISO 500", 500.0, 7, 28,
                    new ZoomStep[]{ ZoomStep.step1_3},
                    new FilmSpeedType[]{FilmSpeedType.isoType, FilmSpeedType.manufacturerType}),
            new FilmSpeed("ISO 560", 560.0, 7, 28,
                    new ZoomStep[]{ ZoomStep.step1_2, ZoomStep.step1_4},
                    new FilmSpeedType[]{FilmSpeedType.manufacturerType}),
            new FilmSpeed("ISO 640", 640.0, 7, 29,
                    new ZoomStep[]{ ZoomStep.step1_3},
                    new FilmSpeedType[]{FilmSpeedType.isoType, FilmSpeedType.manufacturerType}),
            new FilmSpeed("ISO 675", 675.0, 7, 29,
                    new ZoomStep[]{ ZoomStep.step1_4},
                    new FilmSpeedType[]{FilmSpeedType.isoType, FilmSpeedType.manufacturerType}),
            new FilmSpeed("ISO 800", 800.0, 8, 30,
                    new ZoomStep[]{ ZoomStep.step1, ZoomStep.step1_3, ZoomStep.step1_2, ZoomStep.step1_4},
                    new FilmSpeedType[]{FilmSpeedType.isoType, FilmSpeedType.manufacturerType}),
            new FilmSpeed("ISO 950", 950.0, 8, 30,
                    new ZoomStep[]{ ZoomStep.step1_4},
                    new FilmSpeedType[]{FilmSpeedType.isoType, FilmSpeedType.manufacturerType}),
            new FilmSpeed("ISO 1000", 1000.0, 8, 31,
                    new ZoomStep[]{ ZoomStep.step1_3},
                    new FilmSpeedType[]{FilmSpeedType.isoType, FilmSpeedType.manufacturerType}),
            new FilmSpeed("ISO 1100", 1100.0, 8, 31,
                    new ZoomStep[]{ ZoomStep.step1_2, ZoomStep.step1_4},
                    new FilmSpeedType[]{FilmSpeedType.manufacturerType}),
            new FilmSpeed("ISO 1250", 1250.0, 8, 32,
                    new ZoomStep[]{ ZoomStep.step1_3},
                    new FilmSpeedType[]{FilmSpeedType.isoType, FilmSpeedType.manufacturerType}),
            new FilmSpeed("ISO 1350", 1350.0, 8, 32,
                    new ZoomStep[]{ ZoomStep.step1_4},
                    new FilmSpeedType[]{FilmSpeedType.isoType, FilmSpeedType.manufacturerType}),
            new FilmSpeed("ISO 1600", 1600.0, 9, 33,
                    new ZoomStep[]{ ZoomStep.step1, ZoomStep.step1_3, ZoomStep.step1_2, ZoomStep.step1_4},
                    new FilmSpeedType[]{FilmSpeedType.isoType, FilmSpeedType.manufacturerType}),
            new FilmSpeed("ISO 1900", 1900.0, 9, 33,
                    new ZoomStep[]{ ZoomStep.step1_4},
                    new FilmSpeedType[]{FilmSpeedType.isoType, FilmSpeedType.manufacturerType}),
            new FilmSpeed("ISO 2000", 2000.0, 9, 34,
                    new ZoomStep[]{ ZoomStep.step1_3},
                    new FilmSpeedType[]{FilmSpeedType.isoType, FilmSpeedType.manufacturerType}),
            new FilmSpeed("ISO 2200", 2200.0, 9, 34,
                    new ZoomStep[]{ ZoomStep.step1_2, ZoomStep.step1_4},
                    new FilmSpeedType[]{FilmSpeedType.manufacturerType}),
            new FilmSpeed("ISO 2500", 2500.0, 9, 35,
                    new ZoomStep[]{ ZoomStep.step1_3},
                    new FilmSpeedType[]{FilmSpeedType.isoType, FilmSpeedType.manufacturerType}),
            new FilmSpeed("ISO 2700", 2700.0, 9, 35,
                    new ZoomStep[]{ ZoomStep.step1_4},
                    new FilmSpeedType[]{FilmSpeedType.isoType, FilmSpeedType.manufacturerType}),
            new FilmSpeed("ISO 3200", 3200.0, 10, 36,
                    new ZoomStep[]{ ZoomStep.step1, ZoomStep.step1_3, ZoomStep.step1_2, ZoomStep.step1_4},
                    new FilmSpeedType[]{FilmSpeedType.isoType, FilmSpeedType.manufacturerType}),
            new FilmSpeed("ISO 3800", 3800.0, 10, 36,
                    new ZoomStep[]{ ZoomStep.step1_4},
                    new FilmSpeedType[]{FilmSpeedType.isoType, FilmSpeedType.manufacturerType}),
            new FilmSpeed("ISO 4000", 4000.0, 10, 37,
                    new ZoomStep[]{ ZoomStep.step1_3},
                    new FilmSpeedType[]{FilmSpeedType.isoType, FilmSpeedType.manufacturerType}),
            new FilmSpeed("ISO 4500", 4500.0, 10, 37,
                    new ZoomStep[]{ ZoomStep.step1_2, ZoomStep.step1_4},
                    new FilmSpeedType[]{FilmSpeedType.manufacturerType}),
            new FilmSpeed("ISO 5000", 5000.0, 10, 38,
                    new ZoomStep[]{ ZoomStep.step1_3},
                    new FilmSpeedType[]{FilmSpeedType.isoType, FilmSpeedType.manufacturerType}),
            new FilmSpeed("ISO 5400", 5400.0, 10, 38,
                    new ZoomStep[]{ ZoomStep.step1_4},
                    new FilmSpeedType[]{FilmSpeedType.isoType, FilmSpeedType.manufacturerType}),
            new FilmSpeed("ISO 6400", 6400.0, 11, 39,
                    new ZoomStep[]{ ZoomStep.step1, ZoomStep.step1_3, ZoomStep.step1_2, ZoomStep.step1_4},
                    new FilmSpeedType[]{FilmSpeedType.isoType, FilmSpeedType.manufacturerType}),
            new FilmSpeed("ISO 7600", 7600.0, 11, 39,
                    new ZoomStep[]{ ZoomStep.step1_4},
                    new FilmSpeedType[]{FilmSpeedType.isoType, FilmSpeedType.manufacturerType}),
            new FilmSpeed("ISO 8000", 8000.0, 11, 40,
                    new ZoomStep[]{ ZoomStep.step1_3},
                    new FilmSpeedType[]{FilmSpeedType.isoType, FilmSpeedType.manufacturerType}),
            new FilmSpeed("ISO 10000", 10000.0, 11, 41,
                    new ZoomStep[]{ ZoomStep.step1_3},
                    new FilmSpeedType[]{FilmSpeedType.isoType, FilmSpeedType.manufacturerType}),
            new FilmSpeed("ISO 10800", 10800.0, 11, 41,
                    new ZoomStep[]{ ZoomStep.step1_4},
                    new FilmSpeedType[]{FilmSpeedType.isoType, FilmSpeedType.manufacturerType}),
            new FilmSpeed("ISO 12500", 12500.0, 12, 42,
                    new ZoomStep[]{ ZoomStep.step1, ZoomStep.step1_3, ZoomStep.step1_2, ZoomStep.step1_4},
                    new FilmSpeedType[]{FilmSpeedType.isoType}),
            new FilmSpeed("ISO 12800", 12800.0, 12, 42,
                    new ZoomStep[]{ ZoomStep.step1, ZoomStep.step1_3, ZoomStep.step1_2, ZoomStep.step1_4},
                    new FilmSpeedType[]{FilmSpeedType.manufacturerType}),
            new FilmSpeed("ISO 16000", 16000.0, 12, 43,
                    new ZoomStep[]{ ZoomStep.step1_3},
                    new FilmSpeedType[]{FilmSpeedType.isoType, FilmSpeedType.manufacturerType}),
            new FilmSpeed("ISO 20000", 20000.0, 12, 44,
                    new ZoomStep[]{ ZoomStep.step1_3},
                    new FilmSpeedType[]{FilmSpeedType.isoType, FilmSpeedType.manufacturerType}),
            new FilmSpeed("ISO 25000", 25000.0, 13, 45,
                    new ZoomStep[]{ ZoomStep.step1, ZoomStep.step1_3, ZoomStep.step1_2, ZoomStep.step1_4},
                    new FilmSpeedType[]{FilmSpeedType.isoType}),
            new FilmSpeed("ISO 25600", 25600.0, 13, 45,
                    new ZoomStep[]{ ZoomStep.step1, ZoomStep.step1_3, ZoomStep.step1_2, ZoomStep.step1_4},
                    new FilmSpeedType[]{FilmSpeedType.manufacturerType}),
            new FilmSpeed("ISO 32000", 32000.0, 13, 46,
                    new ZoomStep[]{ ZoomStep.step1_3},
                    new FilmSpeedType[]{FilmSpeedType.isoType, FilmSpeedType.manufacturerType}),
            new FilmSpeed("ISO 40000", 40000.0, 13, 47,
                    new ZoomStep[]{ ZoomStep.step1_3},
                    new FilmSpeedType[]{FilmSpeedType.isoType, FilmSpeedType.manufacturerType}),
            new FilmSpeed("ISO 50000", 50000.0, 14, 48,
                    new ZoomStep[]{ ZoomStep.step1, ZoomStep.step1_3, ZoomStep.step1_2, ZoomStep.step1_4},
                    new FilmSpeedType[]{FilmSpeedType.isoType}),
            new FilmSpeed("ISO 51200", 51200.0, 14, 48,
                    new ZoomStep[]{ ZoomStep.step1, ZoomStep.step1_3, ZoomStep.step1_2, ZoomStep.step1_4},
                    new FilmSpeedType[]{FilmSpeedType.manufacturerType}),
            new FilmSpeed("ISO 64000", 64000.0, 14, 49,
                    new ZoomStep[]{ ZoomStep.step1_3},
                    new FilmSpeedType[]{FilmSpeedType.isoType, FilmSpeedType.manufacturerType}),
            new FilmSpeed("ISO 80000", 80000.0, 14, 50,
                    new ZoomStep[]{ ZoomStep.step1_3},
                    new FilmSpeedType[]{FilmSpeedType.isoType, FilmSpeedType.manufacturerType}),

            new FilmSpeed("ISO 100000", 100000.0, 15, 51,
                    new ZoomStep[]{ ZoomStep.step1, ZoomStep.step1_3, ZoomStep.step1_2, ZoomStep.step1_4},
                    new FilmSpeedType[]{FilmSpeedType.isoType}),
            new FilmSpeed("ISO 102400", 102400.0, 15, 51,
                    new ZoomStep[]{ ZoomStep.step1, ZoomStep.step1_3, ZoomStep.step1_2, ZoomStep.step1_4},
                    new FilmSpeedType[]{FilmSpeedType.manufacturerType}),
            new FilmSpeed("ISO 125000", 125000.0, 15, 52,
                    new ZoomStep[]{ ZoomStep.step1_3},
                    new FilmSpeedType[]{FilmSpeedType.isoType, FilmSpeedType.manufacturerType}),
            new FilmSpeed("ISO 160000", 160000.0, 15, 53,
                    new ZoomStep[]{ ZoomStep.step1_3},
                    new FilmSpeedType[]{FilmSpeedType.isoType, FilmSpeedType.manufacturerType}),

            new FilmSpeed("ISO 200000", 200000.0, 16, 54,
                    new ZoomStep[]{ ZoomStep.step1, ZoomStep.step1_3, ZoomStep.step1_2, ZoomStep.step1_4},
                    new FilmSpeedType[]{FilmSpeedType.isoType}),
            new FilmSpeed("ISO 204800", 204800.0, 16, 54,
                    new ZoomStep[]{ ZoomStep.step1, ZoomStep.step1_3, ZoomStep.step1_2, ZoomStep.step1_4},
                    new FilmSpeedType[]{FilmSpeedType.manufacturerType}),
            new FilmSpeed("ISO 250000", 250000.0, 16, 55,
                    new ZoomStep[]{ ZoomStep.step1_3},
                    new FilmSpeedType[]{FilmSpeedType.isoType, FilmSpeedType.manufacturerType}),
            new FilmSpeed("ISO 320000", 320000.0, 16, 56,
                    new ZoomStep[]{ ZoomStep.step1_3},
                    new FilmSpeedType[]{FilmSpeedType.isoType, FilmSpeedType.manufacturerType}),

            new FilmSpeed("ISO 400000", 400000.0, 17, 57,
                    new ZoomStep[]{ ZoomStep.step1, ZoomStep.step1_3, ZoomStep.step1_2, ZoomStep.step1_4},
                    new FilmSpeedType[]{FilmSpeedType.isoType}),
            new FilmSpeed("ISO 409600", 409600.0, 17, 57,
                    new ZoomStep[]{ ZoomStep.step1, ZoomStep.step1_3, ZoomStep.step1_2, ZoomStep.step1_4},
                    new FilmSpeedType[]{FilmSpeedType.manufacturerType})
    };

    /**
     * Stop-increment setting read from the default preferences; the recognised values are "1",
     * "2", "3" and "4", and anything else, including a missing key, falls back to step1_3.
     */
    private static final String KEY_PREF_STOP = "pref_key_stops_setting";

    /**
     * Bounds and type of the most recent updateIsoList call; the preference listener rebuilds with
     * them, so a narrower range set by a direct updateIsoList call survives later stop or type
     * changes.
     */
    public double minValue;
    public double maxValue;
    /**
     * Compared in onSharedPreferenceChanged to decide whether the type preference actually changed
     * since the last rebuild.
     */
    public FilmSpeedType isoType;

    /**
     * NaN value and empty stop and type lists, so updateIsoList can never select it; it is handed
     * out by createDefault.
     */
    public final FilmSpeed undefinedIso = new FilmSpeed("undefined", Double.NaN, 0, 0,
            new ZoomStep[]{},
            new FilmSpeedType[]{ });


    /**
     * Starts as the shared default instance and is replaced only through setActiveItem.
     */
    public FilmSpeed currentIso = (FilmSpeed) defaultSpeedLazy.getValue();
    /**
     * attachContext never assigns this, so it stays none until the first stop or type preference
     * event, which therefore always counts as a stop change and forces a rebuild.
     */
    public ZoomStep currentStop = ZoomStep.none;


    /**
     * Supplies the fixed name "iso" to the superclass.
     */
    @Override
    public final String getPrefName() {
        return name;
    }

    @Override
    public final void attachContext(Context myContext) {
        // Runs first so the superclass holds the context that getContext() later returns to the
        // preference listener.
        super.attachContext(myContext);
        FilmSpeed.Companion.getClass();
        // The speed type is read through FilmSpeedPrefs rather than from prefs below.
        FilmSpeedType isoType = FilmSpeedPrefs.getFilmSpeedType(myContext);
        // Default step used when the stored setting is missing, empty or not one of the four
        // recognised strings.
        ZoomStep stop = ZoomStep.step1_3;
        // Opens the same default preferences file that the listener and refreshCount read, in
        // private mode.
        SharedPreferences prefs = myContext.getSharedPreferences(android.preference.PreferenceManager.getDefaultSharedPreferencesName(myContext), Context.MODE_PRIVATE);
        // The empty-string default makes a missing key fall through every case and keep step1_3.
        String stopSetting = prefs.getString(KEY_PREF_STOP, "");
        if (stopSetting != null) {
            // Each case label is the hash of the one-character string checked in that branch; the
            // equals call inside guards against any other string with the same hash.
            switch(stopSetting.hashCode()) {
                case 49:
                    if (stopSetting.equals("1")) {
                        stop = ZoomStep.step1;
                    }
                    break;
                case 50:
                    if (stopSetting.equals("2")) {
                        stop = ZoomStep.step1_2;
                    }
                    break;
                case 51:
                    if (stopSetting.equals("3")) {
                        stop = ZoomStep.step1_3;
                    }
                    break;
                case 52:
                    if (stopSetting.equals("4")) {
                        stop = ZoomStep.step1_4;
                    }
            }
        }

        // Builds the list with the full 10 to 409600 range before the listener is registered, so
        // the store is populated before any change event can arrive.
        updateIsoList(isoType, stop, minIsoLimit, maxIsoLimit);
        // Registration comes last; preference changes made before this point are not delivered,
        // which is why the current values were read above.
        prefs.registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * Rebuilds the list from the stored type and stop, read as in attachContext, with the full
     * limits before the superclass counts.
     */
    @Override
    public final void refreshCount(Context context) {
        String stopSetting = context.getSharedPreferences(android.preference.PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE).getString(KEY_PREF_STOP, "");
        // Same mapping as the switch in attachContext, written as chained equals calls: "1", "2"
        // and "4" pick their steps, and every other value, including "3" and empty, yields
        // step1_3.
        ZoomStep stop = "1".equals(stopSetting) ? ZoomStep.step1 : "2".equals(stopSetting) ? ZoomStep.step1_2 : "4".equals(stopSetting) ? ZoomStep.step1_4 : ZoomStep.step1_3;
        // Always uses the full limits, so any narrower range from an earlier updateIsoList call is
        // replaced here.
        updateIsoList(FilmSpeedPrefs.getFilmSpeedType(context), stop, minIsoLimit, maxIsoLimit);
        // Called after the rebuild so the superclass counts the freshly filtered list.
        super.refreshCount(context);
    }

    @Override
    public final void setActiveItem(Identifiable activeItem) {
        // Casts without a check; passing an Identifiable that is not a FilmSpeed throws
        // ClassCastException.
        this.currentIso = (FilmSpeed) activeItem;
    }

    @Override
    public final JsonItem createDefault() {
        // Returns the shared undefined entry rather than a new object, so every caller gets the
        // same instance.
        return undefinedIso;
    }

    /**
     * Returns the selected speed typed as Identifiable.
     */
    public final Identifiable getCurrentIso() {
        return currentIso;
    }


    /**
     * Positive stops lower the value and negative stops raise it: for ISO 400, 1 stop gives 400 /
     * 2 = 200 and -1 stop gives 400 / 0.5 = 800, and the superclass then picks the listed entry
     * for that value.
     */
    public final FilmSpeed applyStops(FilmSpeed iso, double stops) {
        // The search runs over the currently filtered list, so the result depends on the active
        // type, step and range.
        Identifiable newCurrentIso = (Identifiable) findClosestOrDefault(iso.value / Math.pow(2.0, stops));
        return (FilmSpeed) newCurrentIso;
    }

    public final void updateIsoList(FilmSpeedType type,
                                    ZoomStep stop,
                                    double minIsoValue,
                                    double maxIsoValue) {
        // Both the ordered list and the id index are cleared so that no entry from a previous
        // filter remains in either.
        items.clear();
        itemsById.clear();
        // Scans the whole table in its ascending order; nothing is sorted afterwards.
        for (FilmSpeed speed : isoValues) {
            List types = speed.isoValueTypes;
            // An entry with a null type list is treated as not matching rather than throwing.
            if (types == null ? false : types.contains(type)) {
                List stops = speed.stops;
                if (stops != null && stops.contains(stop)) {
                    // Both bounds are inclusive: with a minimum of 10, ISO 10 is kept while ISO 8
                    // is dropped. A range that excludes every entry leaves the list empty.
                    if (speed.value >= minIsoValue && speed.value <= maxIsoValue) {
                        addItem(speed);
                    }
                }
            }
        }

        // Recorded after filtering so the listener can rebuild later with the same bounds and
        // compare against this type.
        minValue = minIsoValue;
        maxValue = maxIsoValue;
        this.isoType = type;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // Only the stop and speed-type keys trigger work; all other keys, and a null key, are
        // ignored.
        if (Objects.equals(key, KEY_PREF_STOP) || Objects.equals(key, "pref_key_film_speed_type")) {
            Context context = getContext();
            SharedPreferences prefs = context.getSharedPreferences(android.preference.PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE);
            String stopSetting = prefs.getString(KEY_PREF_STOP, "");
            // Falls back to step1_3 when the setting is missing or unrecognised, matching
            // attachContext.
            ZoomStep newStop = ZoomStep.step1_3;
            if (stopSetting != null) {
                switch(stopSetting.hashCode()) {
                    case 49:
                        if (stopSetting.equals("1")) {
                            newStop = ZoomStep.step1;
                        }
                        break;
                    case 50:
                        if (stopSetting.equals("2")) {
                            newStop = ZoomStep.step1_2;
                        }
                        break;
                    case 51:
                        if (stopSetting.equals("3")) {
                            newStop = ZoomStep.step1_3;
                        }
                        break;
                    case 52:
                        if (stopSetting.equals("4")) {
                            newStop = ZoomStep.step1_4;
                        }
                }
            }

            boolean stopChanged = false;
            // Identity comparison of the step values; currentStop is updated here so the next
            // event compares against it.
            if (currentStop != newStop) {

                currentStop = newStop;
                stopChanged = true;
            }


            FilmSpeed.Companion.getClass();
            // Type is re-read fresh instead of coming from the changed preference value.
            FilmSpeedType fsType = FilmSpeedPrefs.getFilmSpeedType(getContext());
            // Compared with the type of the last rebuild.
            if (isoType != fsType) {
                isoType = fsType;
            } else {
                // Returns without rebuilding or notifying when neither the type nor the step
                // differs, so repeated writes of the same value cause no observer calls.
                if (!stopChanged) {
                    return;
                }
            }

            // Reuses the bounds from the last rebuild rather than the full limits.
            updateIsoList(isoType, currentStop,  minValue, maxValue);
            // setChanged must precede notifyObservers for observers to be told; they receive this
            // store as the argument.
            setChanged();
            notifyObservers(this);
        }

    }

    @Override
    public final Identifiable createItem() {
        // Each new item gets a random UUID, so two created items never share an id; name and
        // display name are empty and the value is NaN until the caller fills them.
        FilmSpeed iso = new FilmSpeed();
        iso.uniqueId = UUID.randomUUID();
        iso.name = "";
        iso.value = Double.NaN;
        iso.displayName = "";
        return iso;
    }
}
