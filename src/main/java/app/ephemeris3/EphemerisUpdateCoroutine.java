/*
 * Reads from the fragment its map, its lists of the previous run's polylines and markers, its
 * per-body colours and its stroke widths. It writes back the new polylines and markers and each
 * body's icon position in selectedLatLngs. Direction lines are as long as the visible diagonal,
 * capped at 500 km. Icons sit at 40% of the shorter visible edge, with the same cap. Every normal
 * exit, including a hidden view, a detached activity, null data or no map, clears the fragment's
 * isUpdating flag.
 */
package app.ephemeris3;

import android.location.Location;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import com.drarozo.fotoapp.R;

import app.astro.RiseSetResult;
import app.ephemeris.CelestialBody;
import app.ephemeris.CelestialDataSet;
import app.ephemeris.CelestialResult;
import app.ephemeris.MapGeoUtils;
import app.ui.DateTimeFormats;
import logging.Logger2;
import map.MarkerClusterData;
import kotlin.jvm.internal.Intrinsics;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

import java.util.List;

/**
 * Redraws the ephemeris overlay from one data set: removes what the previous run drew, draws lines
 * and markers for each celestial body, places the location marker, updates the info text and moves
 * the camera if a position was given. Runs on the main thread.
 */
public final class EphemerisUpdateCoroutine implements Runnable {
  /**
   * When null or not shown, run skips all drawing and only clears the update flag.
   */
  public final View view;
  /**
   * When null, the camera is left where it is.
   */
  public final CameraPosition cameraPosition;
  public final EphemerisFragment fragment;
  /**
   * When null, nothing is removed or drawn.
   */
  public final CelestialDataSet ephemerisData;

  public EphemerisUpdateCoroutine(View view, EphemerisFragment ephemerisFragment,
      CelestialDataSet celestialDataSet, CameraPosition cameraPosition) {
    this.view = view;
    this.fragment = ephemerisFragment;
    this.ephemerisData = celestialDataSet;
    this.cameraPosition = cameraPosition;
  }

