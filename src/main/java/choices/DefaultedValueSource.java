package choices;

import app.camera.ValueProvider;
import app.multi.ChoiceFunction;

/**
 * Picks, among the items, the one whose value is the given index (e.g. a folder index, -1 for
 * "all folders"), or the default item when none has it.
 */
public final class DefaultedValueSource implements ChoiceFunction {
    private final ValueProvider[] items;
    private final ValueProvider defaultItem;

    public DefaultedValueSource(ValueProvider[] items, ValueProvider defaultItem) {
        this.items = items;
        this.defaultItem = defaultItem;
    }

    @Override
    public Object select(int index) {
        for (ValueProvider item : items) {
            if (item.getValue() == index) {
                return item;
            }
        }
        return defaultItem;
    }
}
