/*
 * Moves the map camera as a MapTask, in one of four ways chosen by the constructor. Kind 0
 * restores a position saved in a Bundle, kind 1 turns a CameraPosition into a CameraUpdate, kind 2
 * applies a CameraUpdate, and kind 3 centres on the first search result. Kind 1 does not move the
 * map itself; it queues a new kind 2 command on the fragment's mapExecutor, so both paths end in
 * the kind 2 branch and its retry after layout. Errors in kinds 1 and 2 are logged and not
 * rethrown.
 */
package map;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;

import app.animation.ViewLayoutListener;
import com.google.android.gms.maps.GoogleMap;
import app.ephemeris3.SearchMapFragment;
import app.ephemeris3.SearchResult;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.drarozo.android.fw.tracking.ui.map.MapFragment;

import logging.Logger2;

import java.util.List;

public final class MapCameraCommand extends MapTask {
   /**
    * Kinds do not follow constructor order: Bundle is 0, CameraPosition 1, CameraUpdate 2 and
    * search results 3.
    */
   public final int kind;
   public final MapFragment fragment;
   public final Object argument;

   public MapCameraCommand(MapFragment fragment, Bundle bundle) {
      super(fragment, 2, "moveCamera");
      this.kind = 0;
      this.fragment = fragment;
      this.argument = bundle;
   }

   public MapCameraCommand(MapFragment fragment, CameraUpdate update) {
      super(fragment, 2, "moveCamera-CameraUpdate");
      this.kind = 2;
      this.fragment = fragment;
      this.argument = update;
   }

   public MapCameraCommand(MapFragment fragment, CameraPosition position) {
      super(fragment, 2, "moveCamera-CameraPosition");
      this.kind = 1;
      this.fragment = fragment;
      this.argument = position;
   }

   public MapCameraCommand(SearchMapFragment fragment, List results) {
      super(fragment, 2, "showSearchResultLocations");
      this.kind = 3;
      this.fragment = fragment;
      this.argument = results;
   }

   @Override
   public final void runOnMap(GoogleMap map) {
      int kind = this.kind;
      SearchResult firstResult = null;
      View view = null;
      Object argument = this.argument;
      MapFragment fragment = this.fragment;
      switch (kind) {
      case 0: {
         Bundle bundle = (Bundle) argument;
         // getParcelable returns null when the key is absent, and that null is passed on to
         // fragment.moveCamera.
         fragment.moveCamera((CameraPosition) bundle.getParcelable("MapFragment.mapCameraPosition"));
         return;
      }
      case 1:
         try {
            CameraPosition position = (CameraPosition) argument;
            // A null position throws NullPointerException with this message, and the catch below
            // logs it instead of moving the camera.
            Intrinsics.checkNotNull(position, "cameraPosition must not be null");
            CameraUpdate update = CameraUpdateFactory.newCameraPosition(position);
            MapCameraCommand command = new MapCameraCommand(fragment, update);
            fragment.mapExecutor.execute(command);
         } catch (Exception e) {
            if (Logger2.level() > 0) {
               Logger2.error("moveCamera-CameraPosition", e);
            }
         }
         return;
      case 2:
         try {
            if (Logger2.level() > 0) {
               Logger2.debug("moveCamera(cu)", null);
            }
            map.moveCamera((CameraUpdate) argument);
         } catch (IllegalStateException e) {
            // The map view has no size yet; retry once its layout is done.
            Fragment mapFragment = fragment.mapFragment;
            if (mapFragment != null) {
               view = mapFragment.getView();
            }
            // If the map fragment has no view, or its observer is no longer alive, the update is
            // dropped with no retry.
            if (view != null && view.getViewTreeObserver().isAlive()) {
               ViewTreeObserver observer = view.getViewTreeObserver();
               CameraUpdate update = (CameraUpdate) argument;
               observer.addOnGlobalLayoutListener(new ViewLayoutListener(view, map, update, 1));
            }
         } catch (Exception e) {
            if (Logger2.level() > 0) {
               Logger2.debug("moveCamera-CameraPosition", e);
            }
         }
         return;
      default: {
         SearchMapFragment searchFragment = (SearchMapFragment) fragment;
         // The map screen has no search panel in this build, so there is none to hide.
         // searchFragment.searchPanel.hide();
         List results = (List) argument;
         // An empty list leaves firstResult null, so the camera does not move; results after the
         // first are ignored.
         if (results.size() > 0) {
            firstResult = (SearchResult) results.get(0);
         }
         if (firstResult != null) {
            LatLng location = firstResult.position;
            if (location != null) {
               // The CameraPosition arguments after the target are zoom, tilt and bearing, all 0
               // here.
               searchFragment.moveCamera(new CameraPosition(location, 0.0F, 0.0F, 0.0F));
            }
         }
         return;
      }
      }
   }
}
