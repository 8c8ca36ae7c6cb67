/*
 * Draws a row of dot images for a paged view and marks one of them as selected. Its fields are set
 * from outside, and selectPage needs context and a dots list holding at least dotCount ImageViews.
 */
package app.onboarding2;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drarozo.fotoapp.R;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public final class PageIndicator {

    public static final PageIndicatorCompanion Companion = new PageIndicatorCompanion();
    public Context context;
    public ArrayList dots;
    public int dotCount;
    public LinearLayout container;
    public int selectedColor;
    /**
     * Holds the last index passed to selectPage. There is no range check, so an index outside 0 to
     * dotCount-1 leaves every dot grey.
     */
    public int selectedIndex;
    public int unselectedColor;

    public final void selectPage(int n) {
        selectedIndex = n;
        for(int i = 0; i < this.dotCount; ++i) {
            int drawableId = i == n ? R.drawable.indicator_dot_white : R.drawable.indicator_dot_grey;
            Drawable dot = ContextCompat.getDrawable(this.context, drawableId);
            // A color of 1 means no tint. mutate keeps the filter from reaching other users of the
            // same drawable resource.
            if(this.selectedColor != 1 && i == n) {
                dot.mutate().setColorFilter(this.selectedColor, PorterDuff.Mode.SRC_IN);
            }

            if(this.unselectedColor != 1 && i != n) {
                dot.mutate().setColorFilter(this.unselectedColor, PorterDuff.Mode.SRC_IN);
            }

            ArrayList dotViews = this.dots;
            ((ImageView)dotViews.get(i)).setImageDrawable(dot);
        }
    }
}
