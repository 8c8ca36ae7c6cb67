/*
 * PurchaseCallback that ignores every result it is given.
 */
package app.purchase;

public final class NoOpPurchaseCallback implements PurchaseCallback
{
    @Override
    public final void onPurchaseResult(PurchaseItem item)
    {
    }
}
