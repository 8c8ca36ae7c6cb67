/*
 * Builds an androidplot chart of sun and moon elevation across one day and adds it to the
 * ephemeris_graph frame of the given view. loadSamples swaps the three array references that the
 * two SeriesData series read, and it holds lock while doing so. PlotLockListener holds the same
 * lock for each draw, so a draw never mixes arrays from two snapshots. updateGraph reloads the
 * samples, writes the date and zone into the x-axis title, moves the cursor line to the selected
 * time of day and asks for a redraw.
 */
package app.ephemeris;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;
import android.widget.FrameLayout;

import com.drarozo.fotoapp.R;
import com.androidplot.ui.Anchor;
import com.androidplot.ui.DynamicTableModel;
import com.androidplot.ui.HorizontalPositioning;
import com.androidplot.ui.Size;
import com.androidplot.ui.SizeMode;
import com.androidplot.ui.VerticalPositioning;
import com.androidplot.xy.BoundaryMode;
import com.androidplot.xy.FillDirection;
import com.androidplot.xy.LineAndPointFormatter;
import com.androidplot.xy.StepMode;
import com.androidplot.xy.XYGraphWidget;
import com.androidplot.xy.XYLegendWidget;
import com.androidplot.xy.XYPlot;

import androidx.core.content.ContextCompat;

import android.preference.PreferenceManager;

import logging.Logger2;

import java.time.ZonedDateTime;

import app.core3.DateUtils2;

import app.ui.DateTimeFormats;

import java.text.DecimalFormat;
import java.util.concurrent.locks.ReentrantLock;

public final class EphemerisGraph {
    public final Context context;
    /**
     * X values for both series: the sample offsets in seconds from midnight, despite the name;
     * null when no samples are loaded.
     */
    public Number[] angles;
    /**
     * Sun elevation in degrees for each sample, read by SeriesData index 0; moonAngles plays the
     * same role for index 1.
     */
    public Number[] sunAngles;
    public Number[] moonAngles;
    public final EphemerisCalculator data;
    /**
     * Guards the three array fields against being replaced while the plot draws.
     */
    public final ReentrantLock lock;
    public final XYPlot plot;
    /**
     * Fixed point count reported by SeriesData.size; it equals the sample array length, since both
     * are samplesPerHour × 24 + 1.
     */
    public final int sampleCount;
    public static final EphemerisGraphCompanion Companion = new EphemerisGraphCompanion();

