package app.search.ui;

import android.content.Context;

import app.report.ReportBuilder;

/**
 * Bundles a ReportBuilder and a Context so both travel as one value.
 */
public final class EntryDialogArgs {
    public final ReportBuilder host;
    public final Context context;

    public EntryDialogArgs(ReportBuilder host, Context context) {
        this.host = host;
        this.context = context;
    }
}
