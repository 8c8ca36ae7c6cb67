/*
 * Draws the label area of a pie chart as a PlotConfig widget placed by the given layout manager
 * and size. Drawing first refreshes the plot registry of its data set and then walks the
 * registry's secondary list. For each enabled entry it fetches the chart renderer registered under
 * that series' renderer class.
 */
package piechart;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.google.android.material.datepicker.f_2;
import com.drarozo.fw.androidplot.pie.PieChart;

import app.multi.MultiRoleHolder;

import plot.ChartRenderer;
import plot.LayoutManager;
import plot.LegendSize;
import plot.RegistryItem;

import widgets.PlotConfig;

import java.util.ArrayList;
import java.util.Iterator;

public final class PieChartDrawer extends PlotConfig {
    /**
     * The constructor leaves both fields unset. dataSet must be assigned before drawLabels runs,
     * and chart too whenever an entry is enabled.
     */
    public PieChart chart;
    public MultiRoleHolder dataSet;

    public PieChartDrawer(LayoutManager legendPosition, LegendSize statSize) {
        super(legendPosition, statSize);
    }

    @Override // widgets.PlotConfig
    public final void drawLabels(Canvas canvas, RectF rectF) {
        MultiRoleHolder multiRoleHolder = dataSet;
        // The refresh runs before the secondary list is read and cast to a list of RegistryItem.
        multiRoleHolder.refreshPlotRegistry();
        Iterator<RegistryItem> it = ((ArrayList<RegistryItem>) multiRoleHolder.secondary).iterator();
        while (it.hasNext()) {
            RegistryItem next = it.next();
            // Disabled entries are skipped without touching the chart.
            if (next.enabled) {
                Class rendererClass = next.element.series.getRendererClass();
                ChartRenderer renderer = (ChartRenderer) chart.getRenderers().get(rendererClass);
                f_2.p(renderer);
                throw null;
            }
        }
    }
}
