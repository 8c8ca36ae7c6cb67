package app.purchase;

import android.view.View;

import androidx.lifecycle.j0_2;

import billing.Inventory;

/**
 * Redraws the fragment's view whenever a new inventory arrives, whatever that inventory holds.
 */
public final class InventoryObserver implements j0_2
{
    public final PurchaseDetailFragment fragment;
    public final View view;

    public InventoryObserver(PurchaseDetailFragment purchaseDetailFragment, View view)
    {
        fragment = purchaseDetailFragment;
        this.view = view;
    }

    @Override
    public final void b(Object obj)
    {
        Inventory inventory = (Inventory) obj;
        PurchaseDetailCompanion purchaseDetailCompanion = PurchaseDetailFragment.Companion;
        PurchaseDetailFragment fragment = this.fragment;
        om.g_2.m(fragment, "this$0");
        View view = this.view;
        om.g_2.m(view, "$view");
        om.g_2.m(inventory, "inventory");
        // The inventory is only null-checked here. updateUi receives just the view.
        fragment.updateUi(view);
    }
}
