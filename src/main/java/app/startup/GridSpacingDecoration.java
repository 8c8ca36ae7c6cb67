/*
 * Splits a fixed horizontal spacing between the columns of a grid so every column loses the same
 * width; only the left and right offsets are set.
 */
package app.startup;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    public final int spanCount;
    public final int spacing;

    public GridSpacingDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(outRect, "outRect");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(state, "state");
        int position = parent.getChildAdapterPosition(view);
        int column = position % this.spanCount;

        // Example with spanCount 3, spacing 30: columns 0, 1, 2 get left 0, 10, 20 and right 20,
        // 10, 0, so each item loses 20 units and neighbours sit 30 apart. spanCount must not be
        // zero, or the modulo throws.
        outRect.left = this.spacing * column / this.spanCount;
        outRect.right = this.spacing - (column + 1) * this.spacing / this.spanCount;
    }
}
