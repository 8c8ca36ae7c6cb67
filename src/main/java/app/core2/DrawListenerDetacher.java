/*
 * Undoes a FirstDrawListener registration on the next global layout pass. It first removes that
 * draw listener from the view's tree observer, then removes itself, so each detacher acts once.
 */
package app.core2;

import android.view.View;
import android.view.ViewTreeObserver;

public final class DrawListenerDetacher implements ViewTreeObserver.OnGlobalLayoutListener {
    public final FirstDrawListener listener;
    public final View view;

    public DrawListenerDetacher(FirstDrawListener firstDrawListener, View view) {
        this.listener = firstDrawListener;
        this.view = view;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        FirstDrawListener listener = this.listener;
        // The draw listener is removed from a layout callback rather than from inside its own
        // onDraw, because Android does not allow an OnDrawListener to be removed while draw
        // listeners are being dispatched.
        this.view.getViewTreeObserver().removeOnDrawListener(listener);
        this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
