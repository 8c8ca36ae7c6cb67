/*
 * Concrete divider whose thickness getDividerSize derives: 2 when sizeOverride is set, otherwise
 * the drawable's intrinsic height, or 1 when the holder has no drawable; it throws if
 * drawableHolder is unset.
 */
package divider;

import android.graphics.drawable.Drawable;

import app.delegates.MultiTypeDelegate;

import app.support.TypedHolder;

public final class Divider extends DividerDecoration {
    public MultiTypeDelegate offsetProvider;

    public final int getDividerSize() {
        if (sizeOverride != null) return 2;
        TypedHolder drawableHolder = this.drawableHolder;
        if (drawableHolder == null) {
            throw new RuntimeException("failed to get sizePx");
        } else {
            Drawable drawable = (Drawable) drawableHolder.primary;
            return drawable == null
                    ? 1
                    : drawable.getIntrinsicHeight();
        }
    }
}
