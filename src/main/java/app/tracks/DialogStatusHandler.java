/*
 * Acts as a one-argument Kotlin function that hands a DialogStatus to the callback of the binder's
 * current action mode. It does nothing when the binder has no action mode or that action mode has
 * no callback, and it always returns Unit.
 */
package app.tracks;

import dialog.DialogStatus;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DialogStatusHandler extends Lambda implements Function1 {
    public final int mode;
    public final TrackCardBinder owner;

    public DialogStatusHandler(TrackRowBinder trackToolbarPresenter, int i) {
        super(1);
        this.mode = i;
        this.owner = trackToolbarPresenter;
    }

    @Override
    public final Object invoke(Object obj) {
        // A null argument passes the cast and reaches the callback as null; an argument of any
        // other type throws ClassCastException here.
        DialogStatus dialogStatus2 = (DialogStatus) obj;
        // every mode forwards the status to the action mode's callback
        TrackActionMode actionMode = owner.viewModel;
        if (actionMode != null) {
            Function1 callback = actionMode.callback;
            if (callback != null) {
                callback.invoke(dialogStatus2);
            }
        }
        return Unit.INSTANCE;
    }
}
