package he;

import android.content.Intent;

import java.util.ArrayList;

import com.drarozo.android.fw.ui.ImpExpListActivity;

import app.camera.ItemStore;
import app.ui.ActivityHolder;
import app.ui.ListCallback;

/**
 * Receives the entries chosen in a list dialog. Variant 0 (target an ActivityHolder) keeps them
 * as the entries to export and asks for the document to write them to (request 809 of
 * ImpExpListActivity); any other variant (target an ItemStore) puts them back into the list they
 * were archived from.
 */
public final class LightListener implements ListCallback {
    public final Object target;
    public final int variant;

    public LightListener(Object target, int variant) {
        this.target = target;
        this.variant = variant;
    }

    @Override
    public void onItemsReady(ArrayList items) {
        switch (variant) {
            case 0: {
                ImpExpListActivity activity = ((ActivityHolder) target).activity;
                activity.setExportItems(items);
                Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("text/xml");
                intent.putExtra(Intent.EXTRA_TITLE, activity.getString(activity.getListTitleId()) + ".xml");
                activity.startActivityForResult(intent, 809);
                return;
            }
            default:
                // addAll takes the entries out of the archive and stores the list.
                ((ItemStore) target).addAll(items);
        }
    }
}
