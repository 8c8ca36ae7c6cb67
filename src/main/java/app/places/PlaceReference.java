package app.places;

import kotlin.jvm.internal.Intrinsics;

/**
 * Reference to a place list element
 *
 * @param key the key of the place list entry
 * @param index the index of the item in the places list
 */
public final class PlaceReference {

    /** the key of the place list entry */
    public final String key;

    /** the index of the item in the places list */
    public final int index;

    /**
     * Creates a new place reference
     *
     * @param key the key of the place list entry
     * @param index the index of the item in the places list
     */
    public PlaceReference(final String key, final int index) {

        Intrinsics.checkNotNullParameter(key, "key");

        this.key = key;
        this.index = index;
    }

    /**
     * References with the same key but different indexes are not equal.
     */
    @Override
    public boolean equals(final Object o) {

        // 1. Check if this reference points to same memory location
        if (this == o) return true;

        // 2. Check if other reference is also of same type
        if (!(o instanceof PlaceReference)) {
            return false;
        }

        // 3. comparison of fields
        final PlaceReference other = (PlaceReference) o;

        // Keys are compared with Intrinsics.areEqual before indexes, and both must match.
        if (!Intrinsics.areEqual(key, other.key)) return false;

        return (index == other.index);
    }

    @Override
    public int hashCode() {

        // Uses the same two fields as equals, so equal references hash alike; key "a" (97) with
        // index 2 gives 97 × 31 + 2 = 3009.
        return key.hashCode() * 31 + index;
    }

    @Override
    public String toString() {

        return "PlaceReference(key=" + key + ", idx=" + index + ")";
    }
}
