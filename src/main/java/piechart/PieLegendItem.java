/*
 * Legend entry type that PieLegend creates, one per chart registry entry.
 */
package piechart;

import widgets.LegendItem;

public final class PieLegendItem implements LegendItem {

    @Override
    public String getTitle() {
        throw null;
    }
}
