package app.search.ui;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import app.report.ReportBuilder;

public final class TextEntryClickListener implements View.OnClickListener {

    public final ReportBuilder host;
    public final Context context;
    public final EditText textEntry;
    public final int action;

    public TextEntryClickListener(ReportBuilder host, Context context, EditText textEntry, int action) {
        this.action = action;
        this.host = host;
        this.context = context;
        this.textEntry = textEntry;
    }

    @Override
    public void onClick(View view) {
        // Action 0 submits with true. Every other value, not only 1, submits with false.
        switch (this.action) {
            case 0: {
                ReportBuilder host = this.host;
                EditText textEntry = this.textEntry;
                host.submitTextEntry(context, textEntry, true);
                break;
            }
            default: {
                ReportBuilder host = this.host;
                EditText textEntry = this.textEntry;
                host.submitTextEntry(context, textEntry, false);
                break;
            }
        }
    }
}
