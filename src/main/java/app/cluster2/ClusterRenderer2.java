/*
 * Turns TitledItem clusters into map markers on top of the maps-utils DefaultClusterRenderer. A
 * group is drawn as a cluster only when the clustering preference is on and it holds more than one
 * item. Each single item's MarkerOptions get its title, icon, snippet and optional anchor before
 * the marker is created. The constructor inflates two layouts into separate IconGenerators and
 * keeps a reference to the multi-profile layout's image view.
 */
package app.cluster2;

import android.content.Context;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drarozo.fotoapp.R;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;

import kotlin.jvm.internal.Intrinsics;
import app.settings.ClusteringPrefs;

/**
 * Renderer that styles each item's marker and builds cluster icons from two inflated layouts.
 */
public final class ClusterRenderer2 extends DefaultClusterRenderer<TitledItem>
{
   public final Context context;
   public final GoogleMap map;
   public final int clusterImageSize;
   public final IconGenerator multiProfileGenerator;
   public final ImageView clusterImage;
   public final IconGenerator spiderProfileGenerator;

   public ClusterRenderer2(Context context, LayoutInflater inflater, GoogleMap map, ClusterManager<TitledItem> clusterManager)
   {
      super(context, map,clusterManager);
      this.context = context;
      this.map = map;
      // getDimension returns pixels as a float; the cast truncates, so 47.9 becomes 47.
      this.clusterImageSize = (int) context.getResources().getDimension(R.dimen.placemark_cluster_image);
      this.multiProfileGenerator = new IconGenerator(context);
      // Inflated with a null parent, so the root view's layout attributes are not turned into
      // layout params.
      View multiProfile = inflater.inflate(R.layout.cluster_multi_profile, (ViewGroup) null);
      this.multiProfileGenerator.setContentView(multiProfile);
      View imageView = multiProfile.findViewById(R.id.image);
      // Throws NullPointerException with this message if the layout has no view with id image.
      Intrinsics.checkNotNullExpressionValue(imageView, "multiProfile.findViewById(R.id.image)");
      this.clusterImage = (ImageView) imageView;
      this.spiderProfileGenerator = new IconGenerator(context);
      View spiderProfile = inflater.inflate(R.layout.cluster_spider_profile, (ViewGroup) null);
      this.spiderProfileGenerator.setContentView(spiderProfile);
   }

   @Override
   protected boolean shouldRenderAsCluster(Cluster<TitledItem> cluster)
   {
      Intrinsics.checkNotNullParameter(cluster, "cluster");
      boolean clusteringEnabled = ClusteringPrefs.isMarkerClusteringEnabled(context);
      // The preference is read on every call, so a changed setting applies to later calls; a group
      // of size 1 is always drawn as its single item.
      if( clusteringEnabled && cluster.getSize() > 1) return true;
      else return false;
   }

   @Override
   protected void onBeforeClusterItemRendered(TitledItem item, MarkerOptions options)
   {
      styleMarkerOptions(item, options);
   }

   /**
    * marker must be a TitledItem, or the cast throws ClassCastException. The title is set only
    * when non-null, and the icon always comes from getIconDescriptor.
    */
   public final void styleMarkerOptions(MarkerItem marker, MarkerOptions options)
   {
      Intrinsics.checkNotNullParameter(marker, "marker");
      TitledItem titledItem = (TitledItem)marker;
      String title = titledItem.title;
      if (title != null){
         options.title(title);
      }
      options.icon(marker.getIconDescriptor(context));
      // A LocationItem uses its plain description as the snippet. Any other item uses its Spanned
      // snippet, whose toString drops the styling spans.
      if ( marker instanceof LocationItem){
         String snippit = ((LocationItem)marker).description;
         if( snippit != null) options.snippet(snippit);
      } else {
         Spanned snippit = ((TitledItem)marker).snippet;
         if( snippit != null) options.snippet(snippit.toString());
      }
      Float anchorU = marker._anchorU;
      Float anchorV = marker._anchorV;
      // Both anchor values must be set; if either is null, MarkerOptions keeps its default anchor.
      if ( anchorU != null && anchorV != null){
         float u = anchorU.floatValue();
         float v = anchorV.floatValue();
         options.anchor(u, v);
      }
   }
}
