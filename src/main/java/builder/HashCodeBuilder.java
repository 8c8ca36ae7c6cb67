package builder;

/**
 * Running hash for hashCode methods: starts at 17 and folds in each appended value as
 * total * 37 + value; a null object adds nothing but the factor.
 */
public final class HashCodeBuilder {
    public int total = 17;

    public HashCodeBuilder append(int value) {
        total = total * 37 + value;
        return this;
    }

    public HashCodeBuilder append(boolean value) {
        total = total * 37 + (value ? 0 : 1);
        return this;
    }

    public HashCodeBuilder append(Object object) {
        if (object == null) {
            total = total * 37;
        } else if (object instanceof Object[]) {
            for (Object element : (Object[]) object) {
                append(element);
            }
        } else {
            total = total * 37 + object.hashCode();
        }
        return this;
    }
}
