/*
 * Queries SKU details on the manager's billing client and suspends until the response listener
 * completes a deferred with the result. A missing SKU type or SKU list throws
 * IllegalArgumentException before any request is sent.
 */
package billing

import app.multi.MultiRoleHolder
import app.multi.SkuParams
import v4.BillingClient
import app.report.CodepointRanges

suspend fun PurchaseManager.querySkuDetails(params: SkuParams): SkuDetailsResult {
   val billingClient: BillingClient = this.mBillingClient
   val skuType = params.skuType as String?
   if (skuType != null) {
      if (params.skuList as List<*>? != null) {
         // The request carries the SKU type in primary and the SKU list in secondary.
         val request = MultiRoleHolder(5)
         request.primary = skuType
         request.secondary = params.skuList as List<*>?
         val deferred = CodepointRanges.createDeferred()
         // the response listener completes the deferred with the query result
         billingClient.U(request, android.support.v4.media.session.i_2(deferred, 21))
         // Suspends until the listener completes the deferred or the calling coroutine is
         // cancelled.
         return deferred.await()
      } else {
         throw IllegalArgumentException("SKU list must be set")
      }
   } else {
      throw IllegalArgumentException("SKU type must be set")
   }
}
