package app.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import app.camera.ItemStore;
import app.help3.GotItDialogs;
import app.ui.DisplayableItem;
import app.ui.SelectableSpinnerAdapter;
import app.ui.SpinnerSelectionListener;

/**
 * Binds a spinner of a detail screen to the values of a store (apertures, exposure times, film
 * speeds): the spinner found under the given id lists the store's items with one preselected, and
 * a selection is handed to the listener when it is a SpinnerSelectionListener.
 */
public final class ApertureSpinner {
    public final Context context;
    public final int flags;
    public SelectableSpinnerAdapter adapter;
    /** The "got it" hint on screen, if any. */
    private AlertDialog dialog;

    public ApertureSpinner(Context context, int flags) {
        this.context = context;
        this.flags = flags;
    }

    public final SelectableSpinnerAdapter setup(View rootView, int resId, ItemStore store, DisplayableItem selected, Object listener) {
        adapter = new SelectableSpinnerAdapter(context, rootView, resId, store.getItems(), selected);
        if (listener instanceof SpinnerSelectionListener) {
            adapter.listener = (SpinnerSelectionListener) listener;
        }
        return adapter;
    }

    public final SelectableSpinnerAdapter bind(View rootView, int resId, ItemStore store, DisplayableItem selected, Object listener) {
        return setup(rootView, resId, store, selected, listener);
    }

    /** Selects the item in the spinner; does nothing before setup or for no item (the preselected one stays). */
    public final void select(DisplayableItem item) {
        if (adapter != null && item != null) {
            adapter.setSelectedItem(item);
        }
    }

    /**
     * The "got it" hint number id (GotItDialogs): shows title and text until the user confirms
     * them once; onDone gets the context when the hint is confirmed, or at once when it was
     * confirmed before. Returns whether the hint was shown.
     */
    public final boolean showDialog(int id, String title, String text, Integer iconRes, String helpLink, kotlin.jvm.functions.Function1 onDone, Object options) {
        SharedPreferences prefs = context.getSharedPreferences("GotItDisplay", Context.MODE_PRIVATE);
        String key = GotItDialogs.formatGotItText(context, id);
        if (prefs.getBoolean(key, false)) {
            if (onDone != null) onDone.invoke(context);
            return false;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(text);
        if (iconRes != null && iconRes != 0) builder.setIcon(iconRes);
        builder.setPositiveButton(com.drarozo.fotoapp.R.string.button_gotit, (dialog, which) -> {
            prefs.edit().putBoolean(key, true).apply();
            if (onDone != null) onDone.invoke(context);
        });
        dialog = builder.show();
        return true;
    }

    /** Closes the "got it" hint if it is on screen. */
    public final void hide() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
