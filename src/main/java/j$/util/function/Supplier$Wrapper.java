/*
 * Adapts this package's Supplier to java.util.function.Supplier, with get forwarding each call to
 * the wrapped delegate.
 */
package j$.util.function;

public final class Supplier$Wrapper implements java.util.function.Supplier {
    final Supplier delegate;

    private Supplier$Wrapper(Supplier supplier) {
        this.delegate = supplier;
    }

    public static java.util.function.Supplier convert(final Supplier supplier) {
        // A null supplier maps to null rather than to a wrapper around null.
        if (supplier == null) {
            return null;
        }
        // Unwrap a supplier that already wraps a java.util.function.Supplier
        if (supplier instanceof m_2) {
            return ((m_2) supplier).a;
        }
        return new Supplier$Wrapper(supplier);
    }

    @Override
    public Object get() {
        return this.delegate.get();
    }
}
