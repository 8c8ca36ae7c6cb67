/*
 * Drawable for a map marker bubble. It tints a mask shape with bubbleColor and draws a shadow
 * image over it, keeping both layers at the same bounds. TextBubble uses it as a container
 * background, taking the mask's padding as the content inset.
 */
package map.bubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.drarozo.fotoapp.R;

import androidx.core.content.ContextCompat;

public final class BubbleDrawable extends Drawable {
    /**
     * The value -1 is 0xFFFFFFFF, opaque white; TextBubble sets it to that value explicitly.
     */
    public int bubbleColor = -1;
    public final Drawable maskDrawable;
    public final Drawable shadowDrawable;

    public BubbleDrawable(Context context) {
        this.maskDrawable = ContextCompat.getDrawable(context, R.drawable.amu_bubble_mask);
        this.shadowDrawable = ContextCompat.getDrawable(context, R.drawable.amu_bubble_shadow);
    }

    @Override
    public final void draw(Canvas canvas) {
        this.maskDrawable.draw(canvas);
        // SRC_IN keeps the destination alpha and replaces its colour. The mask's shape therefore
        // becomes solid bubbleColor, while fully transparent areas stay clear. The mask must be
        // drawn first.
        canvas.drawColor(this.bubbleColor, PorterDuff.Mode.SRC_IN);
        this.shadowDrawable.draw(canvas);
    }

    @Override
    public final int getOpacity() {
        // A value of -3 is PixelFormat.TRANSLUCENT, since the bubble shape has transparent areas
        // around it.
        return -3;
    }

    @Override
    public final boolean getPadding(Rect rect) {
        return this.maskDrawable.getPadding(rect);
    }

    @Override
    public final void setAlpha(int i) {
        // Alpha and colour filters are not supported; callers that set either get
        // UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void setBounds(int i, int i2, int i3, int i4) {
        // Both overloads size the mask and the shadow together, so the shadow stays aligned with
        // the tinted shape.
        this.maskDrawable.setBounds(i, i2, i3, i4);
        this.shadowDrawable.setBounds(i, i2, i3, i4);
    }

    @Override
    public final void setBounds(Rect rect) {
        this.maskDrawable.setBounds(rect);
        this.shadowDrawable.setBounds(rect);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        throw new UnsupportedOperationException();
    }
}
