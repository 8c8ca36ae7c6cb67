package app.search.ui;

import android.content.Context;

import xa.x_2;

/**
 * Bundles an x_2 (the note editor) and a Context so both travel as one value.
 */
public final class EntryDialogArgs {
    public final x_2 host;
    public final Context context;

    public EntryDialogArgs(x_2 host, Context context) {
        this.host = host;
        this.context = context;
    }
}
