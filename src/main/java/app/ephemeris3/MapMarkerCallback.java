/*
 * Builds and removes cluster-map markers for lists of SearchResult on a SearchMapFragment, in one
 * of two styles chosen by type. createMarkers wraps each result that has a position in a
 * TitledItem and adds it to the fragment's ClusterManager. It re-clusters once at the end and
 * returns a map from each item back to its result. removeMarker and selectMarker both take an item
 * out of the ClusterManager; onMarkerAdded only null-checks its argument.
 */
package app.ephemeris3;

import android.text.SpannedString;

import com.google.android.gms.maps.model.LatLng;
import com.drarozo.android.fw.tracking.ui.map.MapFragment;
import com.drarozo.fotoapp.R;

import com.google.maps.android.clustering.ClusterManager;
import app.cluster2.TitledItem;
import com.google.maps.android.clustering.ClusterItem;
import map.MarkerCallback;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class MapMarkerCallback implements MarkerCallback {
  /**
   * Its map holder and ClusterManager are read on every call, so a manager set after construction
   * is picked up.
   */
  public final SearchMapFragment mapFragment;
  /**
   * 0 selects the current-location icon and anchor; any other value selects the search-result icon
   * and anchor.
   */
  public final int type;

  public MapMarkerCallback(SearchMapFragment mapFragment, int i) {
    this.type = i;
    this.mapFragment = mapFragment;
  }

  @Override // map.MarkerCallback
  public final HashMap createMarkers(ArrayList arrayList) {
    int i = this.type;
    MapFragment mapFragment = this.mapFragment;
    switch (i) {
      case 0: {
        // A null list throws; an empty list still triggers one cluster() call and returns an empty
        // map.
        Intrinsics.checkNotNullParameter(arrayList, "data");
        HashMap hashMap = new HashMap();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
          SearchResult obj = (SearchResult) it.next();
          LatLng latLng = obj.position;
          // Results without a position are skipped and do not appear in the returned map.
          if (latLng != null) {
            EphemerisPlaceholder companion = SearchMapFragment.Companion;
            // Nothing is added while the fragment's map is null.
            if (mapFragment.mapHolder.getMap(null) != null) {
              String str = obj.name;
              // A null name becomes an empty title and an empty snippet.
              if (str == null) {
                str = "";
              }
              // In this style an item is built only when a ClusterManager exists, so without one
              // the returned map stays empty.
              if (mapFragment.clusterManager != null) {
                Intrinsics.checkNotNull(latLng);
                TitledItem titledItem = new TitledItem(latLng, str);
                titledItem._icon = null;
                titledItem._iconResId = R.drawable.marker_map_current_location;
                titledItem.snippet = new SpannedString(str);
                // The anchor is given as fractions of the icon's width and height; about 0.5 and
                // 0.98 put the icon's bottom centre on the position.
                titledItem._anchorU = 0.49609375f;
                titledItem._anchorV = 0.984375f;
                ClusterManager clusterManager = mapFragment.clusterManager;
                if (clusterManager != null) {
                  clusterManager.addItem(titledItem);
                }
                // The returned map lets the caller go from a marker item back to its SearchResult.
                hashMap.put(titledItem, obj);
              }
            }
          }
        }
        EphemerisPlaceholder companion = SearchMapFragment.Companion;
        ClusterManager clusterManager = mapFragment.clusterManager;
        if (clusterManager != null) {
          // Clustering once, after all the adds, renders the new items together.
          clusterManager.cluster();
        }
        return hashMap;
      }
      default: {
        Intrinsics.checkNotNullParameter(arrayList, "data");
        HashMap hashMap = new HashMap();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
          SearchResult obj = (SearchResult) it.next();
          LatLng latLng = obj.position;
          if (latLng != null) {
            String str = obj.name;
            if (str == null) {
              str = "";
            }
            EphemerisPlaceholder companion2 = SearchMapFragment.Companion;
            if (mapFragment.mapHolder.getMap(null) != null) {
              // In this style the item is built and returned even when no ClusterManager exists;
              // it is then simply not added to one.
              TitledItem titledItem = new TitledItem(latLng, str);
              titledItem._icon = null;
              titledItem._iconResId = R.drawable.marker_map_search_result;
              titledItem.snippet = new SpannedString(str);
              // The anchor is 1/12 of the icon's width from its left edge and 15/16 of its height
              // down.
              titledItem._anchorU = 0.083333336f;
              titledItem._anchorV = 0.9375f;
              ClusterManager clusterManager2 = mapFragment.clusterManager;
              if (clusterManager2 != null) {
                clusterManager2.addItem(titledItem);
              }
              hashMap.put(titledItem, obj);
            }
          }
        }
        EphemerisPlaceholder companion2 = SearchMapFragment.Companion;
        ClusterManager clusterManager2 = mapFragment.clusterManager;
        if (clusterManager2 != null) {
          clusterManager2.cluster();
        }
        return hashMap;
      }
    }
  }

  @Override // map.MarkerCallback
  public final void removeMarker(ClusterItem clusterItem) {
    int i = this.type;
    switch (i) {
      case 0:
        selectMarker((TitledItem) clusterItem);
        return;
      default:
        selectMarker((TitledItem) clusterItem);
        return;
    }
  }

  @Override // map.MarkerCallback
  public final void onMarkerAdded(Object obj) {
    int i = this.type;
    switch (i) {
      case 0: {
        SearchResult searchResult = (SearchResult) obj;
        switch (i) {
          case 0:
            Intrinsics.checkNotNullParameter(searchResult, "data");
            return;
          default:
            Intrinsics.checkNotNullParameter(searchResult, "data");
            return;
        }
      }
      default: {
        SearchResult searchResult = (SearchResult) obj;
        switch (i) {
          case 0:
            Intrinsics.checkNotNullParameter(searchResult, "data");
            return;
          default:
            Intrinsics.checkNotNullParameter(searchResult, "data");
            return;
        }
      }
    }
  }

  /**
   * Removes the item from the ClusterManager, if one exists, without calling cluster(); a null
   * item throws.
   */
  public final void selectMarker(TitledItem titledItem) {
    int i = this.type;
    MapFragment mapFragment = this.mapFragment;
    switch (i) {
      case 0: {
        Intrinsics.checkNotNullParameter(titledItem, "marker");
        EphemerisPlaceholder companion = SearchMapFragment.Companion;
        ClusterManager clusterManager = mapFragment.clusterManager;
        if (clusterManager != null) {
          clusterManager.removeItem(titledItem);
        }
        return;
      }
      default: {
        Intrinsics.checkNotNullParameter(titledItem, "marker");
        EphemerisPlaceholder companion2 = SearchMapFragment.Companion;
        ClusterManager clusterManager2 = mapFragment.clusterManager;
        if (clusterManager2 != null) {
          clusterManager2.removeItem(titledItem);
        }
        return;
      }
    }
  }
}
