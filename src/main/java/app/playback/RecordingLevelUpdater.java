/*
 * Runnable that shows the recording level bar and makes visible as many of its child bars as the
 * level divided by 4 reaches. It does nothing when the fragment has no view or the bar is missing.
 */
package app.playback;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.drarozo.fotoapp.R;

public final class RecordingLevelUpdater implements Runnable {
    public final AudioRecordFragment fragment;
    public final double level;

    public RecordingLevelUpdater(AudioRecordFragment fragment, double level) {
        this.fragment = fragment;
        this.level = level;
    }

    @Override
    public final void run() {
        Fragment fragment = this.fragment;
        View view = fragment.getView();
        if (view != null) {
            // Each child stands for 4 level units: level 10 gives 2.5, so the first two children
            // show and the rest are hidden.
            double barLevel = this.level / 4;
            ViewGroup group = (ViewGroup) view.findViewById(R.id.recordingLevelBar);
            if (group != null) {
                group.setVisibility(View.VISIBLE);
                int childCount = group.getChildCount();
                int i = 0;
                while (i < childCount) {
                    View child = group.getChildAt(i);
                    // The counter rises before the test, so the first child needs a barLevel of at
                    // least 1.
                    i++;
                    // bars up to the current level are shown, the rest stay invisible
                    child.setVisibility(barLevel >= i ? View.VISIBLE : View.INVISIBLE);
                }
            }
        }
    }
}
