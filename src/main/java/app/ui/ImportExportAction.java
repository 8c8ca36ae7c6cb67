/*
 * Context-taking actions for the import/export list screen, chosen by variant. Variant 0 opens a
 * multiple-choice dialog of exportable entries, and any other value launches the system document
 * picker for an XML file. The picker result returns to the activity's onActivityResult under
 * request code 808, so the result handling there must use that same number.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;

import com.drarozo.android.fw.ui.ImpExpListActivity;
import com.drarozo.fotoapp.R;

import java.util.ArrayList;

import he.LightListener;

public final class ImportExportAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final int variant;
    public final ImpExpListActivity activity;

    public ImportExportAction(ImpExpListActivity impExpListActivity, int i) {
        super(1);
        this.variant = i;
        this.activity = impExpListActivity;
    }

    private final void Scheme_optionFormatter$lambda$3(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "it");
        ImpExpListActivity impExpListActivity = this.activity;
        // OPEN_DOCUMENT with the OPENABLE category limits the picker to files that can be opened
        // as a stream, filtered to the text/xml type.
        Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("text/xml");
        Object companion = ImpExpListActivity.Companion;
        impExpListActivity.startActivityForResult(intent, 808);
    }

    private final void invoke$lambda$0(Context context) {
        XmlImportExport xmlImportExport;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "it");
        ImpExpListActivity impExpListActivity = this.activity;
        // If the activity has no import/export helper, the action silently does nothing.
        if (impExpListActivity.importExportHelper != null && (xmlImportExport = impExpListActivity.importExportHelper) != null) {
            ActivityHolder activityHolder = new ActivityHolder(impExpListActivity);
            ArrayList entries = xmlImportExport.xmlModel.getAllValues();
            ImpExpListActivity impExpListActivity2 = xmlImportExport.activity;
            // The dialog is shown on the helper's own activity with the export title, a next
            // button, and a LightListener wrapping the holder, which receives the result.
            new ChoiceListDialog(impExpListActivity2, entries).showSelectDialog(R.string.title_exportxml_dialog, R.string.next, new LightListener(activityHolder, 0));
        }
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                invoke$lambda$0((Context) obj);
                return kotlin.Unit.INSTANCE;
            default:
                Scheme_optionFormatter$lambda$3((Context) obj);
                return kotlin.Unit.INSTANCE;
        }
    }
}
