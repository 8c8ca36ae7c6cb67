/*
 * Serves a chip selector's location list, made of a LocationInfosModel's items followed by an
 * extra list. Observer registration goes straight to the model, so only model changes notify
 * observers.
 */
package app.ephemeris3;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import app.camera.ItemSource;
import app.camera.Observed;
import java.util.Collection;
import kotlin.collections.CollectionsKt;
import location.DefaultLocations;
import location.LocationInfosModel;
import kotlin.jvm.internal.Intrinsics;

public final class LocationItemSource implements Observed, ItemSource {

public final LocationInfosModel model;
public final List items;

public LocationItemSource(DefaultLocations model, ArrayList items) {
  Intrinsics.checkParameterIsNotNull(model, "model");
  this.model = model;
  this.items = items;
}

@Override
public final void addObserver(Observer observer) {
  Intrinsics.checkParameterIsNotNull(observer, "observer");
  this.model.addObserver(observer);
}

@Override
public final void deleteObserver(Observer observer) {
  Intrinsics.checkParameterIsNotNull(observer, "observer");
  this.model.deleteObserver(observer);
}

@Override
public final ArrayList getItems() {
  List list = this.items;
  LocationInfosModel infos = this.model;
  // When there are extra entries, each call builds a new combined list; otherwise the model's own
  // list object is returned.
  if (list != null && !list.isEmpty()) return new ArrayList(CollectionsKt.plus((Collection) infos.items, (Iterable) list));
  return infos.items;
}
}
