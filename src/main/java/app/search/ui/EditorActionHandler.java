/*
 * Keyboard action listener for a text field that calls hideEditor on host when the user presses
 * Send, Next or Done.
 */
package app.search.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import xa.x_2;

public final class EditorActionHandler implements TextView.OnEditorActionListener {

    public final x_2 host;
    public final Context context;
    public final EditText textEntry;

    public EditorActionHandler(x_2 host, Context context, EditText textEntry) {
        this.host = host;
        this.context = context;
        this.textEntry = textEntry;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEND
                || actionId == EditorInfo.IME_ACTION_NEXT
                || actionId == EditorInfo.IME_ACTION_DONE) {
            EditText textEntry = this.textEntry;
            // Passes false as the last argument, unlike action 0 in TextEntryClickListener.
            // Returning true marks the key as consumed; any other action id returns false so
            // default handling applies.
            this.host.hideEditor(context, textEntry, false);
            handled = true;
        }
        return handled;
    }
}
