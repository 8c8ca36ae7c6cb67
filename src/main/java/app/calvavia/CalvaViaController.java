/*
 * Draws a depth-of-field blur chart with androidplot inside the view with id dof_graph under the
 * given root view. The constructor styles the plot, registers three series and two dashed pens,
 * restores the legend's visibility from preferences, sets up the x axis and then attaches the
 * plot. updateGraph reads the DofController fields, recomputes the x range, the y range and the
 * three value arrays, then calls updateDomainAxis and redraws. refresh reruns updateGraph only
 * when the length unit has changed, and unregister detaches the plot. The range fields
 * xMaxCurrent, xStep, yMaxMicron and yIncrement are shared between these methods, so
 * updateDomainAxis must run after xMaxCurrent is written.
 */
package app.calvavia;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import app.camera.LengthUnit;
import app.camera.UnitConverter;
import app.dof2.DofController;
import app.dof2.DofHost;
import app.dof.DofModelListener;
import app.ephemeris.SeriesData;

import com.drarozo.fotoapp.R;
import com.androidplot.xy.XYPlot;

import com.androidplot.ui.Anchor;
import com.androidplot.ui.HorizontalPositioning;
import com.androidplot.ui.DynamicTableModel;
import com.androidplot.ui.VerticalPositioning;
import com.androidplot.ui.Size;
import com.androidplot.ui.SizeMode;

import logging.Logger2;

import text.StringFormatter;

import com.androidplot.xy.XYGraphWidget.Edge;
import com.androidplot.xy.XYGraphWidget;
import com.androidplot.xy.XYLegendWidget;
import com.androidplot.xy.BoundaryMode;
import com.androidplot.xy.LineAndPointFormatter;
import com.androidplot.xy.StepMode;

import android.preference.PreferenceManager;

import java.text.DecimalFormat;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

public final class CalvaViaController {
    /* no companion object class in this build:
    public static final Aperture Companion = new Aperture();
    */
    public final Context context;
    public final DofModelListener model;
    public final XYPlot plot;
    public final int highlightColor;
    public final int backgroundColor;

    /**
     * Fixed lower bound of the y range, read once from resources and reused on every range update.
     */
    public final Integer yMinMicron;
    /**
     * Starts as the Integer resource value and is replaced by a Double the first time updateGraph
     * changes the range.
     */
    public Number yMaxMicron;
    /**
     * Label step of the y axis; updateGraph picks it from yMaxMicron.
     */
    public double yIncrement;
    /**
     * Number of samples per series and the length of all three value arrays.
     */
    public final int pointCount;
    public final double xMinMeter;
    /**
     * Starts equal to xMinMeter, so the domain is empty and xStep is zero until updateGraph first
     * runs.
     */
    public double xMaxCurrent;
    /**
     * Upper x bound used whenever the calvaViaDynamicX preference is off.
     */
    public final double xMaxLimit;
    /**
     * Distance between samples: (xMaxCurrent - xMinMeter) / pointCount, recomputed whenever
     * xMaxCurrent changes.
     */
    public double xStep;
    public final int xLabelIncrementMeter;
    public final int xLabelIncrementFeet;
    /**
     * Unit that the x axis was last drawn in; refresh compares it with the current unit.
     */
    public LengthUnit xAxisMode;
    public final int firstIndex;
    public final int secondIndex;
    public final int thirdIndex;
    public final SeriesData cocSeries;
    public final SeriesData cocDiffSeries;
    public final SeriesData cocRefSeries;
    /**
     * Last focus-distance value scaled by one million, stored at the end of updateGraph.
     */
    public Double cocDiffMax;
    /**
     * Starts filled with zeros, while the two arrays after it start with every entry null.
     */
    public final Number[] cocValues;
    public final Number[] cocDiffValues;
    public final Number[] cocRefValues;
    public final int textColor;

