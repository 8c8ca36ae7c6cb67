package app.ui;

import app.startup.StartupCardItem;

/**
 * Told when the user switches a start screen action on or off in the list of start actions.
 */
public interface ActionListener {
    void onAction(StartupCardItem item);
}
