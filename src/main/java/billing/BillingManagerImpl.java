package billing;

public final class BillingManagerImpl extends PurchaseManager {
    /**
     * Single shared instance, created when the class loads.
     */
    public static final BillingManagerImpl INSTANCE = new BillingManagerImpl();
    /** The same instance under the names its callers use. */
    public static final BillingManagerImpl instance = INSTANCE;
    public static final BillingManagerImpl purchaseManager = INSTANCE;
    public static final BillingManagerImpl sharedInstance = INSTANCE;
}
