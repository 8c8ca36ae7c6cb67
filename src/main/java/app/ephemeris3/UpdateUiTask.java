/*
 * Coroutine body that pushes one computed CelestialDataSet into the ephemeris fragment's views.
 * create copies the captured view, fragment and results for a new completion, and invoke runs
 * invokeSuspend once; the body has no suspension points. While holding the fragment's monitor, it
 * refreshes the switches and fills sorted sun and moon rows, the moon age, phase text and image,
 * coordinates, twilight times and date and time labels. It then updates the compass image, graph
 * and magnetic-strength display and stores the data set on the fragment. The fragment's update
 * semaphore is released in finally, so each run gives back one permit.
 */
package app.ephemeris3;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarozo.fotoapp.R;
import com.drarozo.fotoapp.tracking.FragmentEphemeris;

import java.time.ZoneId;

import java.util.Arrays;
import java.util.Iterator;

import app.astro.RiseSetResult;
import com.drarozo.fotoapp.databinding.LocationEphemerisBinding;
import app.compass.CompassManager;
import app.ephemeris.CelestialBody;
import app.ephemeris.CelestialDataSet;
import app.ephemeris.CelestialResult;
import app.ephemeris.EphemerisGraph;
import app.ephemeris.EphemerisManager;
import app.ephemeris.MapGeoUtils;
import app.ephemeris.ModelHolder;
import compass.CompassState;
import sensordisplay.SensorDisplayCallback;
import logging.Logger2;
import app.util2.SortComparator;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

/**
 * Implements a two-argument Kotlin function so it can be launched as a coroutine block that takes
 * a scope and a continuation.
 */
