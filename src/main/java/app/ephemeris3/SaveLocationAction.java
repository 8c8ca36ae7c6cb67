/*
 * Callback, run with a Context, for a fragment's save-location button. When the fragment has a
 * last location, it sends an analytics event built from the stored category, action and label.
 * Then, if the fragment still has an activity, it starts a reverse-geocode lookup whose results go
 * to an ActionCallback for that location and fragment.
 */
package app.ephemeris3;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.analytics.HitBuilders;

import app.callbacks.ActionCallback;
import app.geocode.ReverseGeocoder;
import logging.Logger2;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SaveLocationAction extends Lambda implements Function1 {

public final SaveLocationFragment fragment;
public final String category;
public final String action;
public final String label;
public SaveLocationAction(SaveLocationFragment fragment, String category, String action, String label) {
  super(1);
  this.fragment = fragment;
  this.category = category;
  this.action = action;
  this.label = label;
}

@Override
public final Object invoke(Object p1) {
  Context context = (Context)p1;
  Intrinsics.checkParameterIsNotNull(context, "context");
  Location lastLocation = fragment.lastLocation;
  Unit unit = Unit.INSTANCE;
  Unit handled;
  if (lastLocation != null) {
    fragment.getTracker().send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
    if (fragment.getActivity() != null) {
      try {
        ActionCallback res = new ActionCallback(context, lastLocation, fragment, 13);
        ReverseGeocoder.lookupAddresses(context, lastLocation, true, res);
      } catch (Exception e) {
        if (Logger2.level() > 0) {
          Logger2.warn("Activity lost? ", e);
        }
      }
    }

    handled = unit;
  } else {
    handled = null;
  }

  if (handled == null && Logger2.level() > 0) {
    Logger2.debug("Save Location button: no location available", null);
  }

  // Unit is returned in every case; handled only decides whether the missing-location debug
  // message is logged.
  return unit;
}
}
