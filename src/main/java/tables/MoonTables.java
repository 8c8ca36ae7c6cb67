/*
 * Holds three counters, each built with 2 and then given values 2, 3 and 20, plus two mutable
 * points that stay null until a caller assigns them.
 */
package tables;

import counters.Counter;

import app.view.traverse.CardDimensions;

public final class MoonTables {

    public final Counter shortSeries;
    public final Counter mediumSeries;
    public final Counter longSeries;

    public CardDimensions startPoint;
    public CardDimensions endPoint;

    public MoonTables() {
        Counter shortCounter = new Counter(2);
        shortCounter.value = 2;
        shortSeries = shortCounter;
        Counter mediumCounter = new Counter(2);
        mediumCounter.value = 3;
        mediumSeries = mediumCounter;
        Counter longCounter = new Counter(2);
        longCounter.value = 20;
        longSeries = longCounter;
    }
}
