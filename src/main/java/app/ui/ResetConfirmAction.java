/*
 * Confirm handler for a reset dialog on an items list screen. It restores the selection model's
 * built-in entries, saves them, sends an analytics event labelled with the list's title, and shows
 * a short confirmation toast. The steps run in that order, so the event and the toast happen only
 * after persist returns without throwing.
 */
package app.ui;

import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.drarozo.android.fw.ui.ItemsListFragmentActivity;
import com.drarozo.fotoapp.R;

import app.camera.ItemCollection;
import app.camera.ItemStore;

public final class ResetConfirmAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final ItemsListFragmentActivity activity;

    public ResetConfirmAction(ItemsListFragmentActivity itemsListFragmentActivity) {
        super(1);
        this.activity = itemsListFragmentActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument must be a non-null MaterialDialog; a null throws before any data changes,
        // and the dialog is not used otherwise.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((com.afollestad.materialdialogs.MaterialDialog) obj, "dialog");
        ItemsListFragmentActivity itemsListFragmentActivity = this.activity;
        ItemCollection selectionModel = itemsListFragmentActivity.getSelectionModel();
        Context baseContext = itemsListFragmentActivity.getBaseContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(baseContext, "baseContext");
        // Put the default items back, then store and publish the change
        ItemStore itemStore = (ItemStore) selectionModel;
        // refreshCount puts the store's built-in entries back in place of the current ones.
        itemStore.refreshCount(baseContext);
        itemStore.persist();
        itemsListFragmentActivity.getTracker().send(new HitBuilders.EventBuilder().setCategory(itemsListFragmentActivity.getString(R.string.event_cat_Configuration)).setAction(itemsListFragmentActivity.getString(R.string.event_action_Reset)).setLabel(itemsListFragmentActivity.getString(itemsListFragmentActivity.getListTitleId())).build());
        Toast.makeText(itemsListFragmentActivity.getBaseContext(), itemsListFragmentActivity.getResources().getString(R.string.message_toast_reset_confirmation), Toast.LENGTH_SHORT).show();
        return kotlin.Unit.INSTANCE;
    }
}
