/*
 * Gives a view an oval outline filling the box from (0, 0) to width by height; both fields start
 * at 0, which gives an empty oval until they are set.
 */
package ui.outline;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class OvalOutlineProvider extends ViewOutlineProvider {
    public int width;
    public int height;

    @Override
    public final void getOutline(View view, Outline outline) {
        outline.setOval(0, 0, this.width, this.height);
    }
}
