package app.purchase;

import store.ConsumeCallback;

/**
 * Holds one purchase detail fragment reference and nothing else.
 */
public final class FragmentHolder implements ConsumeCallback
{
    public final PurchaseDetailFragment fragment;

    public FragmentHolder(PurchaseDetailFragment purchaseDetailFragment)
    {
        fragment = purchaseDetailFragment;
    }

    /**
     * A finished consume reports its billing code the way a finished purchase does.
     */
    @Override
    public final void onConsumeFinished(int responseCode)
    {
        fragment.handlePurchaseResult(responseCode);
    }
}
