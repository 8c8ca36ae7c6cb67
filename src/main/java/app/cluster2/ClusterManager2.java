/*
 * Keeps per-cluster bookkeeping for a map and tears a cluster's record down on request. The
 * constructor converts three fixed dp spacings to pixels for the given context and reads the
 * theme's accent color. removeCluster looks up a cluster's ClusterRecord while holding the
 * clusterRecords monitor. It calls a() on each markerListeners key and zzp() on each
 * pendingRemovals entry's a field, then removes the record.
 */
package app.cluster2;

import android.content.Context;
import android.os.RemoteException;
import android.util.TypedValue;

import androidx.fragment.app.b0_2;

import com.drarozo.fotoapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import app.ui.UiUtils;

public final class ClusterManager2
{
   public static final AnimationQueueCompanion Companion = new AnimationQueueCompanion();
   public final t6.f_2 map;
   public final ClusterCallbacks2 callbacks;
   public final AnimationQueue animationQueue;
   /**
    * Maps each cluster to its ClusterRecord and also serves as the monitor for removeCluster.
    */
   public final HashMap clusterRecords;
   public final int smallSpacing;
   public final int mediumSpacing;
   public final int largeSpacing;
   public final int accentColor;

   public ClusterManager2(Context context, t6.f_2 map, ClusterCallbacks2 callbacks)
   {
      this.map = map;
      this.callbacks = callbacks;
      this.animationQueue = new AnimationQueue();
      this.clusterRecords = new HashMap();
      this.smallSpacing = UiUtils.dpToPx(context, 10);
      this.mediumSpacing = UiUtils.dpToPx(context, 30);
      this.largeSpacing = UiUtils.dpToPx(context, 48);
      final TypedValue value = new TypedValue();
      // resolveRefs true follows attribute references, so value.data holds the final resolved
      // data.
      context.getTheme().resolveAttribute(R.attr.colorAccent, value, true);
      this.accentColor = value.data;
   }


   public final void removeCluster(zc.a_2 cluster)
   {
      Object lock = clusterRecords;
      synchronized (lock)
      {
         ClusterRecord record = (ClusterRecord) clusterRecords.get(cluster);
         // An unknown cluster leaves everything untouched.
         if (record != null)
         {
            for (v6.i_2 handle : (Set<v6.i_2>) record.markerListeners.keySet())
            {
               handle.a();
            }
            record.markerListeners.clear();

            for (v6.n_2 wrapper : (ArrayList<v6.n_2>) record.pendingRemovals)
            {
               wrapper.getClass();
               try
               {
                  wrapper.a.zzp();
               }
               catch (RemoteException e)
               {
                  // A RemoteException stops the loop and is rethrown wrapped in b0_2, leaving the
                  // record in clusterRecords.
                  throw new b0_2(e);
               }
            }
            record = (ClusterRecord) clusterRecords.remove(cluster);
         }
      }
   }
}
