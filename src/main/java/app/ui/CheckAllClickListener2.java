/*
 * Click listener that checks or unchecks every row of a choice dialog's list, depending on the
 * variant passed in: 0 checks all rows, and any other value unchecks them. Both paths read the
 * dialog's listView at click time, so the dialog must have built its list before the button is
 * clicked.
 */
package app.ui;

import android.view.View;
import android.widget.ListView;

public final class CheckAllClickListener2 implements View.OnClickListener {
    public final int variant;
    public final ChoiceListDialog adapter;

    public CheckAllClickListener2(ChoiceListDialog choiceListDialog, int i) {
        this.variant = i;
        this.adapter = choiceListDialog;
    }

    private final void onClick$lambda$2(View view) {
        ChoiceListDialog choiceListDialog = this.adapter;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(choiceListDialog, "$this_run");
        ListView listView = choiceListDialog.listView;
        // Throws NullPointerException if the list view is not yet set, rather than silently doing
        // nothing.
        kotlin.jvm.internal.Intrinsics.checkNotNull(listView);
        // The count is read once before the loop, and for an empty list the loop does not run.
        int count = listView.getCount();
        for (int i = 0; i < count; i++) {
            listView.setItemChecked(i, true);
        }
    }

    private final void onClick$lambda$3(View view) {
        ChoiceListDialog choiceListDialog = this.adapter;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(choiceListDialog, "$this_run");
        ListView listView = choiceListDialog.listView;
        kotlin.jvm.internal.Intrinsics.checkNotNull(listView);
        int count = listView.getCount();
        for (int i = 0; i < count; i++) {
            listView.setItemChecked(i, false);
        }
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                onClick$lambda$2(view);
                return;
            default:
                onClick$lambda$3(view);
                return;
        }
    }
}
