/*
 * Legend widget for a pie chart that builds its items from the chart's series registry.
 */
package piechart;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.google.android.material.datepicker.f_2;
import com.drarozo.fw.androidplot.pie.PieChart;

import plot.LayoutManager;
import plot.LegendEntry;
import plot.LegendSize;
import plot.SeriesEntry;

import widgets.LegendItem;
import widgets.LegendWidget;

import java.util.ArrayList;
import java.util.Iterator;

public final class PieLegend extends LegendWidget {
    /**
     * Must be set before getLegendItems runs, since the registry entries are read from it.
     */
    public PieChart chart;

    public PieLegend(LegendEntry legendEntry, LayoutManager legendPosition, LegendSize statSize, LegendSize headerSize) {
        super(legendEntry, legendPosition, statSize, headerSize);
    }

    @Override // widgets.LegendWidget
    public final void drawLegendItem(Canvas canvas, RectF rectF, LegendItem iLegendItem) {
        ((PieLegendItem) iLegendItem).getClass();
        throw null;
    }

    @Override // widgets.LegendWidget
    public final ArrayList getLegendItems() {
        ArrayList arrayList = new ArrayList();
        // Yields one PieLegendItem per registry entry in registry order, and an empty list for an
        // empty registry. Each entry's config and fontProvider are first passed to f_2 calls.
        Iterator<SeriesEntry> it = ((ArrayList<SeriesEntry>) chart.getRegistry().getEntries()).iterator();
        while (it.hasNext()) {
            SeriesEntry next = it.next();
            f_2.o(next.config);
            f_2.t(next.fontProvider);
            arrayList.add(new PieLegendItem());
        }
        return arrayList;
    }
}