  @Override
  public final void run() {
    View view2 = this.view;
    // All drawing needs an existing, shown view and a fragment that still has an activity;
    // otherwise control falls straight through to the flag reset at the end.
    if (view2 != null && view2.isShown() && fragment.getActivity() != null) {
      EphemerisFragment ephemerisFragment = this.fragment;
      CelestialDataSet celestialDataSet = this.ephemerisData;
      CameraPosition cameraPosition = this.cameraPosition;
      if (celestialDataSet != null) {
        // A null map skips the whole redraw, so the previous run's lines and markers stay on the
        // map.
        GoogleMap mapHost = ephemerisFragment.mapHolder.getMap(null);
        if (mapHost != null) {
          // The previous run's polylines are in this list. They are removed and the list is
          // cleared before this run adds its own lines, so lines do not build up.
          List<Polyline> arrayList = ephemerisFragment.tileOverlaysToRemove;
          for (Polyline polyline : arrayList) {
            polyline.remove();
          }
          arrayList.clear();
          // The body markers are handled the same way, since each run recreates them below.
          List<Marker> arrayList2 = ephemerisFragment.markersToRemove;
          for (Marker mapMarkerHandle : arrayList2) {
            mapMarkerHandle.remove();
          }
          arrayList2.clear();
          // The observer's location is where every line starts and the base point for the body
          // icons.
          Location location = celestialDataSet.getLocation();
          double latitude = location.getLatitude();
          double longitude = location.getLongitude();
          LatLng latLng = new LatLng(latitude, longitude);
          VisibleRegion visibleRegion = mapHost.getProjection().getVisibleRegion();
          Intrinsics.checkNotNullExpressionValue(visibleRegion, "proj.visibleRegion");
          LatLngBounds latLngBounds = visibleRegion.latLngBounds;
          Intrinsics.checkNotNullExpressionValue(latLngBounds, "visible.latLngBounds");
          // If a bounds corner is null, its Location keeps the coordinates it was constructed
          // with.
          Location location2 = new Location("LatLng");
          LatLng latLng2 = latLngBounds.northeast;
          if (latLng2 != null) {
            location2.setLatitude(latLng2.latitude);
            location2.setLongitude(latLng2.longitude);
          }
          Location location3 = new Location("LatLng");
          LatLng latLng3 = latLngBounds.southwest;
          if (latLng3 != null) {
            location3.setLatitude(latLng3.latitude);
            location3.setLongitude(latLng3.longitude);
          }
          // Diagonal of the visible area in metres, from the northeast to the southwest corner; a
          // view 12 km across corner to corner gives about 12000.
          double distanceTo = location2.distanceTo(location3);
          // A zero diagonal draws nothing new, but the old lines and markers have already been
          // removed above, so the map is left without them.
          if (distanceTo <= 0.0d) {
            if (Logger2.level() > 0) {
              Logger2.warn("No longest distance (<=0)", (Throwable) null);
            }
          } else {
            // Line length in metres: the full diagonal, but at most 500 km, so a 2000 km view
            // still gives 500000 m lines.
            double min = Math.min(distanceTo, 500000.0d);
            // This is the southeast corner, with the south latitude and the east longitude.
            LatLng latLng4 = new LatLng(latLngBounds.southwest.latitude, latLngBounds.northeast.longitude);
            Location location4 = new Location("LatLng");
            location4.setLatitude(latLngBounds.southwest.latitude);
            location4.setLongitude(latLngBounds.southwest.longitude);
            Location location5 = new Location("LatLng");
            location5.setLatitude(latLng4.latitude);
            location5.setLongitude(latLng4.longitude);
            // Length of the south edge, from the southwest to the southeast corner.
            double distanceTo2 = location4.distanceTo(location5);
            Location location6 = new Location("LatLng");
            location6.setLatitude(latLngBounds.northeast.latitude);
            location6.setLongitude(latLngBounds.northeast.longitude);
            Location location7 = new Location("LatLng");
            location7.setLatitude(latLng4.latitude);
            location7.setLongitude(latLng4.longitude);
            // The shorter of the south edge and the east edge, which runs from the northeast to
            // the southeast corner.
            double min2 = Math.min(distanceTo2, location6.distanceTo(location7));
            // A view 10 km wide and 20 km tall gives min2 = 10000 and places the icons 4000 m from
            // the location.
            double d = 0.4d * Math.min(min2, 500000.0d);
            // The body ordinal indexes bodyData, bodyDataAlt, ephemerisRanges and selectedLatLngs,
            // so each of those arrays needs a slot for every enum constant.
            for (CelestialBody celestialBody : CelestialBody.values()) {
              // bodyResult supplies the rise and set times and the moon age and may be null; the
              // bodyDataAlt result supplies the current azimuth and elevation and must be
              // non-null, or checkNotNull throws.
              CelestialResult bodyResult = celestialDataSet.getBodyResult(celestialBody);
              CelestialResult celestialResult = celestialDataSet.bodyDataAlt[celestialBody.ordinal()].results;
              PolylineOptions polylineOptions = new PolylineOptions();
              polylineOptions.add(latLng);
              Intrinsics.checkNotNull(celestialResult);
              // Current-direction line: from the location along the body's azimuth for min metres,
              // in the current-line colour and the current stroke width.
              polylineOptions.add(
                  MapGeoUtils.destinationPoint(latLng, ((RiseSetResult) celestialResult).azimuth, min));
              polylineOptions.color(ephemerisFragment.ephemerisRanges[celestialBody.ordinal()].curLineColor);
              polylineOptions.width(ephemerisFragment.currentStrokeWidth);
              // Every added polyline is recorded so the next run can remove it.
              arrayList.add(mapHost.addPolyline(polylineOptions));
              // A set line is drawn only when bodyResult exists and has a set time; it uses the
              // set azimuth from bodyData and the default stroke width.
              if (!(bodyResult == null || ((RiseSetResult) bodyResult).setDateTime == null)) {
                PolylineOptions polylineOptions2 = new PolylineOptions();
                polylineOptions2.add(latLng);
                polylineOptions2.add(MapGeoUtils.destinationPoint(latLng,
                    celestialDataSet.bodyData[celestialBody.ordinal()].setAzimuthRad, min));
                polylineOptions2.color(ephemerisFragment.ephemerisRanges[celestialBody.ordinal()].setLineColor);
                polylineOptions2.width(ephemerisFragment.defaultStrokeWidth);
                arrayList.add(mapHost.addPolyline(polylineOptions2));
              }
              // A rise line follows the same rule, using the rise time and the rise azimuth.
              if (!(bodyResult == null || ((RiseSetResult) bodyResult).riseDateTime == null)) {
                PolylineOptions polylineOptions3 = new PolylineOptions();
                polylineOptions3.add(latLng);
                polylineOptions3.add(MapGeoUtils.destinationPoint(latLng,
                    celestialDataSet.bodyData[celestialBody.ordinal()].riseAzimuthRad, min));
                polylineOptions3.color(ephemerisFragment.ephemerisRanges[celestialBody.ordinal()].riseLineColor);
                polylineOptions3.width(ephemerisFragment.defaultStrokeWidth);
                arrayList.add(mapHost.addPolyline(polylineOptions3));
              }
              int iconRes;
              // Ordinal 0 gets a sun icon chosen by elevation, ordinal 1 a moon-phase icon, and
              // any other constant throws IllegalStateException.
              int ordinal = celestialBody.ordinal();
              if (ordinal != 0) {
                if (ordinal != 1) {
                  throw new IllegalStateException("No icon for " + celestialBody);
                }
                // Without a bodyResult the moon age counts as 0.
                double moonAge = bodyResult != null ? ((RiseSetResult) bodyResult).moonAge : 0.0d;
                boolean southern = location.getLatitude() < 0.0d;
                // The age is rounded and clamped to 0..29, so moonPhaseIcons must hold at least 30
                // entries; for example, age 29.6 rounds to 30 and is clamped to 29.
                int phaseIndex = (int) Math.round(moonAge);
                if (phaseIndex < 0) {
                  phaseIndex = 0;
                }
                if (phaseIndex >= 30) {
                  phaseIndex = 29;
                }
                int[] moonPhaseIcons = MapGeoUtils.moonPhaseIcons;
                // The moon's phase appears mirrored on the southern hemisphere.
                if (southern) {
                  // For example, index 5 becomes 24 south of the equator.
                  phaseIndex = 29 - phaseIndex;
                }
                iconRes = moonPhaseIcons[phaseIndex];
              } else {
                // An elevation of exactly zero still counts as up.
                iconRes = ((RiseSetResult) celestialResult).elevation >= 0.0d ?
                    R.drawable.ic_sun_up : R.drawable.ic_sun_down;
              }
              // The descriptor factory must be initialised (the map is ready) before the first
              // update, or this throws.
              BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(iconRes);
              // The icon point is stored on the fragment first and then read back to place the
              // marker.
              ephemerisFragment.selectedLatLngs[celestialBody.ordinal()] = MapGeoUtils.destinationPoint(
                  latLng, ((RiseSetResult) celestialResult).azimuth, d);
              LatLng latLng5 = ephemerisFragment.selectedLatLngs[celestialBody.ordinal()];
              boolean markerAdded;
              // A null position means no marker, and a warning is logged when logging is enabled.
              if (latLng5 != null) {
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(latLng5);
                // The centre anchor puts the middle of the icon on the computed point.
                markerOptions.anchor(0.5f, 0.5f);
                markerOptions.icon(bitmapDescriptor);
                Marker marker = mapHost.addMarker(markerOptions);
                // Only non-null markers are tracked for removal on the next run.
                if (marker != null) {
                  ephemerisFragment.markersToRemove.add(marker);
                }
                markerAdded = true;
              } else {
                markerAdded = false;
              }
              if (!markerAdded && Logger2.level() > 0) {
                Logger2.warn("celestialBodyMarkerLocation[" + celestialBody.ordinal() + "] is null", (Throwable) null);
              }
            }
            // Replaces the current-location marker with one at the data set's location, titled
            // with its label. A missing label or any other failure here is logged and does not
            // stop the info text and camera steps below.
            try {
              String str = celestialDataSet.label;
              if (str == null) {
                throw new IllegalStateException("locationName has not been initialized");
              }
              SearchResult searchResult = new SearchResult(latLng, str);
              MarkerClusterData markerClusterData = ephemerisFragment.getCurrentLocationMarkers();
              markerClusterData.clearAll();
              markerClusterData.addItem(searchResult, false);
            } catch (Exception e2) {
              if (Logger2.level() > 0) {
                Logger2.error("updateEphemeris: Can't create marker", e2);
              }
            }
            // The info line reads "date time [zone id]", with both parts formatted in the data
            // set's own zone.
            if (ephemerisFragment.ephemerisInfoView != null) {
              ZonedDateTime dateTime = celestialDataSet.getDateTime();
              ZoneId zone = dateTime.getZone();
              TextView textView = ephemerisFragment.ephemerisInfoView;
              Intrinsics.checkNotNull(textView);
              Object[] objArr = new Object[3];
              DateTimeFormatter dateTimeFormatter = DateTimeFormats.shortDateFormatter;
              Intrinsics.checkNotNullExpressionValue(zone, "tz");
              String format = dateTime.format(dateTimeFormatter.withZone(zone));
              Intrinsics.checkNotNullExpressionValue(format, "c.format(shortDateFormat.withZone(tz))");
              objArr[0] = format;
              String format2 = dateTime.format(DateTimeFormats.shortTimeFormatter.withZone(zone));
              Intrinsics.checkNotNullExpressionValue(format2, "c.format(shortTimeFormat.withZone(tz))");
              objArr[1] = format2;
              objArr[2] = zone.getId();
              String format3 = String.format("%s %s [%s]", objArr);
              Intrinsics.checkNotNullExpressionValue(format3, "format(format, *args)");
              textView.setText(format3);
            }
            // The camera moves last, after all drawing is done.
            if (cameraPosition != null) {
              ephemerisFragment.moveCamera(cameraPosition);
            }
          }
        }
      }
    }
    // An exception thrown before this point leaves the flag set.
    this.fragment.isUpdating = false;
  }
}
