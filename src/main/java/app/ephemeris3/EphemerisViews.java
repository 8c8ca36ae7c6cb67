/*
 * Fills ephemeris screen views: twilight time-range rows, a coordinate line and a location chip
 * selector. bindTwilightTimes takes twilight and sun results from a CelestialDataSet and passes
 * each band's morning and evening bounds to bindTimeRange. bindTimeRange bolds a row when the
 * current time in the given zone lies inside the range, and writes both times, each prefixed by
 * dayDiffSymbol's mark relative to the model's selected date. showLocationChooser wires a
 * ChipSelectorController to a LocationItemSource. All methods are static and keep no state of
 * their own.
 */
package app.ephemeris3;

import android.location.Location;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.chip.Chip;
import com.drarozo.fotoapp.R;
import com.drarozo.fotoapp.settings.location.LocationListActivity;
import com.drarozo.fotoapp.tracking.FragmentEphemeris;

import app.astro.RiseSetResult;
import app.blog.DispatchLambda;
import app.callbacks.ResultProducer;
import app.dispatch2.SwitchTask;
import app.ephemeris.CelestialBody;
import app.ephemeris.CelestialDataSet;
import app.ephemeris.CelestialResult;
import app.ephemeris.EphemerisManager;
import app.ephemeris.ModelHolder;
import selector.ChipSelectorController;
import location.DefaultLocations;
import app.core3.DateUtils2;
import kotlin.jvm.internal.Intrinsics;
import util.ArrayUtils;

import java.time.ZoneId;
import java.time.ZonedDateTime;

import java.util.ArrayList;
import java.util.Arrays;

