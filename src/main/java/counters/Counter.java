package counters;

/**
 * One size of a drawer badge (corner radius, padding or minimum width): an amount in the unit
 * given at construction.
 */
public final class Counter {
    public final int unit;
    public int value;

    public Counter(int unit) {
        this.unit = unit;
    }
}
