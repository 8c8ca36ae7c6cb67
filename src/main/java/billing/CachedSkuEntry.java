/*
 * Holds a trial count and an expiry time fifteen minutes after construction; the SKU argument is
 * not kept.
 */
package billing;

public final class CachedSkuEntry {
    public final int quantity;
    public final long expiryTime;

    public CachedSkuEntry(ProductSku sku, int quantity) {
        this.quantity = quantity;
        this.expiryTime = System.currentTimeMillis() + 900000L /* 15 minutes */ ;
    }
}
