package app.core4;

import app.ui.ActionListener;

/**
 * The list of start actions: whom it tells when an action is switched on or off (may be unset).
 */
public final class StartupCardAdapter {
    public ActionListener actionListener;
}
