package app.tracks;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zza;
import com.google.android.gms.internal.maps.zzc;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.Iterator;
import java.util.List;

import app.report.CodepointRanges;
import geo.GeoUtils;
import geometry.Comparisons;
import geoutil.WaypointConverter;
import listutil.Lists;
import mapinternal.UiSettingsDelegate;
import mapoptions.MarkerOptions;
import mapoptions.PolylineOptions;
import mapwrappers.ApertureCallback;
import mapwrappers.ExecutionService;
import com.google.android.gms.maps.GoogleMap;
import mapwrappers.MapReadyCallback;
import app.cluster2.TrackingMarker;
import preconditions.Checks;
import app.track.Track;
import widgets.ApertureSpinner;

/**
 * The callback called when the map of a {@link MapView} is ready to be used. A reference
 * to the {@link StaticMapLoader} and to the observed waypoints is retained.
 */
public final class TrackMapCallback implements MapReadyCallback {
    public final StaticMapLoader host;

    public final MapView map;
    public final List points;
    public final Track track;

    public TrackMapCallback(StaticMapLoader host, MapView map, List points, Track track) {
        this.host = host;
        this.map = map;
        this.points = points;
        this.track = track;
    }

    @Override
    public void onMapReady(GoogleMap mapHost) {
        ExecutionService.initialize(this.host.getApplicationContext());
        this.host.workers[0] = mapHost;
        mapHost.getUiSettings().n(false);
        mapHost.getUiSettings().o(false);
        android.support.v4.media.session.i_2 uiSettings = mapHost.getUiSettings();
        uiSettings.getClass();

        try {
            int i = 0;
            if (i != 0) throw (RemoteException)null;

            zza delegate = (UiSettingsDelegate)uiSettings.b;
            Parcel parcel = delegate.zza();
            parcel.writeInt(0);

            delegate.zzc(18, parcel);
        } catch (RemoteException e) {
            // A remote failure is rethrown unchecked, so onMapReady stops there.
            throw new androidx.fragment.app.b0_2(e);
        }

        this.map.setClickable(false);

        /* sample points so that overlay renders quickly (precision is not critical) */
        List<LatLng> points = WaypointConverter.toLatLngs(this.points);
        List<LatLng> sampled = points;

        // Each try samples the full list again, with sampleSize doubling from 0.5 to 256. It stops
        // at 100 points or fewer, or after 10 tries. An exception keeps the last completed sample.
        int samplingTries = 10;
        double sampleSize = 0.5;
        try {
            while (sampled.size() > 100 && samplingTries-- > 0) {
                sampled = GeoUtils.sample(points, sampleSize);
                sampleSize *= 2.0;
            }
        } catch (Exception _ignore) {
        }

        /* render track as an overlay and add markers for start and end points */
        PolylineOptions polylineOptions;
        // With no points, no line or markers are drawn.
        if (points.size() > 0) {
            polylineOptions = new PolylineOptions();

            /* draw the line path for the sampled route */
            Iterator<LatLng> it = sampled.iterator();
            while (it.hasNext()) {
                LatLng point = it.next();
                List pathPoints = polylineOptions.points;
                Checks.checkNotNull(pathPoints, "point must not be null.");
                pathPoints.add(point);
            }
            this.host.workers[0].addPolyline(polylineOptions);

            /* add a waypoint mark for starting point and end point of track */
            LatLng startPosition = points.get(0);
            TrackingMarker startMarker = new TrackingMarker(startPosition, this.host, 1);

            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(startPosition);
            markerOptions.icon = startMarker.getIconDescriptor(this.host);
            mapHost.addMarker(markerOptions);

            // A track whose sample has a single point gets only the start marker.
            if (sampled.size() > 1) {
                LatLng endPosition = (LatLng) Lists.getFromEnd(points, 1);
                TrackingMarker endMarker = new TrackingMarker(endPosition, this.host, 0);
                markerOptions = new MarkerOptions();
                markerOptions.position(endPosition);
                markerOptions.icon = endMarker.getIconDescriptor(this.host);
                mapHost.addMarker(markerOptions);
            }
        }

        mapHost.setMapType(1);

        /* compute centerpoint based on all tracking waypoints */
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        List<LatLng> allPoints = points;
        for (LatLng point : allPoints) {
            bounds.include(point);
        }

        LatLngBounds defaultBounds = bounds.build();

        double centerLatitude  = (defaultBounds.southwest.latitude + defaultBounds.northeast.latitude) / 2.0;
        // If northeast is west of southwest, the bounds cross the 180° meridian, so 360 is added.
        // For example, SW 170 and NE -170 give (190 + 170) / 2 = 180.
        double centerLongitude = ((defaultBounds.northeast.longitude >= defaultBounds.southwest.longitude ?
            defaultBounds.northeast.longitude : defaultBounds.northeast.longitude + 360.0) + defaultBounds.southwest.longitude) / 2.0;

        LatLng centerPoint = new LatLng(centerLatitude, centerLongitude);

        double diagonalLength = StaticMapLoader.diagonalLength;

        // Two points at diagonalLength from the centre, at bearings 45° and 225°, widen the
        // bounds. This way a short or single-point track still gets a minimum view.
        bounds.include(Comparisons.computeOffset(centerPoint, diagonalLength, 45.0));
        bounds.include(Comparisons.computeOffset(centerPoint, diagonalLength, 225.0));
        // Zero padding, so the bounds fill the view.
        mapHost.moveCamera(CodepointRanges.newLatLngBounds(bounds.build(), 0));

        /* register a callback with the map that receives the host, the map and the track */
        ApertureSpinner spinner = new ApertureSpinner(this.host, mapHost, this.track, 16);
        zza mapDelegate = mapHost.delegate;

        try {
            int i = 0;
            if (i != 0) throw (RemoteException)null;
            ApertureCallback apertureCallback = new ApertureCallback(spinner);
            Parcel data = mapDelegate.zza();
            zzc.zze(data, apertureCallback);
            Parcel parcel = data;
            mapDelegate.zzc(42, parcel);
        } catch (RemoteException ex) {
            // A remote failure is rethrown unchecked.
            throw new androidx.fragment.app.b0_2(ex);
        }

        long trackId = this.track.id;
    }
}
