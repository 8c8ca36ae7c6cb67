package app.cluster2;

import android.content.Context;
import android.os.RemoteException;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.b0_2;

import com.drarozo.fotoapp.R;

import java.util.ArrayList;
import java.util.Set;

import map.MapFragmentHolder;
import coroutines.g_2;
import app.settings.ClusteringPrefs;
import app.settings.MapPreferenceScreen;

/**
 * Renderer that owns its own ClusterManager2 and builds cluster icons from two inflated layouts.
 */
public final class ClusterRenderer2 extends ClusterRenderer implements ClusterItemHolder
{
   public final Context context;
   public final t6.f_2 map;
   public final ClusterManager2 clusterManager;
   public final int clusterImageSize;
   public final gd.b_2 multiProfileGenerator;
   public final ImageView clusterImage;
   public final gd.b_2 spiderProfileGenerator;
   public MapFragmentHolder currentCluster;

   public ClusterRenderer2(Context context, LayoutInflater inflater, t6.f_2 map, ClusterManager clusterManager)
   {
      super(context, map,clusterManager);
      this.context = context;
      this.map = map;
      // A new ClusterManager2. The clusterManager argument goes only to the superclass.
      this.clusterManager = new ClusterManager2(context, map, new ClusterCallbacks2(this));
      // getDimension returns pixels as a float; the cast truncates.
      this.clusterImageSize = (int) context.getResources().getDimension(R.dimen.placemark_cluster_image);
      this.multiProfileGenerator = new gd.b_2(context);
      // Inflated with no parent, so the XML root's layout params are not applied.
      View multiProfile = inflater.inflate(R.layout.cluster_multi_profile, (ViewGroup) null);
      this.multiProfileGenerator.c(multiProfile);
      View imageView = multiProfile.findViewById(R.id.image);
      g_2.l(imageView, "multiProfile.findViewById(R.id.image)");
      this.clusterImage = (ImageView) imageView;
      this.spiderProfileGenerator = new gd.b_2(context);
      View spiderProfile = inflater.inflate(R.layout.cluster_spider_profile, (ViewGroup) null);
      this.spiderProfileGenerator.c(spiderProfile);
   }

   @Override
   public void updateClusters(Set clusters) {
      g_2.m(clusters, "clusters");
      ClusterManager2 mgr = this.clusterManager;
      synchronized (mgr.clusterRecords){
         clearRecords:
         {
            for (zc.a_2 cluster : (Set<zc.a_2>) mgr.clusterRecords.keySet()){
               ClusterRecord record = (ClusterRecord) mgr.clusterRecords.get(cluster);
               // A missing record stops the cleanup and leaves the records in place.
               if( record == null) break clearRecords;
               for (v6.i_2 handle : (Set<v6.i_2>) record.markerListeners.keySet())
               {
                  handle.a();
               }
               record.markerListeners.clear();

               for (v6.n_2 wrapper : (ArrayList<v6.n_2>) record.pendingRemovals)
               {
                  // A RemoteException escapes unchecked, skipping both the map clear and the
                  // superclass update.
                  try
                  {
                     wrapper.a.zzp();
                  }
                  catch (RemoteException e)
                  {
                     throw new b0_2(e);
                  }
               }
            }
            mgr.clusterRecords.clear();
         }
         }
      super.updateClusters(clusters);
   }

   @Override
   public void onShow(){

   }

   @Override
   public void onHide(){

   }

   @Override
   public void bind(MapFragmentHolder v) {
      currentCluster = v;
      marker = v;
   }

   @Override
   public boolean shouldCluster(zc.a_2 cluster)
   {
      g_2.m(cluster, "cluster");
      MapPreferenceScreen.Companion.getClass();
      boolean clusteringEnabled = ClusteringPrefs.isMarkerClusteringEnabled(context);
      if( clusteringEnabled && cluster.b() > 1) return true;
      else return false;
   }

   /**
    * Copies title, icon, snippet and anchor into options. Null values leave the existing option
    * untouched. Every marker passed here must be a TitledItem, or the cast throws.
    */
   public final void styleMarkerOptions(MarkerItem marker, v6.j_2 options)
   {
      g_2.m(marker, "marker");
      TitledItem titledItem = (TitledItem)marker;
      String title = titledItem.title;
      if (title != null){
         options.b =title;
      }
      options.d = marker.getIconDescriptor(context);
      // LocationItem uses its plain description. Other items turn their Spanned snippet into text,
      // dropping styling.
      if ( marker instanceof LocationItem){
         String snippit = ((LocationItem)marker).description;
         if( snippit != null) options.c = snippit;
      } else {
         Spanned snippit = ((TitledItem)marker).snippet;
         if( snippit != null) options.c = snippit.toString();
      }
      Float anchorU = marker.anchorU;
      Float anchorV = marker.anchorV;
      // Anchors are applied only as a pair; one alone is ignored.
      if ( anchorU != null && anchorV != null){
         float u = anchorU.floatValue();
         float v = anchorV.floatValue();
         options.e = u;
         options.E = v;
      }
   }
}
