package app.zalvevan;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.drarozo.fotoapp.R;
import com.androidplot.xy.XYPlot;

import java.text.DecimalFormat;

import app.ephemeris.SeriesData;
import app.camera.LengthUnit;
import app.camera.UnitConverter;

/**
 * CoC Graph Controller that encapsulates the components of a CoC Graph.
 */
public final class CocGraphController {

    public static final CocGraphControllerCompanion Companion = new CocGraphControllerCompanion();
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
        coroutines.Preconditions.m(view, "rootView");
        context = fragmentActivity;
        model = fragmentHolder;
        backgroundColor = m0.l_2.getColor(fragmentActivity, R.color.coc_graph_graph_background);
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
        coroutines.Preconditions.m(context, "context");
        // Color for the distance axis, taken from the theme
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.calcDofDistanceColor, typedValue, true);
        int distanceColor = typedValue.data;
        Paint paint = new Paint();
        paint.setColor(m0.l_2.getColor(context, R.color.coc_graph_background));
        paint.setStyle(Paint.Style.FILL);
        plot.setBackgroundPaint(paint);
        Paint paint2 = new Paint();
        paint2.setColor(backgroundColor);
        paint2.setStyle(Paint.Style.FILL);
        // One fill paint serves all three grid backgrounds, so changing it changes all of them.
        plot.getGraph().v = paint2;
        plot.getGraph().a = paint2;
        plot.getGraph().O = new GridPaintRenderer(paint2);
        SeriesData seriesData = new SeriesData(this, com.google.android.material.datepicker.f_2.i(context, R.string.zalvevan_graph_series_title_coc, "context.resources.getStr…c_graph_series_title_coc)"));
        float strokeWidth = context.getResources().getDimension(R.dimen.zalvevan_graph_stroke_width);
        hl.e_2 seriesFormatter = new hl.e_2(-256);
        seriesFormatter.q().setStrokeWidth(strokeWidth);
        plot.b(seriesData, seriesFormatter);
        plot.getGraph().y(new hl.o_2[]{hl.o_2.BOTTOM, hl.o_2.LEFT});
        float label_textSize = context.getResources().getDimension(R.dimen.zalvevan_graph_label_textsize);
        plot.getRangeTitle().m.setTextSize(label_textSize);
        plot.getGraph().F.setTextSize(label_textSize);
        XYPlot xYPlot = plot;
        synchronized (xYPlot) {
            // The y range is fixed at the minimum and maximum microns from resources until
            // refreshAxisRange widens it.
            xYPlot.w(minMicron, hl.a_2.FIXED, currentMax, hl.a_2.FIXED);
        }
        xYPlot.z(hl.j_2.INCREMENT_BY_VAL, labelIncrementMicron);
        plot.getGraph().x(hl.o_2.LEFT).c = new DecimalFormat("0");
        plot.getGraph().x(hl.o_2.LEFT).a.setTextAlign(Paint.Align.RIGHT);
        plot.getGraph().x(hl.o_2.LEFT).a.setTextSize(label_textSize);
        plot.setRangeLabel(context.getResources().getString(R.string.zalvevan_graph_y_axis));
        fl.d_2 graph = plot.getGraph();
        float margin_left = context.getResources().getDimension(R.dimen.zalvevan_graph_margin_left);
        graph.c.a = margin_left;
        plot.getGraph().o.c = -context.getResources().getDimension(R.dimen.zalvevan_graph_labeloffset_left);
        plot.getDomainTitle().m.setTextSize(label_textSize);
        plot.getGraph().E.setTextSize(label_textSize);
        plot.getGraph().x(hl.o_2.BOTTOM).c = new DecimalFormat("0");
        plot.getGraph().x(hl.o_2.BOTTOM).a.setTextAlign(Paint.Align.CENTER);
        plot.getGraph().x(hl.o_2.BOTTOM).a.setColor(distanceColor);
        plot.getGraph().x(hl.o_2.BOTTOM).a.setTextSize(label_textSize);
        plot.getGraph().E.setColor(distanceColor);
        fl.d_2 graph2 = plot.getGraph();
        float margin_bottom = context.getResources().getDimension(R.dimen.zalvevan_graph_margin_bottom);
        graph2.c.d = margin_bottom;
        plot.getGraph().o.b = -context.getResources().getDimension(R.dimen.zalvevan_graph_labeloffset_bottom);
        fl.d_2 graph3 = plot.getGraph();
        float padding_top = context.getResources().getDimension(R.dimen.zalvevan_graph_padding_top);
        graph3.c.f = padding_top;
        fl.d_2 graph4 = plot.getGraph();
        float padding_right = context.getResources().getDimension(R.dimen.zalvevan_graph_padding_right);
        graph4.c.g = padding_right;
        fl.d_2 graph5 = plot.getGraph();
        float padding_left = context.getResources().getDimension(R.dimen.zalvevan_graph_padding_left);
        graph5.c.e = padding_left;
        hl.t_2 legend = plot.getLegend();
        legend.w(new el.d_2(1, seriesIndex));
        el.q_2 absolute = el.q_2.ABSOLUTE;
        legend.d = new el.o_2(context.getResources().getDimension(R.dimen.zalvevan_graph_legend_height), absolute, context.getResources().getDimension(R.dimen.zalvevan_graph_legend_width), absolute);
        float label_textSize2 = context.getResources().getDimension(R.dimen.zalvevan_graph_label_textsize);
        legend.n.setTextSize(label_textSize2);
        Paint painta = new Paint();
        painta.setColor(-16777216);
        painta.setStyle(Paint.Style.FILL);
        painta.setAlpha(context.getResources().getInteger(R.integer.zalvevan_graph_legend_background_alpha));
        legend.a = painta;
        legend.a(10.0f, 1.0f, 1.0f, 1.0f);
        legend.h = new el.k_2(context.getResources().getDimension(R.dimen.zalvevan_graph_legend_distance_from_right), el.f_2.ABSOLUTE_FROM_RIGHT, context.getResources().getDimension(R.dimen.zalvevan_graph_legend_distance_from_top), el.t_2.ABSOLUTE_FROM_TOP, 5);
        legend.m = new el.o_2(context.getResources().getDimension(R.dimen.zalvevan_graph_legend_icon_size), absolute, context.getResources().getDimension(R.dimen.zalvevan_graph_legend_icon_size), absolute);
        // Legend visibility comes from the saved preference and is shown when nothing is stored.
        plot.getLegend().g = context.getSharedPreferences(i2.c0_2.b(context), 0).getBoolean("zalvevanGraphLegendIsShown", true);
        plot.setOnClickListener(new com.google.android.material.datepicker.m_2(this, 19));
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
        coroutines.Preconditions.j(number);
        // Distance at which the circle of confusion reaches maxMicron: magnification × 250 ×
        // diagonal mm × microns / 1e6. Magnification 1, 43.3 mm and 30 µm give 0.32475 m.
        maxMeter = model.fragment.getMagnification() * 250.0d * model.fragment.sensorDiagonalMm * (number.doubleValue() / 1000.0d / 1000.0d);
        // The distance axis covers at least three times the model's distance
        double d2 = model.fragment.model.getDistance() * 3;
        if (maxMeter < d2) {
            maxMeter = d2;
            // Inverse of the formula above, giving the microns reached at the widened maxMeter.
            // With 6 m, 43.3 mm and magnification 1 it gives about 554 µm. The y range may then
            // exceed maxMicron.
            currentMax = Double.valueOf(0.001d / (model.fragment.sensorDiagonalMm * 0.25d / maxMeter) / model.fragment.getMagnification() * 1000.0d * 1000.0d);
            synchronized (plot) {
                plot.w(minMicron, hl.a_2.FIXED, currentMax, hl.a_2.FIXED);
            }
            // With a computed maximum, fixed micron increments no longer fit, so the range is
            // split into 4 parts instead.
            plot.z(hl.j_2.SUBDIVIDE, 4.0d);
        }
        // Must follow the maxMeter update so the point spacing covers the widened range.
        stepMeter = (maxMeter - minMeter) / pointCount;
        unit = LengthUnit.meter;
        LengthUnit lengthUnit = model.fragment.lengthUnit;
        coroutines.Preconditions.j(lengthUnit);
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
        xYPlot.setDomainStepMode(hl.j_2.INCREMENT_BY_VAL);
        xYPlot.setDomainStepValue(stepValue);
        LengthUnit labelUnit = unit;
        coroutines.Preconditions.j(labelUnit);
        String string = context.getResources().getString(R.string.zalvevan_graph_x_axis_label, model.fragment.getUnitLabel(labelUnit));
        coroutines.Preconditions.l(string, "context.resources.getStr…, dp.getUomLabel(uomX!!))");
        xYPlot.setDomainLabel(string);
        LengthUnit lowerUnit = unit;
        coroutines.Preconditions.j(lowerUnit);
        // Bounds are converted into the display unit so they agree with the step value and the
        // axis label.
        Double domainLowerBoundValue = UnitConverter.fromMeters(lowerUnit, minMeter);
        LengthUnit upperUnit = unit;
        coroutines.Preconditions.j(upperUnit);
        xYPlot.t(domainLowerBoundValue, UnitConverter.fromMeters(upperUnit, maxMeter));
    }
}
