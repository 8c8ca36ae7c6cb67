/*
 * Forwards a card click to the action's own click listener when that listener is an
 * ActionClickListener, handing it a DispatchFunction built from this listener; any other listener
 * type is not called.
 */
package app.startup;

import android.view.View;
import android.widget.ImageView;

import app.callbacks.DispatchFunction;

public final class ActionIconClickListener extends ActionClickListener {

    public final View iconView;
    public final StartupCardItem action;

    public ActionIconClickListener(ImageView iconView, StartupCardItem action) {
        super();
        this.iconView = iconView;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(v, "v");
            View.OnClickListener listener = action.getClickListener();
            if(listener instanceof ActionClickListener) {
                ActionClickListener clickListener = (ActionClickListener) listener;
                // ActionLaunchClickListener.handleClick invokes this function with the current
                // activity, or null, and casts its result to ActivityOptions.
                clickListener.handleClick(v, new DispatchFunction(this, 10));
            }
    }
}
