package purchase;

/**
 * Companion of ProductCatalog; it holds no state of its own.
 */
public final class CatalogCompanion {
}
