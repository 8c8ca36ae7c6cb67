package values;

/**
 * The single "no result" value that the project's callbacks return. INSTANCE, instance and value
 * are the same object.
 */
public final class NullValue {
    public static final NullValue INSTANCE = new NullValue();
    public static final NullValue instance = INSTANCE;
    public static final NullValue value = INSTANCE;

    private NullValue() {
    }
}