public final class EphemerisViews {

/**
 * Treats from and toTime as a closed range, and either may be null. Example: from null, toTime
 * 06:40, now 05:00 on that same day: now is not past toTime and is at or after that day's
 * midnight, so the row is bold.
 */
public static void bindTimeRange(View v, ZonedDateTime from, ZonedDateTime toTime, int id, ZoneId tz) {
  boolean isForToday;
  ZonedDateTime dt = ZonedDateTime.now(tz);
  if (toTime != null) {
    // the range has not ended yet
    isForToday = dt.compareTo(toTime) <= 0;
  } else {
    // without an end, the range lasts until the midnight after 'from'
    isForToday = from != null && dt.compareTo(DateUtils2.startOfDay(from).plusDays(1L)) < 0;
  }
  if (isForToday) {
    if (from != null) {
      isForToday = dt.compareTo(from) >= 0;
    } else {
      // without a start, the range begins at the midnight before 'toTime'
      Intrinsics.checkNotNull(toTime);
      // Reached only when toTime is set, because when both ends are null the branch above has
      // already left isForToday false, so this check does not throw there.
      isForToday = dt.compareTo(DateUtils2.startOfDay(toTime)) >= 0;
    }
  }
  TextView tv = v.findViewById(id);
  if (tv != null) {
    tv.setTypeface(null, isForToday?1/*Typeface.BOLD*/:0 /*Typeface.NORMAL*/);
    String rangeStr = "";
    if (from != null || toTime != null) {
      // The model's selected date, not now, is the reference for the day marks; when it is null
      // both marks are empty.
      ZonedDateTime dateTime = ModelHolder.getModel().getDateTime();
      String toDiff = dayDiffSymbol(toTime, dateTime);
      String fromDiff = dayDiffSymbol(from, dateTime);
      // Both times are shown in tz, whatever zone they carry; a missing end leaves only its day
      // mark on that side of the dash.
      String fromTimeStr = from != null ? from.withZoneSameInstant(tz).format(FragmentEphemeris.timeFormatter) : null;
      if (fromTimeStr == null) {
        fromTimeStr = "";
      }
      String toStr = toTime != null ? toTime.withZoneSameInstant(tz).format(FragmentEphemeris.timeFormatter) : null;
      if (toStr == null) {
        toStr = "";
      }
      rangeStr = fromDiff + fromTimeStr + " - " + toDiff + toStr;
    }
    tv.setText(rangeStr);
  }
}

/**
 * Returns a selector bound to the locationChip, with bindChip called after items, callbacks and
 * resources are set. Entries are listed as the default locations, then extraLocations in order,
 * then the GPS and user locations, because LocationItemSource appends this added list after the
 * defaults.
 */
public static ChipSelectorController showLocationChooser(
    View view,
    EphemerisManager model,
    DefaultLocations locations,
    ArrayList extraLocations) {
  Intrinsics.checkParameterIsNotNull(view, "view");
  Intrinsics.checkParameterIsNotNull(locations, "locationInfosModel");
  ArrayList addedItems = new ArrayList<>();
  if (extraLocations != null) { addedItems.addAll(extraLocations); }
  // These two are added even when extraLocations is null, so the added list is never empty.
  addedItems.add(model.gpsLocation);
  addedItems.add(model.userLocation);
  LocationItemSource items = new LocationItemSource(locations, addedItems);
  ChipSelectorController selector = new ChipSelectorController();
  View v = view.findViewById(R.id.locationChip);
  Intrinsics.checkNotNullExpressionValue(v, "view.findViewById(R.id.locationChip)");
  Chip chip = (Chip)v;
  selector.itemsModel = items;
  selector.attachObservable(model, LocationChipBinder.INSTANCE);
  selector.setTitleResId(R.string.title_location_select_dialog);
  selector.setIconResId(R.drawable.icon_myLocationsButtonToolbar);
  selector.currentDisplayValue = new SwitchTask(8, model, view);
  selector.currentItem = new ResultProducer(model, 27);
  selector.onIndexSelected = new DispatchLambda(1, model, items);
  selector.mySettingsClass = LocationListActivity.class;
  selector.bindChip(chip);
  return selector;
}

// prefix symbol for the day of dt compared with the reference date dt0
public static String dayDiffSymbol(ZonedDateTime dt, ZonedDateTime dt0) {
  // A null reference date gives no mark, whatever dt is.
  if (dt0 == null) {
    return "";
  }
  String dayDiffStr;
  int dayDiff;
  // dayDiff is a code: 1 for the same local date, 2 when dt falls on an earlier date than dt0, 3
  // for a later date, and 4 when dt is missing. For example, if dt0 is one day after dt,
  // dateCompare is positive and the code is 2.
  if (dt == null) {
    dayDiff = 4;
  } else {
    // The full local dates are compared, year included. Each value uses its own zone's local date.
    int dateCompare = dt0.toLocalDate().compareTo(dt.toLocalDate());
    if (dateCompare == 0) {
      dayDiff = 1;
    } else if (dateCompare > 0) {
      dayDiff = 2;
    } else {
      dayDiff = 3;
    }
  }
  // ArrayUtils.ordinal turns the code into a case index, and any index outside 0 to 3 throws an
  // IllegalStateException that names the code.
  switch (ArrayUtils.ordinal(dayDiff)) {
    case 0:
      dayDiffStr = "";
      break;
    case 1:
      dayDiffStr = "-";
      break;
    case 2:
      dayDiffStr = "+";
      break;
    case 3:
      dayDiffStr = "*";
      break;
    default:
      throw new IllegalStateException("day difference " + dayDiff);
  }
  return dayDiffStr;
}

/**
 * Writes latitude and longitude as degrees:minutes:seconds strings into the app's location-info
 * format string, and does nothing when the view has no such text view.
 */
public static void showCoordinates(View view, CelestialDataSet result) {
  Intrinsics.checkParameterIsNotNull(view, "view");
  Intrinsics.checkParameterIsNotNull(result, "result");
  TextView textView = view.findViewById(R.id.textView_info_latlon);
  if (textView != null) {
    Location loc = result.getLocation();
    String format = view.getResources().getString(R.string.msg_ephemeris_location_info);
    Intrinsics.checkNotNullExpressionValue(format, "view.resources.getString…_ephemeris_location_info)");
    String locStr = String.format(format, Arrays.copyOf(new Object[]{Location.convert(loc.getLatitude(), Location.FORMAT_SECONDS), Location.convert(loc.getLongitude(), Location.FORMAT_SECONDS)}, 2));
    Intrinsics.checkNotNullExpressionValue(locStr, "format(format, *args)");
    textView.setText(locStr);
  }
}

/**
 * Each block binds one band: a morning range from one result's dateTime to another's, and an
 * evening range over the same results' riseDateTime values in reverse order. Neighbouring bands
 * share a boundary; for example, end_Nautical.dateTime ends the astro morning range and starts the
 * nautical one. Every result used must be a RiseSetResult, or the cast throws. A block is skipped
 * when its view group or a required result is missing, which leaves its rows unchanged.
 */
public static void bindTwilightTimes(View view, CelestialDataSet result, ZoneId tz) {
  Intrinsics.checkParameterIsNotNull(view, "view");
  Intrinsics.checkParameterIsNotNull(result, "result");
  CelestialResult start_Civil = result.getTwilightResult(5);
  CelestialResult end_Civil = result.getTwilightResult(6);
  CelestialResult start_Nautical = result.getTwilightResult(3);
  CelestialResult end_Nautical = result.getTwilightResult(2);
  CelestialResult astro4 = result.getTwilightResult(1);
  CelestialResult sunResult = result.getBodyResult(CelestialBody.SUN);
  {
    // golden hour
    View v = view.findViewById(R.id.golden_hour);
    if (v != null && start_Civil != null && end_Civil != null) {
      bindTimeRange(v, ((RiseSetResult) end_Civil).dateTime, ((RiseSetResult) start_Civil).dateTime, R.id.textView_morning_gh, tz);
      bindTimeRange(v, ((RiseSetResult) start_Civil).riseDateTime, ((RiseSetResult) end_Civil).riseDateTime, R.id.textView_evening_gh, tz);
    }
  }
  {
    // blue hour
    View v = view.findViewById(R.id.blue_hour);
    if (v != null && start_Nautical != null && end_Civil != null) {
      bindTimeRange(v, ((RiseSetResult) start_Nautical).dateTime,((RiseSetResult) end_Civil).dateTime, R.id.textView_morning_bh, tz);
      bindTimeRange(v, ((RiseSetResult) end_Civil).riseDateTime, ((RiseSetResult) start_Nautical).riseDateTime, R.id.textView_evening_bh, tz);
    }
  }
  {
    // civil twilight
    View v = view.findViewById(R.id.twilight_civil);
    if (v != null && start_Nautical != null && sunResult != null) {
      bindTimeRange(v, ((RiseSetResult) start_Nautical).dateTime, ((RiseSetResult) sunResult).dateTime, R.id.textView_morning_ct, tz);
      bindTimeRange(v, ((RiseSetResult) sunResult).riseDateTime, ((RiseSetResult) start_Nautical).riseDateTime, R.id.textView_evening_ct, tz);
    }
  }
  {
    // nautical twilight
    View v = view.findViewById(R.id.twilight_nautical);
    if (v != null && end_Nautical != null && sunResult != null) {
      // start_Nautical is optional here, and a null end makes bindTimeRange bound the range by the
      // midnight on the other end's day.
      bindTimeRange(v, ((RiseSetResult) end_Nautical).dateTime, start_Nautical != null ? ((RiseSetResult) start_Nautical).dateTime : null, R.id.textView_morning_nt, tz);
      bindTimeRange(v, start_Nautical != null ? ((RiseSetResult) start_Nautical).riseDateTime : null, ((RiseSetResult) end_Nautical).riseDateTime, R.id.textView_evening_nt, tz);
    }
  }
  {
    // astro twilight
    View v = view.findViewById(R.id.twilight_astronomical);
    if (v != null && astro4 != null && sunResult != null) {
      bindTimeRange(v, ((RiseSetResult) astro4).dateTime, end_Nautical != null ? ((RiseSetResult) end_Nautical).dateTime : null, R.id.textView_morning_at, tz);
      bindTimeRange(v, end_Nautical != null ? ((RiseSetResult) end_Nautical).riseDateTime : null, ((RiseSetResult) astro4).riseDateTime, R.id.textView_evening_at, tz);
    }
  }
}

}
