/*
 * Suspends while PurchaseManager loads SKU details; any exception is only logged when logging is
 * enabled, never rethrown.
 */
package billing

import logging.Logger2

suspend fun PurchaseManager.initBillingCoroutine() {
   try {
      this.loadSkuDetails()
   } catch (e: Exception) {
      if (Logger2.level() > 0) {
         Logger2.error("initialiseBilling: Can't load SKU details", e)
      }
   }

}
