/*
 * Runs an action once, the first time a view draws. The view is held in an AtomicReference that
 * onDraw clears, so only the first call goes on. That call then schedules a DrawListenerDetacher
 * to unhook this listener on the next layout, and posts the action at the front of the main-thread
 * queue.
 */
package app.core2;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.concurrent.atomic.AtomicReference;

import tracing.ActionRunnable;

public final class FirstDrawListener implements ViewTreeObserver.OnDrawListener {
    public final Runnable action;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final AtomicReference viewRef;

    public FirstDrawListener(View view, ActionRunnable actionRunnable) {
        this.viewRef = new AtomicReference(view);
        this.action = actionRunnable;
    }

    @Override // android.view.ViewTreeObserver.OnDrawListener
    public final void onDraw() {
        // getAndSet(null) means later draws, or a racing call, see null and return without posting
        // the action a second time.
        View view = (View) this.viewRef.getAndSet(null);
        if (view == null) {
            return;
        }
        view.getViewTreeObserver().addOnGlobalLayoutListener(new DrawListenerDetacher(this, view));
        this.handler.postAtFrontOfQueue(this.action);
    }
}
