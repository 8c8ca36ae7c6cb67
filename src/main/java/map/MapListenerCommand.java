/*
 * Applies a listener change as a MapTask. Built for an EphemerisFragment it clears the map's
 * camera-change listener; built for a MapFragment it leaves the map untouched.
 */
package map;

import app.ephemeris3.EphemerisFragment;

import com.drarozo.android.fw.tracking.ui.map.MapFragment;

public final class MapListenerCommand extends MapTask {
   public final int kind;

   public MapListenerCommand(EphemerisFragment fragment) {
      super(fragment, 2, "setOnCameraChangeListener");
      this.kind = 1;
   }

   public MapListenerCommand(MapFragment fragment) {
      super(fragment, 2, "setOnMarkerDragListener");
      this.kind = 0;
   }

   @Override
   public final void runOnMap(com.google.android.gms.maps.GoogleMap map) {
      switch (kind) {
      // Kind 0 does nothing on the map.
      case 0:
         break;
      default:
         // Removes the listener from the map.
         map.setOnCameraChangeListener(null);
         break;
      }
   }
}
