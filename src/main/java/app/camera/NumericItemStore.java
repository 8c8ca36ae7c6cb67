/*
 * ItemStore whose items also carry a numeric value. Both nearest-value searches keep the first
 * item with the least absolute difference, because a tie fails the strict < test.
 */
package app.camera;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public abstract class NumericItemStore extends ItemStore implements ObservableItems {
    public static final NumericItemStoreCompanion Companion = new NumericItemStoreCompanion();

    public abstract JsonItem createDefault();

    /**
     * Returns createDefault() only when the store is empty. Items must implement both JsonItem and
     * ValueProvider. Example: with values 4, 8 and 16 and target 6, the values 4 and 8 tie at a
     * difference of 2, and the result is 4.
     */
    public final JsonItem findClosestOrDefault(double value) {
        JsonItem jsonItem = null;
        for (Object obj : getItems()) {
            double abs = Math.abs(((ValueProvider) ((JsonItem) obj)).getValue() - value);
            if (jsonItem == null || abs < Math.abs(((ValueProvider) jsonItem).getValue() - value)) {
                jsonItem = (JsonItem) obj;
            }
        }
        return jsonItem == null ? createDefault() : jsonItem;
    }

    /**
     * Returns null for an empty list.
     */
    public static ValueProvider findClosest(ValueProvider item, ArrayList items) {
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(items, "items");
        double value2 = item.getValue();
        ValueProvider valueProvider = null;
        for (Object obj : items) {
            double abs = Math.abs(((ValueProvider) obj).getValue() - value2);
            if (valueProvider == null || abs < Math.abs(valueProvider.getValue() - value2)) {
                valueProvider = (ValueProvider) obj;
            }
        }
        return valueProvider;
    }
}
