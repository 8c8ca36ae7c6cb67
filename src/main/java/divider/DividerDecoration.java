/*
 * getItemOffsets reserves a strip below each item as tall as the divider size, and onDraw paints
 * the drawable into that strip. Both cast this to Divider, so any other subclass fails with
 * ClassCastException; drawableHolder, orientation and offsetProvider must be set before the
 * decoration is used, as ResourceDividerBuilder.build does.
 */
package divider;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import util.ArrayUtils;

import app.notification.NotificationParams;

/* The old build's state type and visibility provider (null checks only); not written here.
import o2.o1_2;

import providers.DividerProvider;
*/

import app.support.TypedHolder;

/* Item decoration that draws a divider below each visible child except the last one. */
public abstract class DividerDecoration extends RecyclerView.ItemDecoration {
    public static final int[] ATTRS = {android.R.attr.listDivider};
    public TypedHolder drawableHolder;
    /*
    public DividerProvider provider;
    */
    public NotificationParams sizeOverride;
    public int orientation;

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        parent.getChildAdapterPosition(view);
        // Only the bottom offset is set, so items are pushed apart vertically by the divider size,
        // e.g. 2 pixels when sizeOverride is set.
        rect.set(0, 0, 0, ((Divider) this).getDividerSize());
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView parent) {
        // The last child is excluded; with 5 children i runs 0 to 3, and with 0 or 1 children
        // nothing is drawn.
        int last = parent.getChildCount() - 1;
        int prevPosition = -1;
        for (int i = 0; i < last; ++i) {
            View view = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(view);
            // A child whose adapter position is below the last recorded one is skipped;
            // prevPosition starts at -1, so the first child always passes.
            if (position >= prevPosition) {
                // Partly transparent children get no divider but still record their position
                // below.
                if (!(view.getAlpha() < 1.0F)) {
                    /*
                    this.provider.getClass();
                    */
                    Divider divider = (Divider) this;
                    Rect bounds = new Rect(0, 0, 0, 0);
                    int translationX = (int) view.getTranslationX();
                    int translationY = (int) view.getTranslationY();
                    ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                    int paddingLeft = parent.getPaddingLeft();
                    // Throws NullPointerException if offsetProvider was never set.
                    divider.offsetProvider.getClass();
                    bounds.left = paddingLeft + translationX;
                    bounds.right = parent.getWidth() - parent.getPaddingRight() + translationX;
                    int size = divider.getDividerSize();
                    // Orientation 1 gives a strip of height size under the bottom margin, e.g.
                    // bottom 300, margin 8, size 2 gives 308 to 310; otherwise the rect has zero
                    // height at 300 + 8 + 1 = 309.
                    if (divider.orientation == 1) {
                        bounds.top = view.getBottom() + layoutParams.bottomMargin + translationY;
                        bounds.bottom = bounds.top + size;
                    } else {
                        int bottom = view.getBottom() + layoutParams.bottomMargin;
                        bounds.top = size / 2 + bottom + translationY;
                        bounds.bottom = bounds.top;
                    }
                    // Only ordinal 0 draws, and a null drawable draws nothing.
                    switch (ArrayUtils.ordinal(orientation)) {
                        case 0 -> {
                            Drawable drawable = (Drawable) drawableHolder.primary;
                            if (drawable != null) {
                                drawable.setBounds(bounds);
                                drawable.draw(canvas);
                            }
                        }
                        case 1 -> throw null;
                        case 2 -> throw null;
                    }
                }
                prevPosition = position;
            }
        }
    }
}
