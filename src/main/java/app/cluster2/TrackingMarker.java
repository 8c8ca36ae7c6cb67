package app.cluster2;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.drarozo.fotoapp.R;

/**
 * Builds a PlaceItem whose title and int argument depend on type. Type 1 picks the start-marker
 * title and 0xffff0000; any other value picks the end-marker title and 0xff0000ff.
 */
public final class TrackingMarker extends PlaceItem
{
   public TrackingMarker(LatLng latlng, Context context, int type)
   {
      super(latlng, context, type!=1?context.getResources().getString(R.string.msg_tracking_map_title_end_marker):context.getResources().getString(R.string.msg_tracking_map_title_start_marker), type!=1?0xff0000ff:0xffff0000);
   }
}
