package billing;

/**
 * Companion of PurchaseManager2; it holds no state of its own.
 */
public final class PurchaseManager2Companion {
}
