/*
 * Fires two actions at the first pre-draw pass of a view, then detaches itself. The
 * AtomicReference that holds the view is cleared on first use, so repeat calls return early. Both
 * actions go to a main-looper handler: postDrawAction at the front of the queue and action at the
 * back. As a result postDrawAction runs first, even though it is posted second.
 */
package app.core2;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.concurrent.atomic.AtomicReference;

import tracing.ActionRunnable;

public final class PreDrawOnceListener implements ViewTreeObserver.OnPreDrawListener {
    public final Runnable action;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable postDrawAction;
    public final AtomicReference viewRef;

    public PreDrawOnceListener(View view, ActionRunnable actionRunnable, ActionRunnable actionRunnable2) {
        this.viewRef = new AtomicReference(view);
        this.action = actionRunnable;
        this.postDrawAction = actionRunnable2;
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public final boolean onPreDraw() {
        View view = (View) this.viewRef.getAndSet(null);
        if (view == null) {
            // Returning true lets the frame draw; this listener never cancels a draw, even when it
            // has nothing left to do.
            return true;
        }
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        Handler handler = this.handler;
        handler.post(this.action);
        handler.postAtFrontOfQueue(this.postDrawAction);
        return true;
    }
}
