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
}
