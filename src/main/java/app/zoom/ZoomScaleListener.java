/*
 * Handles pinch zoom. Each scale event multiplies the stored zoom factor by the gesture factor and
 * clamps the result. The clamped factor then resizes the drawing bounds and viewport of the view
 * reached through the zoom state.
 */
package app.zoom;

import android.graphics.RectF;
import android.view.ScaleGestureDetector;

import fq.DrawState;

import app.touch.DrawableHolder;

import me.panavtec.drawableview.DrawableView;

import app.text.GlyphWidthCache;

import v6.ZoomState;

public final class ZoomScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

   /**
    * This must be assigned before the first gesture, because onScale reads it with no null check.
    */
   public ZoomState zoomState;


   /**
    * Returning true marks each event as handled, so each factor is relative to the previous event
    * and multiplying builds up the total zoom.
    */
   public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
      float scale = scaleGestureDetector.getScaleFactor();
      ZoomState state = this.zoomState;
      // For example, scale 2.0 times a factor of 1.5 gives 3.0; with maxScale 2.5 the clamp below
      // leaves 2.5.
      float scaled = state.scale * scale;
      state.scale = scaled;
      // Keep the zoom level within the allowed range.
      state.scale = Math.max(state.minScale, Math.min(scaled, state.maxScale));
      scale = this.zoomState.scale;
      ZoomState zoom = this.zoomState;
      Aperture aperture = (Aperture)zoom.d;
      DrawableView view = (DrawableView)aperture;
      GlyphWidthCache cache = (GlyphWidthCache)view.b;
      float width = cache.lineHeight * scale;
      RectF bounds = (RectF)cache.direction;
      bounds.right = width;
      float height = cache.baseline * scale;
      bounds.bottom = height;
      DrawableHolder holder = (DrawableHolder)cache.paint;
      DrawableView targetView = (DrawableView)holder;
      DrawState drawState = targetView.d;
      RectF viewport = drawState.g;
      float ratio = drawState.e;
      // The viewport is the scaled size divided by drawState.e; a width of 600 with a ratio of 2
      // gives a right edge of 300.
      viewport.right = width / ratio;
      viewport.bottom = height / ratio;
      ((DrawableView)holder).G.e = bounds;
      view.d.e = scale;
      view.G.c = scale;
      return true;
   }

   /**
    * Returning true lets the detector go on and deliver onScale events for this gesture.
    */
   public final boolean onScaleBegin(ScaleGestureDetector detector) {
      return true;
   }

   public final void onScaleEnd(ScaleGestureDetector detector) {}
}
