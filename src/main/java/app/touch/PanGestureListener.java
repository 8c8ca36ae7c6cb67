/*
 * Pans a rectangle with two fingers. On a scroll with two pointers down, onScroll moves the RectF
 * in state.cache by the scroll distances and clamps it inside the RectF in state.direction. It
 * then hands that same rectangle to the DrawableView in state.paint. The state field must be set
 * before any scroll arrives.
 */
package app.touch;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;

import app.text.GlyphWidthCache;

import me.panavtec.drawableview.DrawableView;

public final class PanGestureListener implements GestureDetector.OnGestureListener {
    public GlyphWidthCache state;

    @Override 
    public final boolean onDown(final MotionEvent motionEvent) {
        return true;
    }

    @Override 
    public final void onShowPress(final MotionEvent motionEvent) {
    }

    @Override 
    public final void onLongPress(final MotionEvent motionEvent) {
    }

    @Override 
    public final boolean onSingleTapUp(final MotionEvent motionEvent) {
        return false;
    }

    @Override 
    public final boolean onFling(final MotionEvent motionEvent, final MotionEvent motionEvent2, final float velocityX, final float velocityY) {
        return false;
    }

    @Override 
    public final boolean onScroll(final MotionEvent motionEvent, final MotionEvent motionEvent2, final float distanceX, final float distanceY) {
        final GlyphWidthCache glyphWidthCache = this.state;
        // A two-finger drag moves the visible rectangle, kept inside the bounds
        if (motionEvent2.getPointerCount() == 2) {
            final RectF rectF = (RectF)glyphWidthCache.cache;
            final float left = rectF.left;
            final float bottom = rectF.bottom;
            final float newBottom = bottom + distanceY;
            final float newLeft = left + distanceX;
            final float width = rectF.width();
            final float height = rectF.height();
            // The left edge stays in [0, boundsWidth - width]. For example, with width 100, bounds
            // 300, left 150 and distanceX 200, newLeft is 350 and is clamped to 200. A rectangle
            // wider than the bounds pins to 0.
            final float max = Math.max(0.0f, Math.min(newLeft, ((RectF)glyphWidthCache.direction).width() - width));
            final float minBottom = height;
            // The bottom stays in [height, boundsHeight], so the top computed below never drops
            // under 0.
            final float clampedBottom = Math.max(minBottom, Math.min(newBottom, ((RectF)glyphWidthCache.direction).height()));
            rectF.set(max, clampedBottom - height, max + width, clampedBottom);
            final DrawableView drawableView = (DrawableView)glyphWidthCache.paint;
            drawableView.d.f = rectF;
            drawableView.G.d = rectF;
        }
        // One-finger scrolls also return true, though they leave the rectangle unchanged.
        return true;
    }
}
