package billing;

public final class BillingManagerImpl extends PurchaseManager {
    /**
     * Single shared instance, created when the class loads.
     */
    public static final BillingManagerImpl INSTANCE = new BillingManagerImpl();
}
