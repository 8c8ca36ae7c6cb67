/*
 * One-argument Kotlin function used as a dialog button callback. It collects the checked entries
 * from the owner's list view through getCheckedItems and hands them to
 * XmlImportExport.importItems. Mode 0 passes true as the last flag and any other mode passes
 * false. invoke casts its argument to MaterialDialog and returns Unit.
 */
package app.ui;

import android.widget.ListView;

import java.util.List;

import com.afollestad.materialdialogs.MaterialDialog;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DialogChoiceHandler extends Lambda implements Function1
{
    public final int mode;
    public final XmlImportExport holder;
    /**
     * Passed together with the list view to getCheckedItems to pick out the checked entries.
     */
    public final List items;

    public DialogChoiceHandler(XmlImportExport xmlImport, List items, int mode)
    {
        // The value 1 given to Lambda is the arity, matching Function1.
        super(1);
        this.mode   = mode;
        holder      = xmlImport;
        this.items  = items;
    }

    @Override
    public final Object invoke(Object p1)
    {
        switch (mode) {
            case 0:
                onDialogButton((MaterialDialog)p1);
                // Both modes return the shared Unit because the dialog callback yields no
                // result.
                return Unit.INSTANCE;
            default:
                onDialogButton((MaterialDialog)p1);
                return Unit.INSTANCE;
        }
    }

    public final void onDialogButton(MaterialDialog alertDialogBuilder)
    {
        List items = this.items;
        XmlImportExport holder = this.holder;
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(alertDialogBuilder, "dialog");
                ListView outerListView = holder.listView;
                Intrinsics.checkNotNull(outerListView);

                // The checked rows are read when the button is pressed, not when the handler is
                // built, so the user's latest checks apply.
                XmlImportExport.importItems(holder, XmlImportExport.getCheckedItems(holder, outerListView, items), true);
                break;
            default:
                Intrinsics.checkNotNullParameter(alertDialogBuilder, "dialog");
                ListView outerListView2 = holder.listView;
                Intrinsics.checkNotNull(outerListView2);

                // Same path as mode 0, but with false as the flag given to importItems.
                XmlImportExport.importItems(holder, XmlImportExport.getCheckedItems(holder, outerListView2, items), false);
                break;
        }
    }
}
