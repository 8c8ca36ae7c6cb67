package app.purchase;

/**
 * Companion of BillingContext; it holds no state of its own.
 */
public final class BillingCompanion {
}
