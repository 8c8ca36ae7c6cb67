/*
 * Callback invoked with the startup card item whose action was triggered.
 */
package app.ui;

import app.startup.StartupCardItem;

public interface ActionCallback {
    void onAction(StartupCardItem startupCardItem);
}
