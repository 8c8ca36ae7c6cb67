/*
 * Reacts to a new list of waypoints for a track by drawing them on a map. With at least one point
 * and a map view still held by the loader, it hides the placeholder image, creates the map view's
 * delegate under a relaxed StrictMode thread policy, and requests the map with a TrackMapCallback
 * that renders the points. With a null or empty list it shows a no-waypoints image and logs a
 * warning.
 */
package app.tracks;

import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.maps.MapView;
import com.drarozo.fotoapp.R;

import java.util.List;

import delegates.CreateAction;
import delegates.DelegateHelper;
import delegates.ViewDelegate;
import mapwrappers.MapDelegate;
import mapwrappers.MapViewDelegate;
import preconditions.Checks;
import app.track.Track;

/** Observes the waypoints of a track and renders them on a map. */
public final class TrackMapImageObserver implements androidx.lifecycle.j0_2 {
    public final StaticMapLoader host;

    /** The track that owns the waypoints. */
    public final Track track;

    public final ImageView imageView;
    public final MapImageLoader mapRef;

    public TrackMapImageObserver(StaticMapLoader host, ImageView imageView, Track track, MapImageLoader mapImageLoader) {
        this.host = host;
        this.imageView = imageView;
        this.track = track;
        this.mapRef = mapImageLoader;
    }

    /**
     * Receives the waypoint list; null and empty lists both take the else branch.
     */
    @Override public void b(Object o) {
        List rawPoints = (List) o;
        StaticMapLoader host = this.host;
        ImageView imageView = this.imageView;
        Track trackToCancel = this.track;

        if (rawPoints != null && rawPoints.size() >= 1) {
            // When get() returns null nothing is drawn and the image view is left as it is.
            MapView mapRef = (MapView) this.mapRef.holderRef.get();
            if (mapRef != null) {
                MapDelegate delegator = mapRef.a;
                if (imageView != null) {
                    imageView.setVisibility(View.GONE);
                }

                // Disk and network checks are lifted only while the delegate is created; the
                // previous policy is restored in the finally block even if creation throws.
                StrictMode.ThreadPolicy policy = StrictMode.getThreadPolicy();
                StrictMode.ThreadPolicy lax = new StrictMode.ThreadPolicy.Builder(policy).permitAll().build();
                StrictMode.setThreadPolicy(lax);

                try {
                    delegator.runWhenCreated(null, new CreateAction(delegator, null));
                    if (delegator.delegate == null) {
                        // Called when creation still left no delegate.
                        DelegateHelper.onDelegateMissing(mapRef);
                    }
                } finally {
                    StrictMode.setThreadPolicy(policy);
                }

                /* now wire up the map and draw thumbnail */
                TrackMapCallback mapCallback = new TrackMapCallback(host, mapRef, rawPoints, trackToCancel);
                // Throws unless on the main thread, so this observer must be called there.
                Checks.checkMainThread("getMapAsync() must be called on the main thread");
                ViewDelegate map = delegator.delegate;
                if (map != null) {
                    ((MapViewDelegate) map).getMapAsync(mapCallback);
                } else {
                    // Without a delegate the callback is queued and runs once the map becomes
                    // available.
                    delegator.pendingCallbacks.add(mapCallback);
                }
            }
        } else {
            if (imageView != null) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.icon_image_no_waypoints);
            }

            Log.w("TrackMapImageManager", "loadMapLite: track " + trackToCancel.id + " does not have any waypoints");
        }
    }
}
