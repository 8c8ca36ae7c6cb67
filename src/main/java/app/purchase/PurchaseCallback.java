/*
 * Callback interface that receives the PurchaseItem of a purchase result.
 */
package app.purchase;

public interface PurchaseCallback
{
    void onPurchaseResult(PurchaseItem item);
}
