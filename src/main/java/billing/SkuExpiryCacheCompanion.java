package billing;

/**
 * Companion of SkuExpiryCache; it holds no state of its own.
 */
public final class SkuExpiryCacheCompanion {
}
