package app.ui;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.drarozo.android.fw.ui.ShowableBottomAppBar;

/**
 * Standard bottom app bar behavior that also keeps the bar it was created for.
 */
public final class BottomBarBehavior extends BottomAppBar.Behavior
{
    public final ShowableBottomAppBar bar;

    public BottomBarBehavior(ShowableBottomAppBar bar)
    {
        super();
        this.bar = bar;
    }

    /** 1 while the bar is slid down (hidden), 2 while it is slid up (shown), as the base class counts. */
    public int state = 2;

    @Override
    public void slideUp(BottomAppBar child)
    {
        state = 2;
        super.slideUp(child);
    }

    @Override
    public void slideDown(BottomAppBar child)
    {
        state = 1;
        super.slideDown(child);
    }

    /** Slides the bar to the given state again, e.g. after its menu changed. */
    public void applyState(int state)
    {
        if (state == 1) {
            slideDown(bar);
        } else {
            slideUp(bar);
        }
    }
}
