/*
 * Click listener for the import/export list. Mode 0 checks every row and any other mode unchecks
 * every row. The list view is read from the XmlImportExport owner at click time, so it must exist
 * by then.
 */
package app.ui;

import android.view.View;
import android.widget.ListView;

import kotlin.jvm.internal.Intrinsics;

public final class CheckAllClickListener implements View.OnClickListener
{
    public final int mode;
    public final XmlImportExport importExport;

    public CheckAllClickListener(XmlImportExport xmlImport, int mode)
    {
        this.mode       = mode;
        importExport    = xmlImport;
    }

    @Override
    public final void onClick(View view)
    {
        int count;
        XmlImportExport owner = importExport;
        // Mode 0 checks all rows; any other value, such as 1, clears every check.
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(owner, "$this_run");
                ListView listView = owner.listView;
                // The not-null check fails if the owner's list view has not been set.
                Intrinsics.checkNotNull(listView);

                // The count is taken once before the loop, so an empty list leaves both loops with
                // nothing to do.
                count = listView.getCount();

                for (int i = 0; i < count; i++)
                    listView.setItemChecked(i, true);
                break;
            default:
                Intrinsics.checkNotNullParameter(owner, "$this_run");
                ListView listView2 = owner.listView;
                Intrinsics.checkNotNull(listView2);

                count = listView2.getCount();

                for (int k = 0; k < count; k++)
                    listView2.setItemChecked(k, false);
                break;
        }
    }
}
