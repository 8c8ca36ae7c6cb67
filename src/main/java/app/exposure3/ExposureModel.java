/*
 * Keeps the three measured exposure settings (aperture, exposure time, film speed) and an ordered
 * stack of filters, and derives computed settings from them that observers are told about.
 * initialize must run first. It stores the application context and the sub-models, restores saved
 * values and the filter stack from the "exposuremodel" SharedPreferences file, then runs the first
 * recalculate. Each setter and filter edit follows the same path: change the state, persist it,
 * refresh filterStops and/or the computed values, then call setChanged and notifyObservers. Filter
 * edits notify with a ModePair argument, while setting edits pass the model itself, so observers
 * can tell them apart by argument type. Until initialize has stored the sub-models and measured
 * values, nearly every accessor throws UninitializedPropertyAccessException.
 */
package app.exposure3;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Observable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import text.StringFormatter;
import app.camera.ItemStore;
import app.camera.ModePair;
import app.camera.NumericItemStore;
import settings.AutoLockSettings;
import logging.Logger2;
import geo.MercatorProjection;
import kotlin.jvm.internal.Intrinsics;

/**
 * Observable base gives the setChanged/notifyObservers pair. Each mutator calls setChanged before
 * notifyObservers, because Observable only notifies when the changed flag is set.
 */
public abstract class ExposureModel extends Observable  {
    public static final Placeholder Companion = new Placeholder();
    /**
     * Set only as the last step of a successful initialize. If anything throws earlier, the flag
     * stays false and a later initialize call runs again.
     */
    public boolean isInitialized;

    /**
     * Holds the application context taken in initialize, and is used for every SharedPreferences
     * read and write after that.
     */
    public Context context;
    public final AutoLockSettings autoLockSettings = new AutoLockSettings();
    public ExposureValues exposureValuesModel;
    public ExposureTimeController exposureTimesModel;
    public FilterStore filtersModel;
    public ApertureModel aperturesModel;
    public IsoSettingsModel filmSpeedsModel;

    /**
     * The user-chosen settings. Until initialize builds it, the getters below throw
     * UninitializedPropertyAccessException.
     */
    public ExposureSettings measuredValues;

    /**
     * Calculator bound to this model. recalculate passes it the filter-corrected EV, the starting
     * values and the three lock flags.
     */
    public final ExposureCalculator settingsObserver = new ExposureCalculator(this);

    /**
     * Negated sum of the values of every filter in the stack, refreshed by updateFilterStops after
     * each stack change.
     */
    public double filterStops;
    /**
     * Stack order matters for index-based edits. loadFilters fills it with catalog instances from
     * filtersModel, and addFilterAfter fills it with the selected catalog filter, so the same
     * object can appear more than once.
     */
    public final ArrayList filters = new ArrayList<>();

    /**
     * Null until the first recalculate. The getComputed* getters substitute defaults while these
     * are null.
     */
    public ApertureValue computedAperture;
    public MercatorProjection computedExposureTime;
    public FilmSpeed computedFilmSpeed;

