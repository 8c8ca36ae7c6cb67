/*
 * Immutable wrapper that carries one import/export list activity reference to a listener.
 */
package app.ui;

import com.drarozo.android.fw.ui.ImpExpListActivity;

public final class ActivityHolder {
    public final ImpExpListActivity activity;

    public ActivityHolder(ImpExpListActivity impExpListActivity) {
        this.activity = impExpListActivity;
    }
}
