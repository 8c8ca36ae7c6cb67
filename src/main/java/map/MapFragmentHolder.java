/*
 * Holds a fixed reference to one MapFragment and nothing else.
 */
package map;

import com.drarozo.android.fw.tracking.ui.map.MapFragment;

public final class MapFragmentHolder {
   public final MapFragment fragment;

   public MapFragmentHolder(MapFragment fragment) {
      this.fragment = fragment;
   }
}
