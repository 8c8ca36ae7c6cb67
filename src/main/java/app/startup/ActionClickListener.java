/*
 * Base click listener: handleClick only rejects a null view, so subclasses override it to act.
 */
package app.startup;

import android.view.View;

import app.callbacks.DispatchFunction;

public abstract class ActionClickListener implements View.OnClickListener {

    public void handleClick(View v, DispatchFunction creator) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(v, "v");
    }
}
