package app.zalvevan;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.drarozo.fotoapp.R;
import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYGraphWidget;
import com.androidplot.xy.XYGraphWidget.Edge;
import com.androidplot.xy.XYLegendWidget;
import com.androidplot.xy.BoundaryMode;
import com.androidplot.xy.LineAndPointFormatter;
import com.androidplot.xy.StepMode;
import com.androidplot.ui.Anchor;
import com.androidplot.ui.DynamicTableModel;
import com.androidplot.ui.HorizontalPositioning;
import com.androidplot.ui.Size;
import com.androidplot.ui.SizeMode;
import com.androidplot.ui.VerticalPositioning;
import androidx.core.content.ContextCompat;
import android.preference.PreferenceManager;

import java.text.DecimalFormat;

import app.ephemeris.SeriesData;
import app.camera.LengthUnit;
import app.camera.UnitConverter;

/**
 * CoC Graph Controller that encapsulates the components of a CoC Graph.
 */
public final class CocGraphController {

    /* no companion object class in this build:
    public static final CocGraphControllerCompanion Companion = new CocGraphControllerCompanion();
    */
    public final int backgroundColor;
    public final Context context;
    public final XYPlot plot;
    public final double minMeter;
    public final Integer minMicron;
    public final int seriesIndex = 1;
    public final int labelIncrementMicron;
    public final Number[] yValues;
    public final Number[] plotValues;
    public final Integer maxMicron;
    public final FragmentHolder model;
    public final int pointCount;
    public LengthUnit unit;
    public double maxMeter;
    public double stepMeter;
    public Number currentMax;