    public EphemerisGraph(Context context, EphemerisCalculator ephemerisCalculator, View view) {
        Intrinsics.checkNotNullParameter(view, "rootView");
        this.context = context;
        this.data = ephemerisCalculator;
        // Mid-grey used as the grid background.
        int rgb = Color.rgb(140, 140, 140);
        this.sampleCount = this.data.sampleCount;
        this.lock = new ReentrantLock();
        XYPlot xyPlot = new XYPlot(context, "");
        this.plot = xyPlot;
        // Hold the lock while the plot draws so the sample arrays are not swapped mid-draw
        xyPlot.addListener(new PlotLockListener(this, 0));
        float dimension = context.getResources().getDimension(R.dimen.ephemeris_graph_stroke_width);
        XYGraphWidget plotConfig = xyPlot.getGraph();
        plotConfig.setGridBackgroundPaint(null);
        Paint paint = new Paint();
        paint.setColor(rgb);
        Paint.Style style = Paint.Style.FILL;
        paint.setStyle(style);
        plotConfig.setGridBackgroundPaint(paint);
        // Black stroke for the domain cursor, the vertical line that updateGraph places at the
        // selected time.
        Paint paint2 = new Paint();
        paint2.setColor(Color.BLACK);
        paint2.setStrokeWidth(dimension);
        paint2.setStyle(Paint.Style.STROKE);
        xyPlot.getGraph().setDomainCursorPaint(paint2);
        // Series index 0 reads the sun arrays and index 1 reads the moon arrays.
        SeriesData sunSeries2 = new SeriesData(this, 0,
                context.getResources().getString(R.string.ephemeris_graph_series_title_sun));
        SeriesData moonSeries2 = new SeriesData(this, 1,
                context.getResources().getString(R.string.ephemeris_graph_series_title_moon));
        int color = ContextCompat.getColor(context, R.color.ephermeris_graph_sun_line);
        int color2 = ContextCompat.getColor(context, R.color.ephermeris_graph_sun_fill);
        int color3 = ContextCompat.getColor(context, R.color.ephermeris_graph_moon_line);
        int color4 = ContextCompat.getColor(context, R.color.ephermeris_graph_moon_fill);
        LineAndPointFormatter seriesFormatter = new LineAndPointFormatter(color, null, null, null);
        seriesFormatter.getLinePaint().setStrokeWidth(dimension);
        Paint paint3 = new Paint();
        paint3.setAlpha(150);
        paint3.setStyle(style);
        paint3.setAntiAlias(true);
        // Vertical gradient from white (-1) at y 0 to the fill colour at y 250, clamped beyond
        // that, so the fill keeps a single colour below that height.
        paint3.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, 250.0f, -1, color2, Shader.TileMode.CLAMP));
        // RANGE_ORIGIN fills between the line and the 0° origin, so time above the horizon and
        // time below it are shaded on opposite sides.
        seriesFormatter.setFillDirection(FillDirection.RANGE_ORIGIN);
        seriesFormatter.setFillPaint(paint3);
        LineAndPointFormatter seriesFormatter2 = new LineAndPointFormatter(color3, null, null, null);
        seriesFormatter2.getLinePaint().setStrokeWidth(dimension);
        Paint paint4 = new Paint();
        paint4.setAlpha(150);
        paint4.setStyle(style);
        paint4.setAntiAlias(true);
        paint4.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, 250.0f, -1, color4, Shader.TileMode.CLAMP));
        seriesFormatter2.setFillPaint(paint4);
        seriesFormatter2.setFillDirection(FillDirection.RANGE_ORIGIN);
        // The moon is added first, so the sun series draws over it.
        xyPlot.addSeries(moonSeries2, seriesFormatter2);
        seriesFormatter.setFillDirection(FillDirection.RANGE_ORIGIN);
        xyPlot.addSeries(sunSeries2, seriesFormatter);
        xyPlot.getGraph().setLineLabelEdges(XYGraphWidget.Edge.BOTTOM, XYGraphWidget.Edge.LEFT);
        float dimension2 = context.getResources().getDimension(R.dimen.ephemeris_graph_label_textsize);
        xyPlot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).getPaint().setTextSize(dimension2);
        xyPlot.getDomainTitle().getLabelPaint().setTextSize(dimension2);
        xyPlot.getGraph().getDomainOriginLinePaint().setTextSize(dimension2);
        xyPlot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).getPaint().setTextAlign(Paint.Align.CENTER);
        // Bottom labels are seconds of the day shown as the hour; e.g. 43200 becomes 12.
        xyPlot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new AxisLabelFormat(0));
        xyPlot.setDomainStepMode(StepMode.INCREMENT_BY_VAL);
        // One domain step is 7200 s, a label every two hours; with the fixed 0 to 86400 s bounds
        // below, that gives 13 labels from 00 round to the next 00.
        xyPlot.setDomainStepValue(7200.0d);
        synchronized (xyPlot) {
            xyPlot.setDomainBoundaries(0, 86400, BoundaryMode.FIXED);
        }
        XYGraphWidget plotConfig2 = xyPlot.getGraph();
        float dimension3 = context.getResources().getDimension(R.dimen.ephemeris_graph_margin_bottom);
        plotConfig2.setMarginBottom(dimension3);
        xyPlot.getGraph().getLineLabelInsets().setBottom(-context.getResources().getDimension(R.dimen.ephemeris_graph_margin_bottom));
        xyPlot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).getPaint().setTextSize(dimension2);
        xyPlot.getRangeTitle().getLabelPaint().setTextSize(dimension2);
        xyPlot.getGraph().getRangeOriginLinePaint().setTextSize(dimension2);
        xyPlot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).getPaint().setTextAlign(Paint.Align.RIGHT);
        // Elevation spans the full -90° to 90°, with a range line every 20°.
        xyPlot.setRangeBoundaries(-90, 90, BoundaryMode.FIXED);
        xyPlot.setRangeStep(StepMode.INCREMENT_BY_VAL, 20);
        // Elevation labels are whole degrees.
        xyPlot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).setFormat(new DecimalFormat("0"));
        xyPlot.setRangeLabel(context.getResources().getString(R.string.ephemeris_graph_y_axis));
        Integer num = 0;
        BoundaryMode rangeType = BoundaryMode.AUTO;
        // Keeps 0°, the horizon, at the vertical middle of the grid.
        xyPlot.centerOnRangeOrigin(num, null, rangeType);
        XYGraphWidget plotConfig3 = xyPlot.getGraph();
        float dimension4 = context.getResources().getDimension(R.dimen.ephemeris_graph_margin_left);
        plotConfig3.setMarginLeft(dimension4);
        xyPlot.getGraph().getLineLabelInsets().setLeft(-context.getResources().getDimension(R.dimen.ephemeris_graph_labeloffset_left));
        XYGraphWidget plotConfig4 = xyPlot.getGraph();
        float dimension5 = context.getResources().getDimension(R.dimen.ephemeris_graph_padding_top);
        plotConfig4.setPaddingTop(dimension5);
        XYGraphWidget plotConfig5 = xyPlot.getGraph();
        float dimension6 = context.getResources().getDimension(R.dimen.ephemeris_graph_padding_right);
        plotConfig5.setPaddingRight(dimension6);
        XYGraphWidget plotConfig6 = xyPlot.getGraph();
        float dimension7 = context.getResources().getDimension(R.dimen.ephemeris_graph_padding_left);
        plotConfig6.setPaddingLeft(dimension7);
        XYGraphWidget plotConfig7 = xyPlot.getGraph();
        float dimension8 = context.getResources().getDimension(R.dimen.ephemeris_graph_padding_bottom);
        plotConfig7.setPaddingBottom(dimension8);
        if (Logger2.level() > 0) {
            Logger2.debug("configLegend - start", null);
        }
        XYLegendWidget legend = xyPlot.getLegend();
        // One column and two rows, so the sun and moon entries stack vertically.
        legend.setTableModel(new DynamicTableModel(1, 2));
        // androidplot's Size takes height first and then width, each in absolute pixels.
        legend.setSize(new Size(context.getResources().getDimension(R.dimen.ephemeris_graph_legend_height), SizeMode.ABSOLUTE, context.getResources().getDimension(R.dimen.ephemeris_graph_legend_width), SizeMode.ABSOLUTE));
        float dimension9 = context.getResources().getDimension(R.dimen.ephemeris_graph_label_textsize);
        legend.getTextPaint().setTextSize(dimension9);
        Paint paint5 = new Paint();
        paint5.setColor(Color.BLACK);
        paint5.setStyle(style);
        // setColor with opaque black also sets alpha to 255, so the resource alpha must be applied
        // after it to make the panel translucent.
        paint5.setAlpha(context.getResources().getInteger(R.integer.ephemeris_graph_legend_background_alpha));
        legend.setBackgroundPaint(paint5);
        legend.setPadding(10.0f, 1.0f, 1.0f, 1.0f);
        // Pins the legend's top-right corner at fixed distances from the plot's right and top
        // edges.
        legend.position(context.getResources().getDimension(R.dimen.ephemeris_graph_legend_distance_from_right), HorizontalPositioning.ABSOLUTE_FROM_RIGHT, context.getResources().getDimension(R.dimen.ephemeris_graph_legend_distance_from_top), VerticalPositioning.ABSOLUTE_FROM_TOP, Anchor.RIGHT_TOP);
        legend.setIconSize(new Size(context.getResources().getDimension(R.dimen.ephemeris_graph_legend_icon_size), SizeMode.ABSOLUTE, context.getResources().getDimension(R.dimen.ephemeris_graph_legend_icon_size), SizeMode.ABSOLUTE));
        // Visibility comes from the default preferences key ephemerisGraphLegendIsShown and
        // defaults to shown when the key is absent; the tap handler below writes the same key.
        legend.setVisible(context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE).getBoolean("ephemerisGraphLegendIsShown", true));
        // A tap shows or hides the legend and keeps the choice.
        xyPlot.setOnClickListener(v -> {
            // Flipping the flag and then reading isVisible stores the new state; the redraw is
            // needed for the change to appear.
            legend.setVisible(!legend.isVisible());
            context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE).edit().putBoolean("ephemerisGraphLegendIsShown", legend.isVisible()).apply();
            xyPlot.redraw();
        });
        ((FrameLayout) view.findViewById(R.id.ephemeris_graph)).addView(plot);
        // Fills the arrays before the first draw; the axis title and cursor are set only once
        // updateGraph runs.
        loadSamples(ephemerisCalculator);
    }

    /**
     * Takes the snapshot before locking, so a fresh calculation does not hold up drawing; only the
     * reference swap runs under the lock. Returns the snapshot's computedAt, or null when there is
     * no snapshot.
     */
    public final synchronized ZonedDateTime loadSamples(EphemerisCalculator calculator) {
        EphemerisSnapshot snapshot = calculator.getSnapshot();
        ZonedDateTime zonedDateTime = null;
        try {
            this.lock.lock();
            if (snapshot == null) {
                // With no snapshot, all three arrays are cleared and SeriesData then yields 0 for
                // every point.
                this.angles = null;
                this.sunAngles = null;
                this.moonAngles = null;
            } else {
                // The array references are shared with the cached snapshot rather than copied, so
                // the graph shows whatever that snapshot holds.
                this.angles = ((EphemerisSamples) snapshot).offsets;
                this.sunAngles = ((EphemerisSamples) snapshot).sunAngles;
                this.moonAngles = ((EphemerisSamples) snapshot).moonAngles;
            }
        } finally {
            // Unlocking in finally keeps the lock balanced if an assignment throws; a lock left
            // held would block the next draw.
            this.lock.unlock();
        }
        if (snapshot != null) {
            zonedDateTime = ((EphemerisSamples) snapshot).computedAt;
        }
        return zonedDateTime;
    }

    public final void updateGraph() {
        EphemerisCalculator calculator = this.data;
        ZonedDateTime loadSamples = loadSamples(calculator);
        // Without data the arrays are already cleared, but the label, the cursor and the redraw
        // are all skipped.
        if (loadSamples == null) {
            if (Logger2.level() > 0) {
                Logger2.warn("updateGraph: no data", null);
                return;
            }
            return;
        }
        String xLabel = this.context.getResources().getString(R.string.ephemeris_graph_x_axis_label);

        String dateText = loadSamples.format(DateTimeFormats.shortDateFormatter);
        // Fills the x-axis title with the short date of the computed day and then its zone id,
        // e.g. Europe/Berlin, in that argument order.
        String label = String.format(xLabel, dateText, loadSamples.getZone().toString());
        XYPlot xyPlot = this.plot;
        xyPlot.setDomainLabel(label);
        if (calculator.model.getDateTime() != null) {
            // androidplot sizes the grid and works out the bounds when the plot draws; an update
            // that comes before the first draw has them worked out from the plot's layout here.
            if (xyPlot.getGraph().getGridRect() == null) {
                xyPlot.calculateMinMaxVals();
                xyPlot.getGraph().setGridInsets(xyPlot.getGraph().getGridInsets());
            }
            // The x value uses the same seconds-from-midnight scale as the sample offsets; e.g.
            // 15:30 is 55800 s, about 64.6% across the 0 to 86400 domain.
            xyPlot.getGraph().setDomainCursorPosition(xyPlot.seriesToScreenX(DateUtils2.secondsOfDay(calculator.model.getDateTime())));
        }
        xyPlot.redraw();
    }
}
