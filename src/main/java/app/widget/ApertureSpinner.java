package app.widget;

import android.content.Context;
import android.view.View;

import app.camera.ItemStore;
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

    /** Selects the item in the spinner; does nothing before setup. */
    public final void select(DisplayableItem item) {
        if (adapter != null) {
            adapter.setSelectedItem(item);
        }
    }
}
