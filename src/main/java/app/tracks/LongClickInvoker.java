/*
 * Adapts a View.OnLongClickListener into a one-argument Kotlin function: the argument is cast to
 * View, passed to onLongClick, and the boxed result is returned.
 */
package app.tracks;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.purchase.ViewLongClickHandler;

public final class LongClickInvoker extends Lambda implements Function1 {
    public final int kind;
    public final View.OnLongClickListener listener;

    public LongClickInvoker(ViewLongClickHandler handler, int kind) {
        super(1);
        this.kind = kind;
        this.listener = handler;
    }

    @Override
    public final Object invoke(Object obj) {
        // An argument that is not a View throws ClassCastException here.
        View view = (View) obj;
        Boolean handled;
        // Both kinds call the listener the same way, so kind does not change the outcome.
        switch (kind) {
            case 0:
                handled = listener.onLongClick(view);
                break;
            default:
                handled = listener.onLongClick(view);
                break;
        }
        return handled;
    }
}