    public CocGraphController(FragmentActivity fragmentActivity, FragmentHolder fragmentHolder, View view) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "rootView");
        context = fragmentActivity;
        model = fragmentHolder;
        backgroundColor = ContextCompat.getColor(fragmentActivity, R.color.coc_graph_graph_background);
        plot = new XYPlot(fragmentActivity, "");
        minMicron = fragmentActivity.getResources().getInteger(R.integer.zalvevan_graph_y_minimum_micron);
        maxMicron = fragmentActivity.getResources().getInteger(R.integer.zalvevan_graph_y_maximum_micron);
        currentMax = maxMicron;
        labelIncrementMicron = fragmentActivity.getResources().getInteger(R.integer.zalvevan_graph_y_label_increment_micron);
        minMeter = fragmentActivity.getResources().getInteger(R.integer.zalvevan_graph_x_minimum_meter);
        maxMeter = fragmentActivity.getResources().getInteger(R.integer.zalvevan_graph_x_maximum_meter);
        pointCount = fragmentActivity.getResources().getInteger(R.integer.zalvevan_graph_number_of_plot_points);
        // Width of one plot step; 0 to 20 m over 100 points gives 0.2 m.
        stepMeter = (maxMeter - minMeter) / pointCount;
        Number[] numberArr = new Number[pointCount];
        // Every y value starts at 0, so the series holds pointCount entries before anything is
        // computed.
        for (int i = 0; i < pointCount; i++) {
            numberArr[i] = 0;
        }
        yValues = numberArr;
        plotValues = new Number[pointCount];
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        // Color for the distance axis, taken from the theme
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.calcDofDistanceColor, typedValue, true);
        int distanceColor = typedValue.data;
        Paint paint = new Paint();
        paint.setColor(ContextCompat.getColor(context, R.color.coc_graph_background));
        paint.setStyle(Paint.Style.FILL);
        plot.setBackgroundPaint(paint);
        Paint paint2 = new Paint();
        paint2.setColor(backgroundColor);
        paint2.setStyle(Paint.Style.FILL);
        // One fill paint serves all three grid backgrounds, so changing it changes all of them.
        plot.getGraph().setGridBackgroundPaint(paint2);
        plot.getGraph().setBackgroundPaint(paint2);
        /* androidplot 1.5.10 has no grid renderer hook; the grid background paint fills it:
        plot.getGraph().O = new GridPaintRenderer(paint2);
        */
        SeriesData seriesData = new SeriesData(this, context.getString(R.string.zalvevan_graph_series_title_coc));
        float strokeWidth = context.getResources().getDimension(R.dimen.zalvevan_graph_stroke_width);
        LineAndPointFormatter seriesFormatter = new LineAndPointFormatter(-256, null, null, null);
        seriesFormatter.getLinePaint().setStrokeWidth(strokeWidth);
        plot.addSeries(seriesData, seriesFormatter);
        plot.getGraph().setLineLabelEdges(new Edge[]{Edge.BOTTOM, Edge.LEFT});
        float label_textSize = context.getResources().getDimension(R.dimen.zalvevan_graph_label_textsize);
        plot.getRangeTitle().getLabelPaint().setTextSize(label_textSize);
        plot.getGraph().getLineLabelStyle(Edge.LEFT).getPaint().setTextSize(label_textSize);
        XYPlot xYPlot = plot;
        synchronized (xYPlot) {
            // The y range is fixed at the minimum and maximum microns from resources until
            // refreshAxisRange widens it.
            xYPlot.setRangeBoundaries(minMicron, BoundaryMode.FIXED, currentMax, BoundaryMode.FIXED);
        }
        xYPlot.setRangeStep(StepMode.INCREMENT_BY_VAL, labelIncrementMicron);
        plot.getGraph().getLineLabelStyle(Edge.LEFT).setFormat(new DecimalFormat("0"));
        plot.getGraph().getLineLabelStyle(Edge.LEFT).getPaint().setTextAlign(Paint.Align.RIGHT);
        plot.getGraph().getLineLabelStyle(Edge.LEFT).getPaint().setTextSize(label_textSize);
        plot.setRangeLabel(context.getResources().getString(R.string.zalvevan_graph_y_axis));
        XYGraphWidget graph = plot.getGraph();
        float margin_left = context.getResources().getDimension(R.dimen.zalvevan_graph_margin_left);
        graph.setMarginLeft(margin_left);
        plot.getGraph().getLineLabelInsets().setLeft(-context.getResources().getDimension(R.dimen.zalvevan_graph_labeloffset_left));
        plot.getDomainTitle().getLabelPaint().setTextSize(label_textSize);
        plot.getGraph().getLineLabelStyle(Edge.BOTTOM).getPaint().setTextSize(label_textSize);
        plot.getGraph().getLineLabelStyle(Edge.BOTTOM).setFormat(new DecimalFormat("0"));
        plot.getGraph().getLineLabelStyle(Edge.BOTTOM).getPaint().setTextAlign(Paint.Align.CENTER);
        plot.getGraph().getLineLabelStyle(Edge.BOTTOM).getPaint().setColor(distanceColor);
        plot.getGraph().getLineLabelStyle(Edge.BOTTOM).getPaint().setTextSize(label_textSize);
        plot.getGraph().getLineLabelStyle(Edge.BOTTOM).getPaint().setColor(distanceColor);
        XYGraphWidget graph2 = plot.getGraph();
        float margin_bottom = context.getResources().getDimension(R.dimen.zalvevan_graph_margin_bottom);
        graph2.setMarginBottom(margin_bottom);
        plot.getGraph().getLineLabelInsets().setBottom(-context.getResources().getDimension(R.dimen.zalvevan_graph_labeloffset_bottom));
        XYGraphWidget graph3 = plot.getGraph();
        float padding_top = context.getResources().getDimension(R.dimen.zalvevan_graph_padding_top);
        graph3.setPaddingTop(padding_top);
        XYGraphWidget graph4 = plot.getGraph();
        float padding_right = context.getResources().getDimension(R.dimen.zalvevan_graph_padding_right);
        graph4.setPaddingRight(padding_right);
        XYGraphWidget graph5 = plot.getGraph();
        float padding_left = context.getResources().getDimension(R.dimen.zalvevan_graph_padding_left);
        graph5.setPaddingLeft(padding_left);
        XYLegendWidget legend = plot.getLegend();
        legend.setTableModel(new DynamicTableModel(1, seriesIndex));
        SizeMode absolute = SizeMode.ABSOLUTE;
        legend.setSize(new Size(context.getResources().getDimension(R.dimen.zalvevan_graph_legend_height), absolute, context.getResources().getDimension(R.dimen.zalvevan_graph_legend_width), absolute));
        float label_textSize2 = context.getResources().getDimension(R.dimen.zalvevan_graph_label_textsize);
        legend.getTextPaint().setTextSize(label_textSize2);
        Paint painta = new Paint();
        painta.setColor(Color.BLACK);
        painta.setStyle(Paint.Style.FILL);
        painta.setAlpha(context.getResources().getInteger(R.integer.zalvevan_graph_legend_background_alpha));
        legend.setBackgroundPaint(painta);
        legend.setPadding(10.0f, 1.0f, 1.0f, 1.0f);
        legend.position(context.getResources().getDimension(R.dimen.zalvevan_graph_legend_distance_from_right), HorizontalPositioning.ABSOLUTE_FROM_RIGHT, context.getResources().getDimension(R.dimen.zalvevan_graph_legend_distance_from_top), VerticalPositioning.ABSOLUTE_FROM_TOP, Anchor.RIGHT_MIDDLE);
        legend.setIconSize(new Size(context.getResources().getDimension(R.dimen.zalvevan_graph_legend_icon_size), absolute, context.getResources().getDimension(R.dimen.zalvevan_graph_legend_icon_size), absolute));
        // Legend visibility comes from the saved preference and is shown when nothing is stored.
        plot.getLegend().setVisible(context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE).getBoolean("zalvevanGraphLegendIsShown", true));
        // A tap shows or hides the legend and remembers the choice.
        plot.setOnClickListener(v -> {
            boolean shown = !plot.getLegend().isVisible();
            plot.getLegend().setVisible(shown);
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("zalvevanGraphLegendIsShown", shown).apply();
            plot.redraw();
        });
        // Runs before the plot is added so the first layout already shows model-based axes.
        refreshAxisRange();
        ((FrameLayout) view.findViewById(R.id.coc_graph)).addView(plot);
    }

    /**
     * Recomputes both axes from the fragment's magnification, sensor diagonal, distance and length
     * unit. Call it after any of these change.
     */
    public final void refreshAxisRange() {
        currentMax = maxMicron;
        Number number = currentMax;
        kotlin.jvm.internal.Intrinsics.checkNotNull(number);
        // Distance at which the circle of confusion reaches maxMicron: magnification × 250 ×
        // diagonal mm × microns / 1e6. Magnification 1, 43.3 mm and 30 µm give 0.32475 m.
        maxMeter = model.fragment.getMagnification() * 250.0d * model.fragment.sensorDiagonalMm * (number.doubleValue() / 1000.0d / 1000.0d);
        // The distance axis covers at least three times the model's distance
        double d2 = model.fragment.model.getViewingDistance() * 3;
        if (maxMeter < d2) {
            maxMeter = d2;
            // Inverse of the formula above, giving the microns reached at the widened maxMeter.
            // With 6 m, 43.3 mm and magnification 1 it gives about 554 µm. The y range may then
            // exceed maxMicron.
            currentMax = Double.valueOf(0.001d / (model.fragment.sensorDiagonalMm * 0.25d / maxMeter) / model.fragment.getMagnification() * 1000.0d * 1000.0d);
            synchronized (plot) {
                plot.setRangeBoundaries(minMicron, BoundaryMode.FIXED, currentMax, BoundaryMode.FIXED);
            }
            // With a computed maximum, fixed micron increments no longer fit, so the range is
            // split into 4 parts instead.
            plot.setRangeStep(StepMode.SUBDIVIDE, 4.0d);
        } else {
            synchronized (plot) {
                plot.setRangeBoundaries(minMicron, BoundaryMode.FIXED, currentMax, BoundaryMode.FIXED);
            }
            plot.setRangeStep(StepMode.INCREMENT_BY_VAL, labelIncrementMicron);
        }
        // Must follow the maxMeter update so the point spacing covers the widened range.
        stepMeter = (maxMeter - minMeter) / pointCount;
        unit = LengthUnit.meter;
        LengthUnit lengthUnit = model.fragment.lengthUnit;
        kotlin.jvm.internal.Intrinsics.checkNotNull(lengthUnit);
        int ordinal = lengthUnit.ordinal();
        // Ordinals 0 and 1 get metric units and any other gets imperial units. Ranges under 3 m
        // use the smaller unit: centimeter or inch.
        if (ordinal != 0 && ordinal != 1) {
            if (maxMeter < 3) {
                unit = LengthUnit.inch;
            } else {
                unit = LengthUnit.feet;
            }
        } else if (maxMeter < 3) {
            unit = LengthUnit.centimeter;
        } else {
            unit = LengthUnit.meter;
        }
        XYPlot xYPlot = plot;
        // About ten domain ticks; a 6 m range shown in meters steps by 0.6.
        double stepValue = UnitConverter.fromMeters(unit, maxMeter / 10);
        xYPlot.setDomainStepMode(StepMode.INCREMENT_BY_VAL);
        xYPlot.setDomainStepValue(stepValue);
        LengthUnit labelUnit = unit;
        kotlin.jvm.internal.Intrinsics.checkNotNull(labelUnit);
        String string = context.getResources().getString(R.string.zalvevan_graph_x_axis_label, model.fragment.getUnitLabel(labelUnit));
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "context.resources.getStr…, dp.getUomLabel(uomX!!))");
        xYPlot.setDomainLabel(string);
        LengthUnit lowerUnit = unit;
        kotlin.jvm.internal.Intrinsics.checkNotNull(lowerUnit);
        // Bounds are converted into the display unit so they agree with the step value and the
        // axis label.
        Double domainLowerBoundValue = UnitConverter.fromMeters(lowerUnit, minMeter);
        LengthUnit upperUnit = unit;
        kotlin.jvm.internal.Intrinsics.checkNotNull(upperUnit);
        xYPlot.setDomainBoundaries(domainLowerBoundValue, UnitConverter.fromMeters(upperUnit, maxMeter), BoundaryMode.FIXED);
    }
}
