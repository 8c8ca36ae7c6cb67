package app.picker;

import android.content.Context;

public final class CenterSmoothScroller extends androidx.recyclerview.widget.LinearSmoothScroller {
    // Offset that puts the center of the view on the center of the box
    @Override
    public final int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        // For example, box 0..100 and view 200..240 give 50 - 220 = -170. snapPreference is
        // ignored.
        return (((boxEnd - boxStart) / 2) + boxStart) - (((viewEnd - viewStart) / 2) + viewStart);
    }

    public CenterSmoothScroller(Context context) {
        super(context);
    }
}
