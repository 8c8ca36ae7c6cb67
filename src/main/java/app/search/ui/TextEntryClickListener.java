/*
 * Click listener that calls hideEditor on host with a flag chosen by the action code given at
 * construction.
 */
package app.search.ui;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import xa.x_2;

public final class TextEntryClickListener implements View.OnClickListener {

    public final x_2 host;
    public final Context context;
    public final EditText textEntry;
    public final int action;

    public TextEntryClickListener(x_2 host, Context context, EditText textEntry, int action) {
        this.action = action;
        this.host = host;
        this.context = context;
        this.textEntry = textEntry;
    }

    @Override
    public void onClick(View view) {
        // Action 0 passes true; every other value, negatives included, passes false, the same as
        // the keyboard path in EditorActionHandler.
        switch (this.action) {
            case 0: {
                x_2 host = this.host;
                EditText textEntry = this.textEntry;
                host.hideEditor(context, textEntry, true);
                break;
            }
            default: {
                x_2 host = this.host;
                EditText textEntry = this.textEntry;
                host.hideEditor(context, textEntry, false);
                break;
            }
        }
    }
}
