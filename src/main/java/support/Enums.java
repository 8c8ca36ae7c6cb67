package support;

/**
 * Values of the enums that are kept as ints: an enum of count entries has the values 1 to count.
 */
public final class Enums {

    private Enums() {
    }

    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
