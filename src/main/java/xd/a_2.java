/*
 * An animation that moves a view's layout width from the width it had when the animation was built
 * to a target width. Each frame sets the width, passes it to the listener and requests layout.
 */
package xd;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.mikepenz.materialize.view.ScrimInsetsRelativeLayout;

public final class a_2 extends Animation {
    public final View c;
    public final int a;
    public final wd.a_2 d;
    public final int b;

    public a_2(ScrimInsetsRelativeLayout view, int targetWidth, wd.a_2 listener) {
        this.c = view;
        this.a = targetWidth;
        this.d = listener;
        // The start width is captured at construction, so a view that has not been laid out yet
        // starts from 0.
        this.b = view.getWidth();
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation transformation) {
        int targetWidth = this.a;
        int startWidth = this.b;
        // Linear between start and target, e.g. start 200, target 600 and interpolatedTime 0.25
        // give 200 + (int)(400*0.25) = 300.
        int width = startWidth + (int) ((targetWidth - startWidth) * interpolatedTime);
        View view = this.c;
        view.getLayoutParams().width = width;
        this.d.d(width);
        view.requestLayout();
    }

    @Override
    public final void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    public final boolean willChangeBounds() {
        return true;
    }
}
