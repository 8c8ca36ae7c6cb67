package app.camera;

import java.util.ArrayList;

/** Companion object of {@link NumericItemStore}. */
public final class NumericItemStoreCompanion {

    public ValueProvider findClosest(ValueProvider item, ArrayList items) {
        return NumericItemStore.findClosest(item, items);
    }
}
