/*
 * Routes marker clicks and info-window clicks to one of three renderer behaviors, chosen by the
 * fixed kind value. The owner is cast to a different renderer type for each kind, so the kind
 * passed to the constructor must match the owner's actual class. Otherwise a ClassCastException is
 * thrown on the first click. For kind 0, a marker click selects the item behind the marker in the
 * renderer's fragment. For every other kind, it reports the marker's cluster to the renderer's
 * listener. Info-window clicks do no work for any kind.
 */
package app.cluster2;

import app.cluster.ClusterListener;

import app.creators.OnInfoWindowClickListener;
import app.creators.OnMarkerClickListener;

import clicks.Listener;

import com.google.maps.android.clustering.Cluster;

import kotlin.jvm.internal.Intrinsics;

import map.MapFragmentHolder;

import mapmodel.MapMarkerHandle;

import java.util.HashMap;
import java.util.Map;

public final class ClusterCallbacks implements OnMarkerClickListener, OnInfoWindowClickListener {
    /**
     * Selects the branch in both callbacks: 0 means item selection, 1 means cluster click on this
     * package's renderer, and any other value means cluster click on app.cluster.ClusterRenderer.
     */
    public final int kind;
    public final ClusterListener owner;

    public ClusterCallbacks(final ClusterListener owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Returns true only when a handler consumed the click; false lets the caller fall back to its
     * own handling.
     */
    @Override
    public boolean onMarkerClick(final MapMarkerHandle mapMarkerHandle) {
        final int kind = this.kind;
        boolean handled = false;
        final ClusterListener owner = this.owner;
        switch (kind) {
            // Kind 0 only acts when the renderer's marker holder is set, and returns whatever
            // selectItem reports, so an item the fragment rejects still yields false.
            case 0: {
                final ClusterRenderer clusterRenderer = (ClusterRenderer)owner;
                Intrinsics.checkNotNullParameter((Object)clusterRenderer, "this$0");
                final MapFragmentHolder holder = clusterRenderer.marker;
                if (holder != null) {
                    // The handle must already be registered in itemsByMarker; a missing entry
                    // makes checkNotNull throw rather than return false.
                    final Object value = ((HashMap)clusterRenderer.iconCache.itemsByMarker).get((Object)mapMarkerHandle);
                    Intrinsics.checkNotNull(value);
                    if (holder.fragment.selectItem((TitledItem)value)) {
                        handled = true;
                    }
                }
                return handled;
            }
            // Kind 1 reports the click as handled whenever a listener exists, regardless of what
            // the listener does with the cluster.
            case 1: {
                final ClusterRenderer clusterRenderer = (ClusterRenderer)owner;
                Intrinsics.checkNotNullParameter((Object)clusterRenderer, "this$0");
                final Listener listener = clusterRenderer.listener;
                if (listener != null) {
                    // markersByCluster is keyed by the marker handle and yields its Cluster; an
                    // unknown handle fails the null check below.
                    final Object value = clusterRenderer.markersByCluster.get((Object)mapMarkerHandle);
                    Intrinsics.checkNotNull(value);
                    listener.onClusterClick((Cluster)value);
                    handled = true;
                }
                return handled;
            }
            // Unlike kinds 0 and 1, this branch performs no null check on the owner.
            default: {
                final app.cluster.ClusterRenderer clusterRenderer = (app.cluster.ClusterRenderer)owner;
                final Listener listener = clusterRenderer.listener;
                if (listener != null) {
                    // The looked-up cluster is passed on without a null check, so an unregistered
                    // handle reaches the listener as null.
                    listener.onClusterClick((Cluster)((Map)clusterRenderer.tempQueue.clustersByMarker).get((Object)mapMarkerHandle));
                    handled = true;
                }
                return handled;
            }
        }
    }

    /**
     * No branch reacts to the click; kinds 0 and 1 only fail fast if the owner is null.
     */
    @Override
    public void onInfoWindowClick(final MapMarkerHandle mapMarkerHandle) {
        final int kind = this.kind;
        final ClusterListener owner = this.owner;
        switch (kind) {
            case 0: {
                Intrinsics.checkNotNullParameter((Object)(ClusterRenderer)owner, "this$0");
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter((Object)(ClusterRenderer)owner, "this$0");
                return;
            }
            default: {
                final app.cluster.ClusterRenderer clusterRenderer = (app.cluster.ClusterRenderer)owner;
                final int[] thresholds = app.cluster.ClusterRenderer.thresholds;
                clusterRenderer.getClass();
                return;
            }
        }
    }
}
