/*
 * Moves one marker from one position to another frame by frame, acting as both update listener and
 * end listener of a ValueAnimator. Each frame interpolates latitude linearly and longitude along
 * the shorter way around the globe. When the animation ends, the marker state takes the target
 * position. If removeOnEnd is set, the marker is also dropped from the renderer tables and the
 * callback store.
 */
package app.cluster2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import app.handles.CallbackRouter;

import com.google.android.gms.maps.model.LatLng;

import java.util.HashMap;

import shared.SharedStatement;

import kotlin.jvm.internal.Intrinsics;

import mapmodel.MapMarkerHandle;

import collections.Comparisons;

import com.google.maps.android.clustering.Cluster;

public final class MarkerAnimator extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Must be set before a removing animation ends; onAnimationEnd null-checks it only when
     * removeOnEnd is true.
     */
    public CallbackRouter clusterCallback;
    public final ClusterRenderer clusterer;
    public final LatLng from;
    public final MapMarkerHandle marker;
    public boolean removeOnEnd;
    public final MarkerState state;
    public final LatLng to;

    public MarkerAnimator(final ClusterRenderer clusterer, final MarkerState state, final LatLng from, final LatLng to) {
        super();
        Intrinsics.checkNotNullParameter((Object)from, "from");
        this.clusterer = clusterer;
        this.state = state;
        this.from = from;
        this.to = to;
        this.marker = state.marker;
    }

    @Override
    public final void onAnimationEnd(final Animator animator) {
        Intrinsics.checkNotNullParameter((Object)animator, "animation");
        // Mirrors ClusterHandler.removeMarker, but removes the handle from clusterCallback instead
        // of cameraEvents.handles, and looks up the cluster before markersByCluster drops the
        // handle.
        if (this.removeOnEnd) {
            final ClusterRenderer clusterer = this.clusterer;
            final HashMap markersByCluster = clusterer.markersByCluster;
            final MapMarkerHandle mapMarkerHandle = this.marker;
            final Cluster cluster = (Cluster)markersByCluster.get((Object)mapMarkerHandle);
            final HashMap optionsByCluster = clusterer.optionsByCluster;
            Comparisons.checkNotNull(optionsByCluster);
            optionsByCluster.remove((Object)cluster);
            clusterer.iconCache.remove((Object)mapMarkerHandle);
            clusterer.markersByCluster.remove((Object)mapMarkerHandle);
            final SharedStatement clusterCallback = this.clusterCallback;
            Intrinsics.checkNotNull((Object)clusterCallback);
            clusterCallback.remove((Object)mapMarkerHandle);
        }
        // The state is updated whether or not the marker was removed.
        final MarkerState state = this.state;
        final LatLng to = this.to;
        state.getClass();
        Intrinsics.checkNotNullParameter((Object)to, "<set-?>");
        state.position = to;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        Intrinsics.checkNotNullParameter((Object)valueAnimator, "valueAnimator");
        final float animatedFraction = valueAnimator.getAnimatedFraction();
        final LatLng to = this.to;
        final double toLatitude = to.latitude;
        final LatLng from = this.from;
        final double fromLatitude = from.latitude;
        final double fraction = animatedFraction;
        // Latitude moves linearly; for example, from 10 to 20 at fraction 0.25 gives 12.5.
        final double latitude = fraction * (toLatitude - fromLatitude) + fromLatitude;
        final double lngDelta = to.longitude - from.longitude;
        double wrappedDelta = lngDelta;
        // Take the short way around the antimeridian
        if (Math.abs(lngDelta) > 180.0) {
            // For example, from 170 to -170 the delta of -340 becomes 20, so at fraction 0.5 the
            // longitude is 180, which LatLng normalizes to -180.
            wrappedDelta = lngDelta - Math.signum(lngDelta) * 360;
        }
        final LatLng latLng = new LatLng(latitude, wrappedDelta * fraction + from.longitude);
        this.marker.setPosition(latLng);
    }
}
