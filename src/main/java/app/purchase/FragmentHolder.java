package app.purchase;

/**
 * Holds one purchase detail fragment reference and nothing else.
 */
public final class FragmentHolder
{
    public final PurchaseDetailFragment fragment;

    public FragmentHolder(PurchaseDetailFragment purchaseDetailFragment)
    {
        fragment = purchaseDetailFragment;
    }
}
