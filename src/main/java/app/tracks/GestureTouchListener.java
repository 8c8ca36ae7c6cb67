/*
 * Forwards touch events on a row to a GestureDetector and consumes them. When checkSelectionState
 * is false, this happens only while the owner's view model has an adapter in select mode;
 * otherwise the event is left to the view.
 */
package app.tracks;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class GestureTouchListener implements View.OnTouchListener {

    public final boolean checkSelectionState;
    public final TrackCardBinder owner;
    public final GestureDetector gestureDetector;

    public GestureTouchListener(boolean checkSelectionState, TrackRowBinder trackRowBinder, GestureDetector gestureDetector) {
        this.checkSelectionState = checkSelectionState;
        this.owner = trackRowBinder;
        this.gestureDetector = gestureDetector;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // With the flag false, a missing view model, a missing adapter, or an adapter outside
        // select mode all return false and skip the detector.
        if (!this.checkSelectionState) {
            TrackActionMode referral = this.owner.viewModel;
            if (referral == null) {
                return false;
            }
            TrackListAdapter adapter = referral.delegate2;
            if (adapter == null || !adapter.selectMode) {
                return false;
            }
        }
        this.gestureDetector.onTouchEvent(motionEvent);
        // Returning true consumes the event, so the view's own touch handling does not receive it.
        return true;
    }
}
