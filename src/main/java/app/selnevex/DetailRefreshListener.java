package app.selnevex;

import app.ui.DisplayableItem;
import app.ui.SelectableSpinnerAdapter;
import app.ui.SpinnerSelectionListener;

/**
 * Told when one of the detail screen's spinners (0 aperture, 1 exposure time, 2 film speed)
 * changes: the EV shown on the screen is computed again.
 */
public final class DetailRefreshListener implements SpinnerSelectionListener {
    public final SelneVexDetailFragment fragment;
    public final int kind;

    public DetailRefreshListener(SelneVexDetailFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onItemSelected(DisplayableItem item, SelectableSpinnerAdapter adapter) {
        fragment.updateEvDisplay();
    }
}
