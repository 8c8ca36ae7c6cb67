package app.callbacks;

/** Holds a value together with the hash code it had when stored, to detect later mutation. */
public final class ImmutabilityGuard extends DataState {
    public final Object value;
    public final int hash;

    public ImmutabilityGuard(Object value, int hash) {
        this.value = value;
        this.hash = hash;
    }

    /**
     * Throws when the current hashCode differs from the one stored. Null counts as 0. A mutation
     * that keeps the hashCode unchanged goes undetected.
     */
    public final void checkHashCode() {
        Object value = this.value;
        if (((value != null ? value.hashCode() : 0) == hash ? 1 : 0) == 0) {
            throw new IllegalStateException("Data in DataStore was mutated but DataStore is only compatible with Immutable types."
                    .toString());
        }
    }
}
