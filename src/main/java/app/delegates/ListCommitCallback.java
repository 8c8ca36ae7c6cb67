package app.delegates;

import app.startup.StartupCardsAdapter;

/**
 * Runs when StartupCardsAdapter's list is committed. A list submitted without rememberUndo drops
 * the undo information the adapter held for the previous list.
 */
public final class ListCommitCallback implements Runnable {
    public final boolean rememberUndo;
    public final StartupCardsAdapter adapter;

    public ListCommitCallback(boolean rememberUndo, StartupCardsAdapter adapter) {
        this.rememberUndo = rememberUndo;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        if (!rememberUndo) {
            adapter.undoInfo = null;
        }
    }
}