    /**
     * Inserts at i + 1, so passing -1 puts the filter at the bottom of the stack. An index above
     * size - 1 makes ArrayList.add throw before anything is saved.
     */
    public final void addFilterAfter(int i) {
        FilterStore fs = this.filtersModel;
        if (fs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("filtersModel");
            throw null;
        }
        Filter2 selectedOrDefault = fs.getSelectedOrDefault();
        Intrinsics.checkNotNullParameter(selectedOrDefault, "f");
        // The stack holds the catalog instance returned by getSelectedOrDefault, not a copy of it.
        this.filters.add(i + 1, selectedOrDefault);
        if (Logger2.level() > 0) {
            Logger2.debug("addFilterAfter: filter= " + selectedOrDefault + ", idx=" + (i + 1), null);
        }
        // A failed save is only logged, so the in-memory stack and the saved stack can differ
        // until the next successful save.
        try {
            Context context = this.context;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
                throw null;
            }
            saveFilters(context);
        } catch (Exception ex) {
            if (Logger2.level() > 0) {
                Logger2.error("Can't persist filter stack.", ex);
            }
        }
        // Only filterStops is refreshed here, with no recalculate call. The computed values keep
        // their old numbers until something else calls recalculate.
        updateFilterStops();
        setChanged();
        notifyObservers(new ModePair());
    }

    /**
     * Returns null for indices at or past the end. A negative index still reaches ArrayList.get,
     * which throws.
     */
    public final Filter2 getFilter(int i) {
        if (i >= this.filters.size()) {
            return null;
        }
        return (Filter2) this.filters.get(i);
    }

    /**
     * Strict accessor: it throws UninitializedPropertyAccessException when either measuredValues
     * or its aperture has not been set yet. The two following getters work the same way.
     */
    public final ApertureValue getAperture() {
        ExposureSettings es = this.measuredValues;
        if (es != null) {
            ApertureValue apertureValue = es.aperture;
            if (apertureValue != null) {
                return apertureValue;
            }
            Intrinsics.throwUninitializedPropertyAccessException("aperture");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("measuredValues");
        throw null;
    }

    /**
     * Unlike the other getters, this returns the field as is, with no null check on the value
     * itself.
     */
    public final IsoValue getExposureValue() {
        ExposureSettings es = this.measuredValues;
        if (es != null) {
            return es.exposureValue;
        }
        Intrinsics.throwUninitializedPropertyAccessException("measuredValues");
        throw null;
    }

    public final ExposureTimeValue getExposureTime() {
        ExposureSettings es = this.measuredValues;
        if (es != null) {
            ExposureTimeValue exposureTimeValue = es.exposureTime;
            if (exposureTimeValue != null) {
                return exposureTimeValue;
            }
            Intrinsics.throwUninitializedPropertyAccessException("exposureTime");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("measuredValues");
        throw null;
    }

    public final FilmSpeed getFilmSpeed() {
        ExposureSettings es = this.measuredValues;
        if (es != null) {
            FilmSpeed filmSpeed = es.filmSpeed;
            if (filmSpeed != null) {
                return filmSpeed;
            }
            Intrinsics.throwUninitializedPropertyAccessException("filmSpeed");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("measuredValues");
        throw null;
    }

    /**
     * Snapshots the three measured values into a new ExposureSetting labelled "Current". It throws
     * if any of them is not set.
     */
    public final ExposureSetting getCurrentSettings() {
        ExposureSettings values = this.measuredValues;
        if (values != null) {
            ApertureValue aperture = values.aperture;
            if (aperture != null) {
                ExposureSettings values2 = this.measuredValues;
                if (values2 != null) {
                    FilmSpeed filmSpeed = values2.filmSpeed;
                    if (filmSpeed != null) {
                        ExposureSettings values3 = this.measuredValues;
                        if (values3 != null) {
                            ExposureTimeValue exposureTime = values3.exposureTime;
                            if (exposureTime != null) {
                                return new ExposureSetting("Current", aperture, filmSpeed, exposureTime);
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("exposureTime");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("measuredValues");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("filmSpeed");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("measuredValues");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("aperture");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("measuredValues");
        throw null;
    }

    /**
     * Before the first recalculate there is no computed aperture, so this falls back to
     * ApertureModel.INSTANCE's current stop.
     */
    public final ApertureValue getComputedAperture() {
        ApertureValue apertureValue = this.computedAperture;
        return apertureValue == null ? (ApertureValue) ApertureModel.INSTANCE.getCurrentStop() : apertureValue;
    }

    /**
     * Shifts the measured EV by filterStops and snaps the result to a stop via toStop. For
     * example, a measured EV of 12 with a stack whose values add up to 3 gives toStop(12 + -3) =
     * toStop(9).
     */
    public final IsoValue getCompensatedExposureValue() {
        ExposureValues exposureValues = this.exposureValuesModel;
        if (exposureValues != null) {
            IsoValue exposureValue = getExposureValue();
            Intrinsics.checkNotNull(exposureValue);
            return exposureValues.toStop(exposureValue.value + this.filterStops);
        }
        Intrinsics.throwUninitializedPropertyAccessException("exposureValuesModel");
        throw null;
    }

    /**
     * While no value has been computed, this wraps DefaultApertureSet.INSTANCE's current stop,
     * cast to ExposureTimeValue, in a new MercatorProjection.
     */
    public final MercatorProjection getComputedExposureTime() {
        MercatorProjection mercatorProjection = this.computedExposureTime;
        return mercatorProjection == null ? new MercatorProjection((ExposureTimeValue) DefaultApertureSet.INSTANCE.getCurrentStop()) : mercatorProjection;
    }

    /**
     * Snaps the computed projection's worldSize to the closest stop of
     * DefaultApertureSet.INSTANCE. That closest stop is what is returned as the shutter speed.
     */
    public final ExposureTimeValue getComputedShutterSpeed() {
        MercatorProjection computedExposureTime = getComputedExposureTime();
        return (ExposureTimeValue) DefaultApertureSet.INSTANCE.findClosestOrDefault(computedExposureTime.worldSize);
    }

    /**
     * While no value has been computed, this falls back to NoFilmSpeed.INSTANCE's current ISO.
     */
    public final FilmSpeed getComputedFilmSpeed() {
        FilmSpeed filmSpeed = this.computedFilmSpeed;
        return filmSpeed == null ? (FilmSpeed) NoFilmSpeed.INSTANCE.getCurrentIso() : filmSpeed;
    }

    /**
     * The null checks run before the isInitialized test, so even a repeated call rejects null
     * arguments. Once initialized, every later call returns without touching state.
     */
    public final void initialize(
            Context context,
            ExposureValues exposureValuesModel,
            ExposureTimeController exposureTimesModel,
            FilterStore filtersModel,
            ApertureModel aperturesModel,
            NoFilmSpeed filmSpeedsModel) {

        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(exposureValuesModel, "exposureValuesModel");
        Intrinsics.checkNotNullParameter(exposureTimesModel, "exposureTimesModel");
        Intrinsics.checkNotNullParameter(filtersModel, "filtersModel");
        Intrinsics.checkNotNullParameter(aperturesModel, "aperturesModel");
        Intrinsics.checkNotNullParameter(filmSpeedsModel, "filmSpeedsModel");

        if (this.isInitialized) {
            return;
        }
        // The application context lives as long as the process, so keeping it in this long-lived
        // model does not hold on to the caller's own context.
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "context.applicationContext");
        this.context = applicationContext;
        this.exposureValuesModel = exposureValuesModel;
        this.exposureTimesModel = exposureTimesModel;
        this.filtersModel = filtersModel;
        this.aperturesModel = aperturesModel;
        this.filmSpeedsModel = filmSpeedsModel;

        FilmSpeed defaultFilmSpeed;
        ExposureTimeValue defaultExposureTime;
        // The sub-models' current values are the fallbacks. Each saved key that is missing or
        // unreadable leaves its fallback in place.
        ApertureValue defaultAperture = aperturesModel.currentStop;
        defaultExposureTime = exposureTimesModel.currentStop;
        defaultFilmSpeed = filmSpeedsModel.currentIso;
        try {
            // Same file and key prefix as saveMeasuredValues. When nothing has been saved yet, the
            // "{}" default yields an empty object, so every getDouble below throws and every
            // fallback is kept.
            SharedPreferences sp = applicationContext.getSharedPreferences("exposuremodel", Context.MODE_PRIVATE);
            JSONObject jsonObj = new JSONObject(sp.getString("json" + "measuredvalues", "{}"));
            try {
                NumericItemStore numericItemStore = this.aperturesModel;
                if (numericItemStore == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("aperturesModel");
                    throw null;
                }
                // A stored double is snapped to the nearest catalog entry rather than used
                // directly. For example, a saved 5.5 becomes whichever aperture
                // findClosestOrDefault finds closest to 5.5.
                defaultAperture = (ApertureValue) numericItemStore.findClosestOrDefault(jsonObj.getDouble("aperture"));
            } catch (JSONException jse) { }
            try {
                NumericItemStore numericItemStore2 = this.filmSpeedsModel;
                if (numericItemStore2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("filmSpeedsModel");
                    throw null;
                }
                defaultFilmSpeed = (FilmSpeed) numericItemStore2.findClosestOrDefault(jsonObj.getDouble("filmspeed"));
            } catch (JSONException jse) { }
            try {
                NumericItemStore numericItemStore3 = this.exposureTimesModel;
                if (numericItemStore3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("exposureTimesModel");
                    throw null;
                }
                // Only the exposure time checks for a null result; in that case the model's
                // current stop is kept.
                ExposureTimeValue time2 = (ExposureTimeValue) numericItemStore3.findClosestOrDefault(jsonObj.getDouble("exposuretime"));
                if (time2 != null) {
                    defaultExposureTime = time2;
                }
            } catch (JSONException jse) { }
            // Any exception here, or from reading and parsing the preference string, lands in the
            // silent outer catch, and the values chosen up to that point are kept.
            defaultAperture.fromJson(jsonObj);
        } catch (Exception e) { }

        // The cast requires the runtime object to be a DefaultModel; any other subclass fails here
        // with ClassCastException.
        this.measuredValues = new ExposureSettings((DefaultModel) this, defaultAperture, defaultExposureTime, defaultFilmSpeed);
        try {
            // A failure while loading is logged, and the stack keeps whatever entries had been
            // appended before the error.
            loadFilters(context);
        } catch (Exception loadException) {
            if (Logger2.level() > 0) {
                Logger2.error("Can't load filter stack.", loadException);
            }
        }
        ArrayList filters = this.filters;
        // The stack is never left empty after initialize. When nothing usable was loaded, the
        // selected or default catalog filter is pushed, saved and announced.
        if (filters.size() == 0) {
            FilterStore filterStore2 = this.filtersModel;
            if (filterStore2 != null) {
                Filter2 selectedOrDefault = filterStore2.getSelectedOrDefault();
                this.filters.add(selectedOrDefault);
                int idx = this.filters.size() - 1;
                if (Logger2.level() > 0) {
                    Logger2.debug("addFilter: filter= " + selectedOrDefault + ", idx=" + idx, null);
                }
                try {
                    Context context3 = this.context;
                    if (context3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("context");
                        throw null;
                    }
                    saveFilters(context3);
                } catch (Exception ex) {
                    if (Logger2.level() > 0) {
                        Logger2.error("Can't persist filter stack.", ex);
                    }
                }
                updateFilterStops();
                setChanged();
                // Observers hear about this filter change before recalculate runs below, so at
                // that moment the computed values are not yet filled.
                notifyObservers(new ModePair());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("filtersModel");
                throw null;
            }
        }
        // Runs again even after the branch above so that filterStops matches whatever loadFilters
        // restored. recalculate depends on it.
        updateFilterStops();
        recalculate();
        // Set last: if any earlier step throws, the model stays uninitialized and initialize can
        // be retried.
        this.isInitialized = true;
    }

    /**
     * Appends to the existing stack without clearing it first. Each saved entry is parsed into a
     * temporary Filter2 only to read its title, and the matching catalog instance from
     * filtersModel is what gets stored.
     */
    public final void loadFilters(Context context) {
        // JSON errors propagate to the caller unchecked
        try {
            Intrinsics.checkNotNullParameter(context, "context");
            SharedPreferences sp = context.getSharedPreferences("exposuremodel", Context.MODE_PRIVATE);
            // Reads the array that saveFilters writes. The "[]" default means a first run loads
            // nothing.
            String str = sp.getString("json" + "filterstack", "[]");
            JSONArray arr = new JSONArray(str);
            int n = arr.length();
            for (int i = 0; i < n; i++) {
                JSONObject obj = arr.getJSONObject(i);
                Filter2 filter = new Filter2();
                Intrinsics.checkNotNullExpressionValue(obj, "obj");
                // The parsed Filter2 itself is thrown away. Only its title is used, to find the
                // catalog entry.
                filter.fromJson(obj);
                ItemStore store = this.filtersModel;
                Filter2 existing = null;
                if (store != null) {
                    // An entry whose title is null is skipped, so it never enters the stack.
                    String title = filter.getTitle();
                    if (title != null) {
                        // Match the whitespace-trimmed title against each known filter's trimmed title
                        int startPos = 0;
                        // Trims characters with code ≤ ' ' from both ends. startPos moves right
                        // past leading blanks; once a non-blank is found, started flips and di
                        // moves left past trailing blanks. For example, "  ND8 " gives startPos 2
                        // and di 4, so "ND8". An all-blank title leaves startPos at the length,
                        // giving an empty string.
                        int di = title.length() - 1;
                        boolean started = false;
                        boolean done;
                        while (startPos <= di) {
                            boolean firstIdx = started;
                            char charAt = title.charAt(firstIdx ? di : startPos);
                            done = Intrinsics.compare(charAt, ' ') <= 0;
                            if (!started) {
                                if (!done) {
                                    started = true;
                                } else {
                                    startPos++;
                                }
                            } else {
                                if (!done) {
                                    break;
                                }
                                di--;
                            }
                        }
                        String preTrim = title.subSequence(startPos, di + 1).toString();
                        // Linear search over the whole catalog. The first item whose trimmed title
                        // equals the saved trimmed title wins, so duplicate catalog titles resolve
                        // to the earliest one.
                        for (Filter2 item : (ArrayList<Filter2>) store.items) {
                            String iTitle = item.getTitle();
                            int istartPos = 0;
                            // A catalog item with a null title would throw here. That exception
                            // then goes through the outer catch and sneakyThrow to the caller.
                            int idi = iTitle.length() - 1;
                            boolean istarted = false;
                            boolean idone;
                            while (istartPos <= idi) {
                                boolean ifirstIdx = istarted;
                                char icharAt = iTitle.charAt(ifirstIdx ? idi : istartPos);
                                idone = Intrinsics.compare(icharAt, ' ') <= 0;
                                if (!istarted) {
                                    if (!idone) {
                                        istarted = true;
                                    } else {
                                        istartPos++;
                                    }
                                } else {
                                    if (!idone) {
                                        break;
                                    }
                                    idi--;
                                }
                            }
                            String iPost = iTitle.subSequence(istartPos, idi + 1).toString();
                            // Exact, case-sensitive comparison of the trimmed strings.
                            if (preTrim.compareTo(iPost) == 0) {
                                existing = item;
                                break;
                            }
                        }
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("filtersModel");
                    throw null;
                }
                // A saved entry with no catalog match is dropped without logging, so an old stack
                // can come back shorter than it was saved.
                if (existing != null) {
                    this.filters.add(existing);
                }
            }
        } catch (Throwable thrown) {
            // Rethrows the original exception unwrapped, checked ones included, so callers see the
            // real JSON or lookup failure.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Rewrites the whole stack as a JSON array of each filter's toJson, in stack order, under the
     * key that loadFilters reads.
     */
    public final void saveFilters(Context context) {
        JSONArray arr = new JSONArray();
        for (Filter2 filter : (ArrayList<Filter2>) this.filters) {
            arr.put(filter.toJson());
        }
        String jsonStr = arr.toString();
        Intrinsics.checkNotNullExpressionValue(jsonStr, "array.toString()");
        SharedPreferences sp = context.getSharedPreferences("exposuremodel", Context.MODE_PRIVATE);
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            if (editor != null) {
                SharedPreferences.Editor putEdit = editor.putString("json" + "filterstack", jsonStr);
                if (putEdit != null) {
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background. A save that fails on disk does not reach this caller.
                    putEdit.apply();
                }
            }
        }
    }

    /**
     * Writes the numeric value of each measured setting under the keys initialize reads. On load
     * those values are snapped back to the nearest catalog entries.
     */
    public final void saveMeasuredValues(Context context) {
        JSONObject obj = new JSONObject();
        try {
            ExposureSettings values = this.measuredValues;
            if (values != null) {
                ApertureValue aperture = values.aperture;
                if (aperture != null) {
                    // JSONObject.put rejects NaN and infinite doubles with JSONException. That
                    // exception is caught below, so nothing is saved for this call.
                    obj.put("aperture", aperture.value);
                    ExposureSettings values2 = this.measuredValues;
                    if (values2 != null) {
                        FilmSpeed filmspeed = values2.filmSpeed;
                        if (filmspeed != null) {
                            obj.put("filmspeed", filmspeed.value);
                            ExposureSettings values3 = this.measuredValues;
                            if (values3 != null) {
                                ExposureTimeValue exposureTime = values3.exposureTime;
                                if (exposureTime != null) {
                                    obj.put("exposuretime", exposureTime.value);
                                    SharedPreferences sp = context.getSharedPreferences("exposuremodel", Context.MODE_PRIVATE);
                                    if (sp == null) {
                                        return;
                                    }
                                    SharedPreferences.Editor editor = sp.edit();
                                    if (editor != null) {
                                        // The three values are stored as one JSON string under
                                        // "jsonmeasuredvalues", so they are always replaced
                                        // together.
                                        SharedPreferences.Editor putEdit = editor.putString("json" + "measuredvalues", obj.toString());
                                        if (putEdit != null) {
                                            putEdit.apply();
                                        }
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("exposureTime");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("measuredValues");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("filmSpeed");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("measuredValues");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("aperture");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("measuredValues");
                throw null;
            }
        } catch (Exception stripObservers) {
            if (Logger2.level() > 0) {
                Logger2.error("Can't persist measured values", stripObservers);
            }
        }
    }

    /**
     * Rebuilds filterStops from scratch each time, so it cannot drift after many edits.
     */
    public final void updateFilterStops() {
        double sum = 0.0;
        for (Filter2 filter : (ArrayList<Filter2>) this.filters) {
            // Subtracting each value makes filterStops negative for filters with positive values.
            // For example, filters of 1.0 and 3.0 give -4.0, which lowers the EV that recalculate
            // feeds to the calculator by four.
            sum -= filter.value;
        }
        this.filterStops = sum;
    }

    /**
     * Index checks come before any change: an index at or past the end does nothing, and so does a
     * stack of one filter.
     */
    public final void removeFilter(int i) {
        if (Logger2.level() > 0) {
            Logger2.debug(StringFormatter.concat("removeFilter: index= ", i), null);
        }
        if (i >= this.filters.size()) {
            return;
        }
        // Keeps at least one filter in the stack, the same rule initialize enforces.
        if (this.filters.size() <= 1) {
            return;
        }
        this.filters.remove(i);
        try {
            Context ctx = this.context;
            if (ctx == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
                throw null;
            }
            saveFilters(ctx);
        } catch (Exception ex) {
            if (Logger2.level() > 0) {
                Logger2.error("Can't persist filter stack.", ex);
            }
        }
        updateFilterStops();
        // Unlike addFilterAfter, this refreshes the computed values before notifying.
        recalculate();
        setChanged();
        notifyObservers(new ModePair());
    }
    /**
     * Indices at or past the end are ignored. The new filter replaces the old one in place before
     * either side effect below.
     */
    public final void replaceFilter(int i, Filter2 f) {
        Intrinsics.checkNotNullParameter(f, "f");
        if (i < this.filters.size()) {
            Filter2 old = getFilter(i);
            this.filters.set(i, f);
            try {
                Intrinsics.checkNotNull(old);
                // Saves only when compareTo reports a difference, so putting back an equal filter
                // costs no write.
                if (f.compareTo(old) != 0) {
                    Context persistCtx = this.context;
                    if (persistCtx != null) {
                        saveFilters(persistCtx);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("context");
                        throw null;
                    }
                }
            } catch (Exception ex) {
                if (Logger2.level() > 0) {
                    Logger2.error("Can't persist filter stack.", ex);
                }
            }
            Intrinsics.checkNotNull(old);
            // Notifies only when the filter value changes. For example, swapping in a filter with
            // a different title but the same value gets saved but sends no notification and no
            // recalculate.
            if (old.value != f.value) {
                updateFilterStops();
                recalculate();
                setChanged();
                notifyObservers(new ModePair());
            }
        }
    }

    /**
     * Uses identity to skip work: only the very same ApertureValue object counts as unchanged, so
     * an equal but separate instance still goes through the save, recalculate and notify steps.
     */
    public final void setAperture(ApertureValue apertureValue) {
        Intrinsics.checkNotNullParameter(apertureValue, "aperture");
        // getAperture throws if the model is not initialized, so this check also guards everything
        // below.
        if (apertureValue == getAperture()) {
            return;
        }
        setChanged();
        ExposureSettings values = this.measuredValues;
        if (values != null) {
            ExposureTimeValue exp = values.exposureTime;
            if (exp != null) {
                FilmSpeed iso = values.filmSpeed;
                if (iso != null) {
                    values.setSettings(apertureValue, exp, iso);
                    Context ctx = this.context;
                    if (ctx != null) {
                        saveMeasuredValues(ctx);
                        recalculate();
                        // Passes the model as the notification argument, unlike the filter
                        // methods, which pass a ModePair.
                        notifyObservers(this);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("context");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("filmSpeed");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("exposureTime");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("measuredValues");
            throw null;
        }
    }

    /**
     * Same steps as setAperture, with the new exposure time kept next to the current aperture and
     * film speed.
     */
    public final void setExposureTime(ExposureTimeValue exposureTimeValue) {
        Intrinsics.checkNotNullParameter(exposureTimeValue, "exposureTime");
        if (exposureTimeValue == getExposureTime()) {
            return;
        }
        setChanged();
        ExposureSettings values = this.measuredValues;
        if (values != null) {
            ApertureValue aperture = values.aperture;
            if (aperture != null) {
                FilmSpeed filmSpeed = values.filmSpeed;
                if (filmSpeed != null) {
                    values.setSettings(aperture, exposureTimeValue, filmSpeed);
                    Context ctx = this.context;
                    if (ctx != null) {
                        saveMeasuredValues(ctx);
                        recalculate();
                        notifyObservers(this);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("context");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("filmSpeed");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("aperture");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("measuredValues");
            throw null;
        }
    }

    /**
     * Same steps as setAperture, with the new film speed kept next to the current aperture and
     * exposure time.
     */
    public final void setFilmSpeed(FilmSpeed filmSpeed) {
        Intrinsics.checkNotNullParameter(filmSpeed, "iso");
        if (filmSpeed == getFilmSpeed()) {
            return;
        }
        setChanged();
        ExposureSettings values = this.measuredValues;
        if (values != null) {
            ApertureValue aperture = values.aperture;
            if (aperture != null) {
                ExposureTimeValue exposureTime = values.exposureTime;
                if (exposureTime != null) {
                    values.setSettings(aperture, exposureTime, filmSpeed);
                    Context ctx = this.context;
                    if (ctx != null) {
                        saveMeasuredValues(ctx);
                        recalculate();
                        notifyObservers(this);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("context");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("exposureTime");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("aperture");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("measuredValues");
            throw null;
        }
    }

    /**
     * Changes all three values in one step, with one save, one recalculate and one notification.
     */
    public final void setSettings(ApertureValue aperture, ExposureTimeValue exposureTime, FilmSpeed filmSpeed) {
        // Any null argument makes the whole call do nothing, even if the other two differ.
        if (aperture == null || exposureTime == null || filmSpeed == null) {
            return;
        }
        // Uses identity comparison, as the single setters do. The update runs when at least one of
        // the three objects differs from the current one.
        if (aperture != getAperture() || exposureTime != getExposureTime() || filmSpeed != getFilmSpeed()) {
            setChanged();
            ExposureSettings settings = this.measuredValues;
            if (settings != null) {
                settings.setSettings(aperture, exposureTime, filmSpeed);
                Context ctx = this.context;
                if (ctx != null) {
                    saveMeasuredValues(ctx);
                    recalculate();
                    notifyObservers(this);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("measuredValues");
                throw null;
            }
        }
    }

    /**
     * Fills the three computed fields from measuredValues, filterStops and the lock flags. Every
     * public mutator except addFilterAfter ends with it, and initialize runs it once.
     */
    public final void recalculate() {
        ExposureValues exposureValues = this.exposureValuesModel;
        if (exposureValues == null) {
            Intrinsics.throwUninitializedPropertyAccessException("exposureValuesModel");
            throw null;
        }
        ExposureSettings values = this.measuredValues;
        if (values != null) {
            // Uses the measured ev field shifted by filterStops and snapped by toStop. For
            // example, an ev of 10 with filterStops of -3 passes toStop(7) to the calculator.
            IsoValue ev = exposureValues.toStop(values.ev + this.filterStops);
            AutoLockSettings locks = this.autoLockSettings;
            // For each setting, a set lock flag makes the calculator start from the previously
            // computed value. A clear flag makes it start from the measured value.
            boolean useAperture = locks.apertureLocked;
            boolean useExposureTime = locks.exposureTimeLocked;
            boolean useFilmSpeed = locks.isoLocked;
            ExposureCalculator calculator = this.settingsObserver;
            Intrinsics.checkNotNull(ev);

            ApertureValue initialAperture;
            // When locked and nothing has been computed yet, the getComputed* fallback defaults
            // are used.
            if (useAperture) {
                initialAperture = getComputedAperture();
            } else {
                ExposureSettings store = this.measuredValues;
                if (store != null) {
                    ApertureValue apertureVal = store.aperture;
                    if (apertureVal != null) {
                        initialAperture = apertureVal;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("aperture");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("measuredValues");
                    throw null;
                }
            }

            MercatorProjection initialTimeProjection;
            if (useExposureTime) {
                initialTimeProjection = getComputedExposureTime();
            } else {
                ExposureSettings store = this.measuredValues;
                if (store != null) {
                    ExposureTimeValue timeVal = store.exposureTime;
                    if (timeVal != null) {
                        initialTimeProjection = new MercatorProjection(timeVal);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("exposureTime");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("measuredValues");
                    throw null;
                }
            }

            FilmSpeed initialFilmSpeed;
            if (useFilmSpeed) {
                initialFilmSpeed = getComputedFilmSpeed();
            } else {
                ExposureSettings store = this.measuredValues;
                if (store != null) {
                    FilmSpeed iso = store.filmSpeed;
                    if (iso != null) {
                        initialFilmSpeed = iso;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("filmSpeed");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("measuredValues");
                    throw null;
                }
            }

            // The lock flags are passed unchanged next to the starting triple. Its order is
            // aperture, time projection, film speed, and the result is read back in that same
            // order.
            kotlin.Triple results = calculator.computeExposure(ev, new kotlin.Triple(initialAperture, initialTimeProjection, initialFilmSpeed), useAperture, useExposureTime, useFilmSpeed);
            ApertureValue newAperture = (ApertureValue) results.getFirst();
            // A null part of the result fails this check before the field is written. Fields
            // assigned earlier in this method keep their new values.
            Intrinsics.checkNotNullParameter(newAperture, "value");
            this.computedAperture = newAperture;

            MercatorProjection newTimeProjection = (MercatorProjection) results.getSecond();
            Intrinsics.checkNotNullParameter(newTimeProjection, "value");
            this.computedExposureTime = newTimeProjection;

            FilmSpeed newFilmSpeed = (FilmSpeed) results.getThird();
            Intrinsics.checkNotNullParameter(newFilmSpeed, "value");
            this.computedFilmSpeed = newFilmSpeed;
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("measuredValues");
        throw null;
    }

    /**
     * Generic erasure turns the cast into a no-op, so checked exceptions escape without being
     * declared. The RuntimeException return type only lets callers write "throw sneakyThrow(...)";
     * this method always throws and never returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
