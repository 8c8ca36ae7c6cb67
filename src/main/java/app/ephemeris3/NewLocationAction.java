/*
 * Callback, run with a MaterialDialog, that opens the location detail screen to create a new saved
 * location filled in from a search result. invoke casts its argument and calls
 * launchLocationDetail, which builds the intent from the fragment's activity, sets the item id to
 * NEW and attaches a SavedLocation holding the place's name and coordinates.
 */
package app.ephemeris3;

import android.content.Intent;
import android.location.Location;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.model.LatLng;
import com.drarozo.fotoapp.settings.location.LocationDetailActivity;

import app.startup.StartupActions;
import com.afollestad.materialdialogs.MaterialDialog;
import kotlin.Unit;
import location.SavedLocation;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NewLocationAction extends Lambda implements Function1 {

public final int id;
public final LocationSearchFragment fragment;
public final SearchResult place;
public NewLocationAction(
    LocationSearchFragment fragment, SearchResult place, int id) {
  super(1);
  this.id = id;
  this.fragment = fragment;
  this.place = place;
}

public final void launchLocationDetail(MaterialDialog dialog) {
  Intrinsics.checkParameterIsNotNull(dialog, "dialog");
  // requireActivity throws IllegalStateException if the fragment is not attached.
  FragmentActivity activity = fragment.requireActivity();
  Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
  Intent intent = StartupActions.createIntent(0, activity, LocationDetailActivity.class);
  intent.putExtra("item_id", "NEW");
  String name = place.name;
  if (name == null) name = "";
  // Without a position, the location keeps Location's default coordinates of 0,0; a null name
  // becomes empty.
  Location location = new Location("LatLng");
  LatLng l = place.position;
  if (l != null) {
    location.setLatitude(l.latitude);
    location.setLongitude(l.longitude);
  }
  intent.putExtra("loc_info", new SavedLocation(name, location, "", null));
  fragment.startActivity(intent);
}

@Override
public final Object invoke(Object p1) {
  launchLocationDetail((MaterialDialog)p1);
  return Unit.INSTANCE;
}
}
