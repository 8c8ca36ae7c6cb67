/*
 * Moves one marker from a start LatLng to an end LatLng while a ValueAnimator runs, serving as
 * both its update listener and its end listener. Each frame interpolates latitude linearly and
 * longitude along the shorter arc, then passes the point to b on the object taken from
 * marker.getMarker() at construction. At the end, the MarkerState is set to the final position.
 */
package app.cluster2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.google.android.gms.maps.model.LatLng;

import kotlin.jvm.internal.Intrinsics;

public final class MarkerAnimation extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener
{
   public final MarkerState marker;
   public final LatLng startPosition;
   public final LatLng endPosition;
   public final v6.i_2 renderer;

   public MarkerAnimation(MarkerState marker, LatLng startPosition, LatLng endPosition)
   {
      this.marker = marker;
      this.startPosition = startPosition;
      this.endPosition = endPosition;
      this.renderer = marker.getMarker();
   }

   @Override
   public void onAnimationUpdate(ValueAnimator valueAnimator){
      Intrinsics.checkNotNullParameter(valueAnimator, "valueAnimator");
      double fraction = valueAnimator.getAnimatedFraction();

      double lat = (endPosition.latitude - startPosition.latitude) * fraction + startPosition.latitude;
      double lng = endPosition.longitude - startPosition.longitude;
      // Take the shorter way across the antimeridian.
      if( Math.abs(lng) > 180.0){
         lng -=Math.signum(lng)*360;
      }
      lng = lng * fraction + startPosition.longitude;
      LatLng newPosition = new LatLng(lat, lng);
      renderer.b(newPosition);
   }

   @Override
   public void onAnimationEnd(Animator animation)
   {
      Intrinsics.checkNotNullParameter(animation, "animation");
      // Only here is MarkerState updated; intermediate frames go through renderer.b alone.
      marker.setPosition(endPosition);
   }
}
