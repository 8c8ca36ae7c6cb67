/*
 * LiveData observer that refreshes the purchase detail screen whenever the inventory changes, by
 * calling the fragment's updateUi with the stored view.
 */
package app.purchase;

import android.view.View;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import billing.Inventory;

public final class InventoryObserver implements Observer
{
    public final PurchaseDetailFragment fragment;
    public final View view;

    public InventoryObserver(PurchaseDetailFragment purchaseDetailFragment, View view)
    {
        fragment = purchaseDetailFragment;
        this.view = view;
    }

    @Override
    public final void onChanged(Object obj)
    {
        Inventory inventory = (Inventory) obj;
        PurchaseDetailCompanion purchaseDetailCompanion = PurchaseDetailFragment.Companion;
        PurchaseDetailFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        View view = this.view;
        Intrinsics.checkNotNullParameter(view, "$view");
        Intrinsics.checkNotNullParameter(inventory, "inventory");
        // The new inventory is only checked for null, not passed on; updateUi receives just the
        // view.
        fragment.updateUi(view);
    }
}