    /**
     * Reads all sizes, colors and limits from resources, so the plot's look is set by the resource
     * files; the plot is usable only after the frame has received it at the end.
     */
    public CalvaViaController(FragmentActivity fragmentActivity, DofModelListener dof, View rootView) {
        super();
        // Kept as an Integer, which makes the first updateGraph comparison always take the
        // range-update branch.
        Integer yMaxMicronDefault = fragmentActivity.getResources().getInteger(R.integer.dof_graph_y_maximum_micron);
        this.context = fragmentActivity;
        this.model = dof;
        this.yMaxMicron = yMaxMicronDefault;
        this.highlightColor = ContextCompat.getColor(fragmentActivity, R.color.dof_graph_graph_highlight);
        this.backgroundColor = ContextCompat.getColor(fragmentActivity, R.color.dof_graph_graph_background);
        this.plot = new XYPlot(fragmentActivity, "");
        this.yMinMicron = fragmentActivity.getResources().getInteger(R.integer.dof_graph_y_minimum_micron);
        this.yIncrement = Integer.valueOf(fragmentActivity.getResources().getInteger(R.integer.dof_graph_y_label_increment_micron)).doubleValue();
        this.xMinMeter = Integer.valueOf(fragmentActivity.getResources().getInteger(R.integer.dof_graph_x_minimum_meter)).doubleValue();
        this.xMaxCurrent = this.xMinMeter;
        this.xMaxLimit = fragmentActivity.getResources().getInteger(R.integer.dof_graph_x_maximum_meter);
        this.pointCount = fragmentActivity.getResources().getInteger(R.integer.dof_graph_number_of_plot_points);
        // Evaluates to zero here because xMaxCurrent still equals xMinMeter.
        this.xStep = (this.xMaxCurrent - this.xMinMeter) / (double)this.pointCount;
        this.xLabelIncrementMeter = fragmentActivity.getResources().getInteger(R.integer.dof_graph_x_label_increment_meter);
        this.xLabelIncrementFeet = fragmentActivity.getResources().getInteger(R.integer.dof_graph_x_label_increment_feet);
        TypedValue textColorValue = new TypedValue();
        // The true flag follows attribute references, so data holds the final color value of
        // calcDofDistanceColor.
        fragmentActivity.getTheme().resolveAttribute(R.attr.calcDofDistanceColor, textColorValue, true);
        this.textColor = textColorValue.data;
        this.firstIndex = 1;
        this.secondIndex = 2;
        this.thirdIndex = 3;
        Resources resources = fragmentActivity.getResources();
        String cocCaption = resources.getString(R.string.dof_graph_series_title_coc);
        // Each series gets its index 0, 1 or 2 and a caption, and keeps a reference to this
        // controller.
        this.cocSeries = new SeriesData(this, 0, cocCaption);
        Resources resources2 = fragmentActivity.getResources();
        String cocDiffCaption = resources2.getString(R.string.dof_graph_series_title_cocdiff);
        this.cocDiffSeries = new SeriesData(this, 1, cocDiffCaption);
        Resources resources3 = fragmentActivity.getResources();
        String cocRefCaption = resources3.getString(R.string.dof_graph_series_title_cocref);
        this.cocRefSeries = new SeriesData(this, 2, cocRefCaption);
        this.xAxisMode = LengthUnit.none;
        int cocSeriesLength = this.pointCount;
        Number[] cocArray = new Number[cocSeriesLength];
        // Zero fill gives the first series plottable numbers before any updateGraph call.
        int i = 0;
        while(i < this.pointCount) {
            cocArray[i] = 0;
            ++i;
        }
        this.cocValues = cocArray;
        int cocDiffSeriesLength = this.pointCount;
        this.cocDiffValues = new Number[cocDiffSeriesLength];
        int cocRefSeriesLength = this.pointCount;
        this.cocRefValues = new Number[cocRefSeriesLength];
        Paint backgroundColorPaint = new Paint();
        backgroundColorPaint.setColor(ContextCompat.getColor(this.context, R.color.dof_graph_background));
        backgroundColorPaint.setStyle(Style.FILL);
        this.plot.setBackgroundPaint(backgroundColorPaint);
        Paint graphHighlightArea = new Paint();
        graphHighlightArea.setColor(this.highlightColor);
        graphHighlightArea.setStyle(Style.FILL);
        /* androidplot 1.5.10 has no band renderer hook on its graph widget:
        this.plot.getGraph().bandRenderer = new FpsBandRenderer(this, graphHighlightArea);
        */
        XYGraphWidget graph = this.plot.getGraph();
        Paint backgroundPaint = new Paint();
        backgroundPaint.setColor(this.backgroundColor);
        backgroundPaint.setStyle(Style.FILL);
        this.plot.getGraph().setBackgroundPaint(backgroundPaint);
        graph.setGridBackgroundPaint(backgroundPaint);
        float cocLineWidth = this.context.getResources().getDimension(R.dimen.dof_graph_stroke_width);
        // -256 is the ARGB int of opaque yellow; only a line color is given, and the null vertex,
        // fill and label arguments leave those parts undrawn.
        LineAndPointFormatter cocSeriesFormat1 = new LineAndPointFormatter(-256, null, null, null);
        cocSeriesFormat1.getLinePaint().setStrokeWidth(cocLineWidth);
        Paint cocDiffPaint = new Paint();
        // -65536 is the ARGB int of opaque red.
        cocDiffPaint.setColor(-65536);
        cocDiffPaint.setStyle(Style.STROKE);
        cocDiffPaint.setStrokeWidth(cocLineWidth);
        // Dash and gap are both one density-independent pixel rounded to whole pixels; at density
        // 2.0 each is (int)(2.0 + 0.5) = 2 pixels.
        DashPathEffect cocDiffDashPathEffect = new DashPathEffect(new float[]{((int)(this.context.getResources().getDisplayMetrics().density * 1f + 0.5f)), ((int)(this.context.getResources().getDisplayMetrics().density * 1f + 0.5f))}, 0f);
        cocDiffPaint.setPathEffect(cocDiffDashPathEffect);
        LineAndPointFormatter cocDiffFormatter = new LineAndPointFormatter(cocDiffPaint.getColor(), null, null, null);
        cocDiffFormatter.setLinePaint(cocDiffPaint);
        Paint cocRefPaint = new Paint();
        cocRefPaint.setColor(Color.BLACK);
        cocRefPaint.setStyle(Style.STROKE);
        cocRefPaint.setStrokeWidth(cocLineWidth);
        final Context aContext = this.context;
        // Seven units on, three units off; at density 2.0 that is (int)14.5 = 14 pixels of dash
        // and (int)6.5 = 6 pixels of gap.
        DashPathEffect cocRefDashPathEffect = new DashPathEffect(new float[]{((int)(7f * aContext.getResources().getDisplayMetrics().density + 0.5f)), ((int)(3f * this.context.getResources().getDisplayMetrics().density + 0.5f))}, 0f);
        cocRefPaint.setPathEffect(cocRefDashPathEffect);
        LineAndPointFormatter cocRefFormatter = new LineAndPointFormatter(cocRefPaint.getColor(), null, null, null);
        cocRefFormatter.setLinePaint(cocRefPaint);
        // Series are added in the order reference, difference, main, with each paired with its own
        // formatter.
        this.plot.addSeries(this.cocRefSeries, cocRefFormatter);
        this.plot.addSeries(this.cocDiffSeries, cocDiffFormatter);
        this.plot.addSeries(this.cocSeries, cocSeriesFormat1);
        // Line labels appear only on the bottom (distance) and left (blur) edges.
        this.plot.getGraph().setLineLabelEdges(new Edge[]{Edge.BOTTOM, Edge.LEFT});
        float labelsize = this.context.getResources().getDimension(R.dimen.zalvevan_graph_label_textsize);
        this.plot.getDomainTitle().getLabelPaint().setTextSize(labelsize);
        this.plot.getGraph().getLineLabelStyle(Edge.BOTTOM).getPaint().setTextSize(labelsize);
        this.plot.getGraph().getLineLabelStyle(Edge.BOTTOM).getPaint().setColor(this.textColor);
        this.plot.getGraph().getLineLabelStyle(Edge.BOTTOM).getPaint().setTextAlign(Align.CENTER);
        this.plot.getGraph().getLineLabelStyle(Edge.BOTTOM).getPaint().setTextSize(labelsize);
        this.plot.getGraph().getLineLabelStyle(Edge.BOTTOM).getPaint().setColor(this.textColor);
        // Distance labels are rounded to whole numbers, so a 2.5 step would show as 2, 5, 8 and so
        // on.
        this.plot.getGraph().getLineLabelStyle(Edge.BOTTOM).setFormat(new DecimalFormat("0"));
        this.plot.getGraph().setMarginBottom(this.context.getResources().getDimension(R.dimen.dof_graph_margin_bottom));
        // The inset is the negated offset dimension, moving bottom labels by that amount relative
        // to the graph edge.
        this.plot.getGraph().getLineLabelInsets().setBottom(-this.context.getResources().getDimension(R.dimen.dof_graph_labeloffset_bottom));
        this.plot.getRangeTitle().getLabelPaint().setTextSize(labelsize);
        this.plot.getGraph().getLineLabelStyle(Edge.LEFT).getPaint().setTextSize(labelsize);
        this.plot.getGraph().getLineLabelStyle(Edge.LEFT).getPaint().setTextAlign(Align.RIGHT);
        this.plot.getGraph().getLineLabelStyle(Edge.LEFT).getPaint().setTextSize(labelsize);
        // Bounds are set while holding the plot's monitor, the same lock updateGraph and
        // updateDomainAxis take when they change bounds.
        synchronized (this.plot) {
            this.plot.setRangeBoundaries(this.yMinMicron, BoundaryMode.FIXED, this.yMaxMicron, BoundaryMode.FIXED);
        }
        // The y axis gets a label at each multiple of yIncrement counted from the range start.
        this.plot.setRangeStep(StepMode.INCREMENT_BY_VAL, this.yIncrement);
        this.plot.getGraph().getLineLabelStyle(Edge.LEFT).setFormat(new DecimalFormat("0"));
        this.plot.setRangeLabel(this.context.getResources().getString(R.string.dof_graph_y_axis));
        this.plot.getGraph().setMarginLeft(this.context.getResources().getDimension(R.dimen.dof_graph_margin_left));
        this.plot.getGraph().getLineLabelInsets().setLeft(-this.context.getResources().getDimension(R.dimen.dof_graph_labeloffset_left));
        this.plot.getGraph().setPaddingTop(this.context.getResources().getDimension(R.dimen.dof_graph_padding_top));
        this.plot.getGraph().setPaddingRight(this.context.getResources().getDimension(R.dimen.dof_graph_padding_right));
        this.plot.getGraph().setPaddingLeft(this.context.getResources().getDimension(R.dimen.dof_graph_padding_left));
        XYLegendWidget legend = this.plot.getLegend();
        // One column and thirdIndex (3) rows, giving each of the three series its own legend row.
        legend.setTableModel(new DynamicTableModel(1, this.thirdIndex));
        // androidplot's Size takes height first and width second, each as an absolute pixel size.
        legend.setSize(new Size(this.context.getResources().getDimension(R.dimen.dof_graph_legend_height), SizeMode.ABSOLUTE, this.context.getResources().getDimension(R.dimen.dof_graph_legend_width), SizeMode.ABSOLUTE));
        legend.getTextPaint().setTextSize(this.context.getResources().getDimension(R.dimen.zalvevan_graph_label_textsize));
        Paint legendBackgroundPaint = new Paint();
        legendBackgroundPaint.setColor(Color.BLACK);
        legendBackgroundPaint.setStyle(Style.FILL);
        // Black fill made translucent by the alpha resource, so the graph stays visible behind the
        // legend.
        legendBackgroundPaint.setAlpha(this.context.getResources().getInteger(R.integer.dof_graph_legend_background_alpha));
        legend.setBackgroundPaint(legendBackgroundPaint);
        legend.setPadding(10f, 1f, 1f, 1f);
        float dist = this.context.getResources().getDimension(R.dimen.dof_graph_legend_distance_from_right);
        float dist2 = this.context.getResources().getDimension(R.dimen.dof_graph_legend_distance_from_top);
        // The legend's right-middle point is placed at fixed pixel distances from the plot's right
        // and top edges.
        legend.position(dist, HorizontalPositioning.ABSOLUTE_FROM_RIGHT, dist2, VerticalPositioning.ABSOLUTE_FROM_TOP, Anchor.RIGHT_MIDDLE);
        legend.setIconSize(new Size(this.context.getResources().getDimension(R.dimen.dof_graph_legend_icon_size), SizeMode.ABSOLUTE, this.context.getResources().getDimension(R.dimen.dof_graph_legend_icon_size), SizeMode.ABSOLUTE));
        // Reads the same default preference file that the tap listener writes to, so the choice
        // survives recreation; the legend is shown when nothing is stored.
        this.plot.getLegend().setVisible(this.context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this.context), Context.MODE_PRIVATE).getBoolean("calvaViaLegendIsShown", true));
        // A tap shows or hides the legend and remembers the choice.
        this.plot.setOnClickListener(v -> {
            boolean shown = !this.plot.getLegend().isVisible();
            this.plot.getLegend().setVisible(shown);
            // apply() writes the value asynchronously; the in-memory preference is updated at once
            // for the next read.
            PreferenceManager.getDefaultSharedPreferences(this.context).edit().putBoolean("calvaViaLegendIsShown", shown).apply();
            this.plot.redraw();
        });
        // Sets the axis title, step and bounds before the plot is added to the frame.
        this.updateDomainAxis();
        ((FrameLayout)rootView.findViewById(R.id.dof_graph)).addView(this.plot);
    }

    /**
     * Chooses the axis title and label step from the current length unit and sets the domain
     * bounds from xMinMeter and xMaxCurrent converted to that unit.
     */
    public final void updateDomainAxis() {
        Context aContext = this.context;
        // Stored so refresh can detect a later unit change.
        this.xAxisMode = UnitConverter.getUnit(aContext);
        String title;
        // ordinal 0 is the meter unit, ordinal 2 the feet unit
        switch(this.xAxisMode.ordinal()) {
            case 0: {
                title = aContext.getResources().getString(R.string.dof_graph_x_axis_meter);
                break;
            }
            case 2: {
                title = aContext.getResources().getString(R.string.dof_graph_x_axis_feet);
                break;
            }
            default: {
                title = aContext.getResources().getString(R.string.dof_graph_x_axis_none);
                break;
            }
        }
        this.plot.setDomainLabel(title);
        LengthUnit unit = this.xAxisMode;
        // With dynamic x on, the step is an eighth of the upper bound in the shown unit,
        // truncated: 20 m gives (int)2.5 = 2, and any bound under 8 gives a step of 0. With it
        // off, the resource step for meters or feet is used, and 0 for any other unit.
        int increment = PreferenceManager.getDefaultSharedPreferences(this.context).getBoolean("calvaViaDynamicX", false) ? (int)((unit.ordinal() == 2 ? UnitConverter.fromMeters(unit, this.xMaxCurrent) : this.xMaxCurrent) / 8) : (unit.ordinal() == 0 ? this.xLabelIncrementMeter : (unit.ordinal() == 2 ? this.xLabelIncrementFeet : 0));
        this.plot.setDomainStepMode(StepMode.INCREMENT_BY_VAL);
        this.plot.setDomainStepValue((double) increment);
        // Both bounds are converted from meters into the unit chosen by the context, matching the
        // converted distances in the value arrays.
        Double domainMin = UnitConverter.fromMetersFor(aContext, this.xMinMeter);
        Double domainMax = UnitConverter.fromMetersFor(aContext, this.xMaxCurrent);
        synchronized (this.plot) {
            this.plot.setDomainBoundaries(domainMin, domainMax, BoundaryMode.FIXED);
        }
    }

    /**
     * Recomputes the x and y ranges from dof, fills the three arrays from the listener's model at
     * pointCount distances, then applies the axis and redraws; the dof argument and the model's
     * model are both cast to DofController.
     */
    public final void updateGraph(DofHost dof) {
        // With dynamic x on, the bound is 1.3 times blurScale, capped at ten times fNumber, or
        // twice fNumber when blurScale is NaN or infinite, then clamped to 10..10000. For example,
        // fNumber 5 and blurScale 20 give 26, blurScale 100 gives 50, and NaN gives 10.
        this.xMaxCurrent = PreferenceManager.getDefaultSharedPreferences(this.context).getBoolean("calvaViaDynamicX", false) ? Math.max(Math.min((!Double.isInfinite(((DofController)dof).blurScale) && !Double.isNaN(((DofController)dof).blurScale) ? (((DofController)dof).blurScale > ((DofController)dof).fNumber*10 ? ((DofController)dof).fNumber*10 : 1.3*((DofController)dof).blurScale) : 2*((DofController)dof).fNumber), 10000.0), 10.0) : this.xMaxLimit;
        this.xStep = (this.xMaxCurrent - this.xMinMeter) / (double)this.pointCount;
        // Twice focusDistance scaled by one million; focusDistance 0.00003 gives 60.
        double newMaxMicron = (2*((DofController)dof).focusDistance*1000) * 1000;
        if(Logger2.level() > 0) {
            Logger2.debug("updateGraph: new=" + newMaxMicron, null);
        }
        // Range and step are reset only on a change; the boxed Double never equals the initial
        // Integer, so the first call always resets them.
        if(!Intrinsics.areEqual(newMaxMicron, this.yMaxMicron)) {
            this.yMaxMicron = Double.valueOf(newMaxMicron);
            // Maximum up to 10 gives a step of 2.5, up to 25 gives 5, up to 75 gives 25, and
            // anything larger gives 50; a maximum of 60 gives 25.
            this.yIncrement = this.yMaxMicron.doubleValue() <= 10.0 ? 2.5 : (this.yMaxMicron.doubleValue() <= 25.0 ? 5 : (this.yMaxMicron.doubleValue() <= 75.0 ? 25 : 50));
            if(Logger2.level() > 0) {
                Logger2.debug("updateGraph: inc=" + this.yIncrement + ", max=" + this.yMaxMicron, null);
            }
            synchronized (this.plot) {
                this.plot.setRangeBoundaries(this.yMinMicron, BoundaryMode.FIXED, this.yMaxMicron, BoundaryMode.FIXED);
            }
            this.plot.setRangeStep(StepMode.INCREMENT_BY_VAL, this.yIncrement);
        }
        DofModelListener adapter = this.model;
        double pixelSizeMicron;
        // Both branches read sensorWidth, so the kind value does not change the result.
        switch(adapter.kind) {
            case 0:
                pixelSizeMicron = ((DofController) adapter.model).sensorWidth;
                break;
            default:
                pixelSizeMicron = ((DofController) adapter.model).sensorWidth;
                break;
        }
        // An empty or missing preference keeps the 500 default, and unparsable text is logged and
        // also falls back to 500.
        String value = StringFormatter.getPreferences(this.context, "context", this.context, 0).getString("pref_key_light_wavelength", "");
        double lightWavelengthMicron = 500.0;
        if(value != null && value.length() >= 1) {
            try {
                lightWavelengthMicron = Double.parseDouble(value);
            }
            catch(Exception e) {
                if(Logger2.level() > 0) {
                    Logger2.warn("Number exception for input " + value, e);
                }
                lightWavelengthMicron = 500.0;
            }
        }
        // Simplifies to pixelSizeMicron * 2.44 * lightWavelengthMicron / 1000; a value of 4 with
        // 500 gives 4.88.
        double airyDiskMicron = pixelSizeMicron * 2.44 * (lightWavelengthMicron / 1000.0 / 1000.0 / 1000.0) * 1000.0 * 1000.0;
        double maxDofMicron;
        switch(adapter.kind) {
            case 0:
                maxDofMicron = ((DofController) adapter.model).focusDistance;
                break;
            default:
                maxDofMicron = ((DofController) adapter.model).focusDistance;
                break;
        }
        // Scaled by one million and stored at the end in cocDiffMax.
        maxDofMicron = maxDofMicron * 1000.0 * 1000.0;
        double distance = this.xMinMeter;
        // distance is advanced before its first use, so samples run from xMinMeter + xStep up to
        // xMaxCurrent; xMinMeter itself is never plotted.
        for(int i = 0; i < this.pointCount; ++i) {
            distance += this.xStep;
            // The first array receives the sampled distance in the display unit.
            this.cocValues[i] = UnitConverter.fromMetersFor(this.context, distance);
            // blur circle diameter of a point at this distance while focused at the set distance
            double diffMicron;
            switch(adapter.kind) {
                case 0: {
                    DofController controller = (DofController) adapter.model;
                    // focalLength is divided by 1000 before its reciprocal is taken below.
                    double focalLength = controller.focalLength / 1000;
                    double aperture = controller.sensorWidth;
                    double focus = controller.fNumber;
                    double inverseFocal = 1.0 / focalLength;
                    // The term is zero where distance equals focus and grows away from it. With
                    // focalLength 50 (0.05, inverse 20), focus 2, distance 4 and aperture 2.5: 1 -
                    // 19.75/19.5 = -0.01282, times 0.02 gives 0.000256, which is 256.4 after
                    // scaling.
                    diffMicron = Math.abs((1.0 - (inverseFocal - 1.0 / distance) / (inverseFocal - 1.0 / focus)) * (focalLength / aperture)) * 1000.0 * 1000.0;
                    break;
                }
                default: {
                    DofController controller = (DofController) adapter.model;
                    double focalLength = controller.focalLength / 1000;
                    double aperture = controller.sensorWidth;
                    double focus = controller.fNumber;
                    double inverseFocal = 1.0 / focalLength;
                    diffMicron = Math.abs((1.0 - (inverseFocal - 1.0 / distance) / (inverseFocal - 1.0 / focus)) * (focalLength / aperture)) * 1000.0 * 1000.0;
                    break;
                }
            }
            // Values above the fixed y maximum are stored as null rather than as numbers beyond
            // the range.
            this.cocDiffValues[i] = diffMicron > this.yMaxMicron.doubleValue() ? null : Double.valueOf(diffMicron);
            diffMicron += airyDiskMicron;
            // The same null cut is applied after adding the diffraction term, so this entry can be
            // null while the difference entry is not.
            this.cocRefValues[i] = diffMicron > this.yMaxMicron.doubleValue() ? null : Double.valueOf(diffMicron);
        }
        this.cocDiffMax = maxDofMicron;
        // Runs after xMaxCurrent is set so the domain step and bounds match the new samples.
        this.updateDomainAxis();
        this.plot.redraw();
    }

    /** Redraws for a changed length unit; the axis title, step and bounds follow the unit. */
    public final void refresh() {
        // Compares by reference with the unit the axis was last drawn in; an unchanged unit causes
        // no work.
        if (this.xAxisMode != UnitConverter.getUnit(this.context)) {
            updateGraph(this.model.model);
        }
    }

    /** Takes the graph out of its frame when the screen's views go away. */
    public final void unregister() {
        // Does nothing when the plot has no FrameLayout parent, so calling it a second time has no
        // effect.
        if (this.plot.getParent() instanceof FrameLayout) {
            ((FrameLayout) this.plot.getParent()).removeView(this.plot);
        }
    }
}
