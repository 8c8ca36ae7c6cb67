// Stand-in for Google Play Billing (com.android.billingclient), which is not served here.
// Only the members the app calls; with no store it answers unpaid: no purchase is owned and a
// purchase flow never completes as paid.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
