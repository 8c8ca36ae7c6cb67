package app.multi;

import app.camera.ValueProvider;

/**
 * A fixed list of options that picks the one closest to a value; the default stands in when the
 * list is empty or the value is not a number.
 */
public final class ValuePicker {
    public final ValueProvider[] options;
    public final ValueProvider defaultOption;

    public ValuePicker(ValueProvider[] options, ValueProvider defaultOption) {
        this.options = options;
        this.defaultOption = defaultOption;
    }

    public final ValueProvider pick(double value) {
        ValueProvider closest = null;
        if (!Double.isNaN(value)) {
            for (ValueProvider option : options) {
                if (closest == null || Math.abs(option.getValue() - value) < Math.abs(closest.getValue() - value)) {
                    closest = option;
                }
            }
        }
        return closest == null ? defaultOption : closest;
    }
}
