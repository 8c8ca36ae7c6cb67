/*
 * Click listener for an items list screen, whose variant picks the action: 0 asks the activity to
 * handle the value NEW, and any other value opens a restore dialog for the activity's current
 * selection model. The activity is held from construction and read at click time, so each click
 * acts on its state at that moment.
 */
package app.ui;

import android.view.View;

import com.drarozo.android.fw.ui.ItemsListFragmentActivity;

public final class ItemsListClickListener implements View.OnClickListener {
    public final int variant;
    public final ItemsListFragmentActivity activity;

    public ItemsListClickListener(ItemsListFragmentActivity itemsListFragmentActivity, int i) {
        this.variant = i;
        this.activity = itemsListFragmentActivity;
    }

    private final void onClick$lambda$2(View view) {
        ItemsListFragmentActivity itemsListFragmentActivity = this.activity;
        Object contextClickListener = ItemsListFragmentActivity.Companion;
        // The null check runs after the field has been read and throws NullPointerException if the
        // listener was built with a null activity.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemsListFragmentActivity, "this$0");
        itemsListFragmentActivity.onValue("NEW");
    }

    private final void onClick$lambda$3(View view) {
        ItemsListFragmentActivity itemsListFragmentActivity = this.activity;
        Object contextClickListener = ItemsListFragmentActivity.Companion;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemsListFragmentActivity, "this$0");
        // The selection model is fetched at click time, so the dialog sees whatever the list
        // currently holds.
        itemsListFragmentActivity.showRestoreDialog(itemsListFragmentActivity.getSelectionModel());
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
