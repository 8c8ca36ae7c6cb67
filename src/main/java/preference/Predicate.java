/*
 * Test taking a product SKU and a serializable value, returning whether it is accepted.
 */
package preference;

import java.io.Serializable;

import billing.ProductSku;

public interface Predicate {
    boolean accept(ProductSku ref, Serializable value);
}
