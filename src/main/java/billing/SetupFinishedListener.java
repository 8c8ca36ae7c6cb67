package billing;

import logging.Logger2;
import kotlin.jvm.internal.Intrinsics;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

/**
 * When billing setup reports response code 0, marks the manager connected and runs the optional
 * success callback.
 */
public final class SetupFinishedListener implements BillingClientStateListener {
    public final PurchaseManager manager;
    /**
     * Runs when the setup finishes successfully.
     */
    public final Runnable onSuccess;

    public SetupFinishedListener(PurchaseManager manager, Runnable onSuccess) {
        this.manager = manager;
        this.onSuccess = onSuccess;
    }

    /**
     * Callback for the setup process.
     */
    public final void onBillingSetupFinished(BillingResult billingResult) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");

        if (Logger2.level() > 0) {
            Logger2.debug("Setup finished. Response code: " + billingResult, null);
        }

        // Any other code leaves connected unchanged and does not run onSuccess; nothing is retried
        // here.
        if (billingResult.getResponseCode() == 0) {
            this.manager.connected = true;
            Runnable runnable = this.onSuccess;
            // onSuccess may be null.
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    /**
     * A lost connection is set up again by the next call that needs it.
     */
    @Override
    public final void onBillingServiceDisconnected() {
        this.manager.connected = false;
    }
}