public final class UpdateUiTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Root view searched for every row and label; it may be null, and then no view work runs.
     */
    public final View view;

    public final com.drarozo.fotoapp.tracking.FragmentEphemeris fragment;

    /**
     * May be null: the switches, the compass strength display and setCelestialData(null) still
     * run, but no rows, texts or graph change.
     */
    public final CelestialDataSet results;

    public UpdateUiTask(View view, com.drarozo.fotoapp.tracking.FragmentEphemeris fragment, CelestialDataSet celestialDataSet, Continuation completion) {
        // 2 is the lambda arity, matching scope plus continuation.
        super(2, completion);
        this.view = view;
        this.fragment = fragment;
        this.results = celestialDataSet;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Each launch gets a fresh instance that keeps the same view, fragment and results but
        // binds the new completion.
        return new UpdateUiTask(this.view, this.fragment, this.results, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        Unit unit = Unit.INSTANCE;
        ((UpdateUiTask) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        try {
        // Rethrows if the coroutine was resumed with a failure; the finally block still runs.
        ResultKt.throwOnFailure(result);
        View view = this.view;
        // View work is skipped when the view is null or not shown, or when the fragment has no
        // activity. The update permit is still given back at the end.
        if (view != null && view.isShown() && this.fragment.getActivity() != null) {
            FragmentEphemeris fragmentEphemeris = this.fragment;
            CelestialDataSet celestialDataSet = this.results;
            FragmentEphemeris.Companion companion = FragmentEphemeris.Companion;
            // Locks on the fragment, so this view work does not interleave with other code
            // synchronized on the same fragment.
            synchronized (fragmentEphemeris) {
                fragmentEphemeris.updateCompassSwitch();
                fragmentEphemeris.updateCalcSwitch();
                // Every step up to the graph update needs both a data set and a context.
                if (celestialDataSet != null) {
                    Context context = fragmentEphemeris.getContext();
                    if (context != null) {
                        // Errors while filling the sun and moon rows are logged and swallowed, so
                        // coordinates, twilight times and labels below still update.
                        try {
                            CelestialResult bodyResult = celestialDataSet.getBodyResult(CelestialBody.SUN);
                            if (bodyResult != null) {
                                // Index 0 of bodyDataAlt and bodyData is read as the sun. A null
                                // current position shows NaN for azimuth and elevation.
                                CelestialResult sunPosition = celestialDataSet.bodyDataAlt[0].results;
                                // Four rows: the current time with the current azimuth and
                                // elevation, rise and set with an azimuth and NaN elevation, and
                                // the transit row with azimuth and transit elevation.
                                BaseListFragment[] sunRows = 
                                    {
                                        new BaseListFragment(CameraSettings.SUNTIME, celestialDataSet.getDateTime(), sunPosition != null ? ((RiseSetResult) sunPosition).azimuth : Double.NaN, sunPosition != null ? ((RiseSetResult) sunPosition).elevation : Double.NaN),
                                        new BaseListFragment(CameraSettings.SUNRISE, ((RiseSetResult) bodyResult).getRiseTime(), celestialDataSet.bodyData[0].riseAzimuthRad, Double.NaN),
                                        new BaseListFragment(CameraSettings.SUNSET, ((RiseSetResult) bodyResult).getSetTime(), celestialDataSet.bodyData[0].setAzimuthRad, Double.NaN),
                                        new BaseListFragment(CameraSettings.SUNTRANSIT, ((RiseSetResult) bodyResult).setDateTime, celestialDataSet.bodyData[0].transitAzimuthRad, ((RiseSetResult) bodyResult).transitElevation)
                                    };
                                // The rows are sorted with SortComparator(13), so the screen order
                                // comes from the comparator, not the array order; the i-th sorted
                                // row goes to the i-th id of getRowSunIds.
                                Iterator it = ((Iterable) ArraysKt.sortedWith(sunRows, new SortComparator(13))).iterator();
                                int index = 0;
                                while (it.hasNext()) {
                                    Object next = it.next();
                                    int nextIndex = index + 1;
                                    // The index only turns negative after wrapping past
                                    // Integer.MAX_VALUE, which four rows can never reach.
                                    if (index < 0) {
                                        CollectionsKt.throwIndexOverflow();
                                        throw null;
                                    }
                                    BaseListFragment sunRow = (BaseListFragment) next;
                                    // getRowSunIds needs at least four entries, or this throws and
                                    // the catch below logs it.
                                    int rowId = fragmentEphemeris.getRowSunIds()[index];
                                    CameraSettings sunRowType = sunRow.type;
                                    FragmentEphemeris.outputEphemeris(view, rowId, sunRowType.numericKey, sunRowType.getLabel(context), sunRow.dateTime, sunRow.azimuth, sunRow.elevation);
                                    index = nextIndex;
                                }
                            }
                            CelestialResult bodyResult2 = celestialDataSet.getBodyResult(CelestialBody.MOON);
                            if (bodyResult2 != null) {
                                // Index 1 is read as the moon, in the same layout as the sun's
                                // rows above.
                                CelestialResult moonPosition = celestialDataSet.bodyDataAlt[1].results;
                                CameraRepository[] moonRows = 
                                    {
                                        new CameraRepository(ViewClickListener.MOONTIME, celestialDataSet.getDateTime(), moonPosition != null ? ((RiseSetResult) moonPosition).azimuth : Double.NaN, moonPosition != null ? ((RiseSetResult) moonPosition).elevation : Double.NaN),
                                        new CameraRepository(ViewClickListener.MOONRISE, ((RiseSetResult) bodyResult2).getRiseTime(), celestialDataSet.bodyData[1].riseAzimuthRad, Double.NaN),
                                        new CameraRepository(ViewClickListener.MOONSET, ((RiseSetResult) bodyResult2).getSetTime(), celestialDataSet.bodyData[1].setAzimuthRad, Double.NaN),
                                        new CameraRepository(ViewClickListener.MOONTRANSIT, ((RiseSetResult) bodyResult2).setDateTime, celestialDataSet.bodyData[1].transitAzimuthRad, ((RiseSetResult) bodyResult2).transitElevation)
                                    };
                                // Same placement as the sun rows, but sorted with
                                // SortComparator(14) into the ids from getRowMoonIds.
                                Iterator it2 = ((Iterable) ArraysKt.sortedWith(moonRows, new SortComparator(14))).iterator();
                                int moonIndex = 0;
                                while (it2.hasNext()) {
                                    Object next2 = it2.next();
                                    int nextMoonIndex = moonIndex + 1;
                                    if (moonIndex < 0) {
                                        CollectionsKt.throwIndexOverflow();
                                        throw null;
                                    }
                                    CameraRepository moonRow = (CameraRepository) next2;
                                    int rowId = fragmentEphemeris.getRowMoonIds()[moonIndex];
                                    ViewClickListener moonRowType = moonRow.type;
                                    FragmentEphemeris.outputEphemeris(view, rowId, moonRowType.numericKey, moonRowType.getLabel(context), moonRow.dateTime, moonRow.azimuth, moonRow.elevation);
                                    moonIndex = nextMoonIndex;
                                }
                                LocationEphemerisBinding binding = fragmentEphemeris.getBinding();
                                // The binding must be present while the view is shown; a null
                                // binding throws and is caught below.
                                Intrinsics.checkNotNull(binding);
                                // Fills the localized moon-age template with the age as its only
                                // argument.
                                binding.calc.textViewMoonAge.setText(String.format(fragmentEphemeris.getResources().getString(R.string.msg_ephemeris_moon_age), Arrays.copyOf(new Object[]{Double.valueOf(((RiseSetResult) bodyResult2).moonAge)}, 1)));
                                LocationEphemerisBinding binding2 = fragmentEphemeris.getBinding();
                                Intrinsics.checkNotNull(binding2);
                                TextView textView = binding2.calc.textViewMoonPhase;
                                // Rounds the age to whole days and maps them: 1 to 6 waxing
                                // crescent, 7 first quarter, 8 to 13 waxing gibbous, 14 full, 15
                                // to 21 waning gibbous, 22 third quarter, 23 to 28 waning
                                // crescent, and anything else (0, 29 or more, negative) new moon.
                                // Example: an age of 13.6 rounds to 14 and shows full moon.
                                int round = (int) Math.round(((RiseSetResult) bodyResult2).moonAge);
                                int phaseRes = round == 1.0d ? R.string.moon_phase_waxing_crescent : round == 2.0d ? R.string.moon_phase_waxing_crescent : round == 3.0d ? R.string.moon_phase_waxing_crescent : round == 4.0d ? R.string.moon_phase_waxing_crescent : round == 5.0d ? R.string.moon_phase_waxing_crescent : round == 6.0d ? R.string.moon_phase_waxing_crescent : round == 7.0d ? com.drarozo.fotoapp.R.string.moon_phase_first_quarter : round == 8.0d ? R.string.moon_phase_waxing_gibbous : round == 9.0d ? R.string.moon_phase_waxing_gibbous : round == 10.0d ? R.string.moon_phase_waxing_gibbous : round == 11.0d ? R.string.moon_phase_waxing_gibbous : round == 12.0d ? R.string.moon_phase_waxing_gibbous : round == 13.0d ? R.string.moon_phase_waxing_gibbous : round == 14.0d ? R.string.moon_phase_full_moon : round == 15.0d ? R.string.moon_phase_waning_gibbous : round == 16.0d ? R.string.moon_phase_waning_gibbous : round == 17.0d ? R.string.moon_phase_waning_gibbous : round == 18.0d ? R.string.moon_phase_waning_gibbous : round == 19.0d ? R.string.moon_phase_waning_gibbous : round == 20.0d ? R.string.moon_phase_waning_gibbous : round == 21.0d ? R.string.moon_phase_waning_gibbous : round == 22.0d ? com.drarozo.fotoapp.R.string.moon_phase_third_quarter : round == 23.0d ? R.string.moon_phase_waning_crescent : round == 24.0d ? R.string.moon_phase_waning_crescent : round == 25.0d ? R.string.moon_phase_waning_crescent : round == 26.0d ? R.string.moon_phase_waning_crescent : round == 27.0d ? R.string.moon_phase_waning_crescent : round == 28.0d ? com.drarozo.fotoapp.R.string.moon_phase_waning_crescent : R.string.moon_phase_new_moon;
                                textView.setText(phaseRes);
                                LocationEphemerisBinding binding3 = fragmentEphemeris.getBinding();
                                Intrinsics.checkNotNull(binding3);
                                ImageView imageView = binding3.calc.imageViewMoon;
                                double moonAge = ((RiseSetResult) bodyResult2).moonAge;
                                // Only a latitude below zero counts as southern; the equator is
                                // treated as northern.
                                boolean southern = celestialDataSet.getLocation().getLatitude() < 0.0d;
                                // The rounded age is clamped to 0 to 29 before indexing the icons.
                                // An age of 7.4 picks icon 7 in the north and 22 in the south, and
                                // 30.2 rounds to 30, clamps to 29, and gives icon 0 in the south.
                                int phaseIndex = (int) Math.round(moonAge);
                                if (phaseIndex < 0) {
                                    phaseIndex = 0;
                                }
                                if (phaseIndex >= 30) {
                                    phaseIndex = 29;
                                }
                                // the phase images are mirrored on the southern hemisphere
                                imageView.setImageResource(MapGeoUtils.moonPhaseIcons[southern ? 29 - phaseIndex : phaseIndex]);
                            }
                        } catch (Exception e) {
                            if (Logger2.level() > 0) {
                                Logger2.error("Exception in updateResults", e);
                            }
                        }
                        companion.getClass();
                        // Runs after the try, even when row filling failed.
                        EphemerisViews.showCoordinates(view, celestialDataSet);
                        EphemerisManager.Companion.getClass();
                        // Twilight times are shown in the zone of the shared model's date-time.
                        ZoneId zone = ModelHolder.getModel().getDateTime().getZone();
                        Intrinsics.checkNotNullExpressionValue(zone, "EphemerisModel.obtain().dateTime.zone");
                        EphemerisViews.bindTwilightTimes(view, celestialDataSet, zone);
                        LocationEphemerisBinding binding4 = fragmentEphemeris.getBinding();
                        Intrinsics.checkNotNull(binding4);
                        // The footer is made visible only once a data set with a context is shown.
                        binding4.footer.setVisibility(View.VISIBLE);
                        fragmentEphemeris.updateTimezoneText(false);
                        fragmentEphemeris.updateDateText();
                        fragmentEphemeris.updateTimeText();
                        // The compass image and the graph are refreshed after all text labels.
                        fragmentEphemeris.updateCompassImage(celestialDataSet);
                        EphemerisGraph ephemerisGraph = fragmentEphemeris.getGraph();
                        if (ephemerisGraph != null) {
                            ephemerisGraph.updateGraph();
                        }
                    }
                }
                // The magnetic-strength update runs whether or not a data set is present.
                CompassManager compassManager = fragmentEphemeris.getOrientationSensorHelper();
                if (compassManager != null) {
                    int magnitude = compassManager.magnitude;
                    SensorDisplayCallback compassTarget = compassManager.display;
                    // Every kind reaches the default branch, which casts the display's owner to
                    // FragmentEphemeris, so that owner must be one.
                    switch (compassTarget.kind) {
                        /* Left out: kind 0 is the compass tool's display, which shows no field strength; only the ephemeris tab runs this task.
                        case 0:
                            {
                                SensorCallback callback = (SensorCallback) compassTarget.callback;
                                if (callback != null) {
                                    callback.onRotationChanged(magnitude);
                                }
                                break;
                            }
                        */
                        default:
                            {
                                CompassState compassRotator = ((FragmentEphemeris) compassTarget.owner).getMagneticStrengthDisplay();
                                // A fragment without a strength display skips this update.
                                if (compassRotator != null) {
                                    compassRotator.onChanged(magnitude);
                                }
                                break;
                            }
                    }
                }
                // Stored last, after the views show it; a null data set is stored too.
                fragmentEphemeris.setCelestialData(celestialDataSet);
            }
        }
        // The finish is logged only when logging is enabled above level zero.
        if (Logger2.level() > 0) {
            Logger2.info("updateUiTask: finished", (Throwable) null);
        }
        } finally {
        // Runs on every path, including a hidden view or a missing activity, so the permit that
        // FragmentEphemeris.updateUi took is always given back.
        this.fragment.getUpdateSemaphore().release();
        }
        // Always Unit, and invoke does not use it.
        return Unit.INSTANCE;
    }
}
