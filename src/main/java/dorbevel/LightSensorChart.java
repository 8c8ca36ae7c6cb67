/*
 * Draws a scrolling light-level graph with androidplot and keeps its series buffers matched to the
 * chosen time window. The constructor styles the plot, applies the initial window and adds the
 * plot to the given container. It then starts a timer task that runs every second and registers a
 * theme observer whose ChartCallback recolors the background. Series are registered with addSeries
 * and fed through addSample, which stores log2(lux / 2.5) at a slot chosen by time.
 * setDomainWindow resizes them, and each of these methods redraws the plot.
 */
package dorbevel;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.drarozo.android.fw.lightsensor.graph.AndroidPlotLightSensorGraph1;
import com.drarozo.fotoapp.R;

import com.androidplot.xy.XYGraphWidget.Edge;
import com.androidplot.xy.XYSeries;

import app.camera.NumericUtils;
import app.ephemeris.AxisLabelFormat;
import com.androidplot.xy.BoundaryMode;
import app.core.CallbackTarget;
import logging.Logger2;
import app.settings.ThemeObserver;
import text.StringFormatter;
import app.nearby.ui.LightSensorTask;

import androidx.core.content.ContextCompat;
import kotlin.jvm.internal.Intrinsics;
import com.androidplot.xy.LineAndPointFormatter;
import com.androidplot.xy.StepMode;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;
import java.util.Timer;

public final class LightSensorChart {
    public static final LightSensorChartCompanion Companion = new LightSensorChartCompanion();
    public final AndroidPlotLightSensorGraph1 plot;
    public final Context appContext;
    public final Locale locale;
    public final float strokeWidth;
    public final ThemeObserver sensorListener;
    /**
     * Runs the LightSensorTask on its own background thread, not the UI thread.
     */
    public final Timer timer;
    /**
     * Starts at 0, so the first setDomainWindow call applies any nonzero window.
     */
    public int currentDomain;
    /**
     * Every LuxSeries added here is resized when the window changes.
     */
    public final ArrayList seriesList;

    public LightSensorChart(FragmentActivity context,
                     ViewGroup into, int windowSeconds, boolean dark) {
        seriesList = new ArrayList();
        timer = new Timer();
        /* o0.c_2 is in no source or library here, and its instance is never used:
        new o0.c_2(6);
        */
        LightSensorTask task = new LightSensorTask(this, 1);
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "context.applicationContext");
        this.appContext = applicationContext;

        Locale locale;
        // Configuration.getLocales needs API 24; older versions read the single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
            Intrinsics.checkNotNullExpressionValue(locale, "{\n            context.re\u2026.locales.get(0)\n        }");
        } else {
            locale = context.getResources().getConfiguration().locale;
            Intrinsics.checkNotNullExpressionValue(locale, "{\n            context.re\u2026guration.locale\n        }");
        }
        this.locale = locale;

        this.plot = new AndroidPlotLightSensorGraph1(context);
        plot.getGraph().setGridBackgroundPaint(null);

        Paint paint = new Paint();
        paint.setColor(ContextCompat.getColor(context, R.color.lightsensor_lux_graph_graph_background_color));
        paint.setStyle(Paint.Style.FILL);
        plot.getGraph().setGridBackgroundPaint(paint);

        strokeWidth = context.getResources().getDimension(R.dimen.lightsensor_lux_graph_stroke_width);
        plot.getGraph().setLineLabelEdges(Edge.BOTTOM, Edge.LEFT, Edge.RIGHT);
        float labelTextSize = context.getResources().getDimension(R.dimen.lightsensor_lux_graph_label_textsize);
        TypedValue outValue = new TypedValue();
        // colorOnSurface is resolved once here and used for every axis label and title.
        context.getTheme().resolveAttribute(R.attr.colorOnSurface, outValue, true);
        int labelColor = outValue.data;
        plot.getGraph().getLineLabelStyle(Edge.BOTTOM).getPaint().setTextSize(labelTextSize);
        plot.getGraph().getLineLabelStyle(Edge.BOTTOM).getPaint().setColor(labelColor);
        plot.getGraph().getLineLabelStyle(Edge.BOTTOM).getPaint().setTextAlign(Paint.Align.CENTER);
        plot.getDomainTitle().getLabelPaint().setTextSize(labelTextSize);
        plot.getDomainTitle().getLabelPaint().setColor(labelColor);
        plot.getGraph().getLineLabelStyle(Edge.BOTTOM).getPaint().setTextSize(labelTextSize);
        plot.getGraph().getLineLabelStyle(Edge.BOTTOM).getPaint().setColor(labelColor);
        plot.getGraph().getLineLabelStyle(Edge.BOTTOM).setFormat(new DecimalFormat("0"));
        plot.setDomainStepValue(7.0);
        float marginBottom = context.getResources().getDimension(R.dimen.lightsensor_lux_graph_margin_bottom);
        plot.getGraph().setMarginBottom(marginBottom);
        plot.getGraph().getLineLabelInsets().setBottom(-context.getResources().getDimension(R.dimen.lightsensor_lux_graph_labeloffset_bottom));
        // The y range follows the data. SUBDIVIDE with 5 sets a fixed count of divisions rather
        // than a fixed increment, so tick spacing tracks that range.
        plot.setRangeBoundaries(null, BoundaryMode.AUTO, null, BoundaryMode.AUTO);
        plot.setRangeStep(StepMode.SUBDIVIDE, 5.0);
        plot.getGraph().getLineLabelStyle(Edge.LEFT).getPaint().setTextSize(labelTextSize);
        plot.getGraph().getLineLabelStyle(Edge.LEFT).getPaint().setColor(labelColor);
        plot.getGraph().getLineLabelInsets().setLeft(context.getResources().getDimension(R.dimen.lightsensor_lux_graph_label_inset_left));
        plot.getGraph().getLineLabelInsets().setRight(context.getResources().getDimension(R.dimen.lightsensor_lux_graph_label_inset_right));
        plot.getGraph().getLineLabelStyle(Edge.LEFT).getPaint().setTextSize(labelTextSize);
        plot.getGraph().getLineLabelStyle(Edge.LEFT).getPaint().setColor(labelColor);
        plot.getGraph().getLineLabelStyle(Edge.LEFT).getPaint().setTextAlign(Paint.Align.RIGHT);
        plot.setRangeLabel(context.getResources().getString(R.string.lightsensor_lux_graph_y_axis_left));
        plot.getRangeTitle().getLabelPaint().setTextSize(labelTextSize);
        plot.getRangeTitle().getLabelPaint().setColor(labelColor);
        float marginLeftY = context.getResources().getDimension(R.dimen.lightsensor_lux_graph_Y_label_margin_left);
        plot.getRangeTitle().setMarginLeft(marginLeftY);
        // One decimal place suits the log2 values that addSample stores.
        plot.getGraph().getLineLabelStyle(Edge.LEFT).setFormat(new DecimalFormat("0.0"));
        plot.getGraph().getLineLabelStyle(Edge.RIGHT).getPaint().setTextSize(labelTextSize);
        plot.getGraph().getLineLabelStyle(Edge.RIGHT).getPaint().setColor(labelColor);
        plot.getGraph().getLineLabelStyle(Edge.RIGHT).getPaint().setTextAlign(Paint.Align.LEFT);
        String rightAxisLabel = context.getResources().getString(R.string.lightsensor_lux_graph_y_axis_right);
        Intrinsics.checkNotNullExpressionValue(rightAxisLabel, "context.resources.getStr\u2026r_lux_graph_y_axis_right)");
        plot.setRangeLabelRight(rightAxisLabel);
        plot.getRangeTitleRight().getLabelPaint().setTextSize(labelTextSize);
        plot.getRangeTitleRight().getLabelPaint().setColor(labelColor);
        float marginRightY = context.getResources().getDimension(R.dimen.lightsensor_lux_graph_Y_label_margin_right);
        plot.getRangeTitleRight().setMarginRight(marginRightY);
        plot.getGraph().getLineLabelStyle(Edge.RIGHT).setFormat(new AxisLabelFormat(1));
        plot.getGraph().setMarginLeft(context.getResources().getDimension(R.dimen.lightsensor_lux_graph_margin_left));
        plot.getGraph().setMarginRight(context.getResources().getDimension(R.dimen.lightsensor_lux_graph_margin_right));
        // Replaces the left inset set above, so the negated label offset is the value that takes
        // effect.
        plot.getGraph().getLineLabelInsets().setLeft(-context.getResources().getDimension(R.dimen.lightsensor_lux_graph_labeloffset_left));
        // seriesList is still empty here, so this only sets the x range and the axis label.
        setDomainWindow(windowSeconds);
        plot.getLegend().setVisible(false);
        plot.getGraph().setPaddingTop(context.getResources().getDimension(R.dimen.lightsensor_lux_graph_padding_top));
        plot.getGraph().setPaddingRight(context.getResources().getDimension(R.dimen.lightsensor_lux_graph_padding_right));
        plot.getGraph().setPaddingLeft(context.getResources().getDimension(R.dimen.lightsensor_lux_graph_padding_left));
        into.addView(plot);
        // The first run is one second from now, then one every second; a fixed-rate Timer runs
        // missed executions in quick succession to catch up.
        timer.scheduleAtFixedRate(task, 1000L, 1000L);
        // The dark flag becomes the callback's useTheme: true takes the reported background, and
        // false takes the theme's colorSurface.
        sensorListener = new ThemeObserver(context, new
                ChartCallback(dark, context, this));
    }

    /**
     * Registers a series with a line in the given color and the stroke width from resources; no
     * point, fill or label formats are set. seriesData must be a LuxSeries for the list cast.
     * Returns seriesData, or logs a warning and returns null when it is not an XYSeries.
     */
    public final GraphSeries addSeries(int color, GraphSeries seriesData) {
        Intrinsics.checkNotNullParameter(seriesData, "seriesData");
        if (seriesData instanceof XYSeries) {
            LineAndPointFormatter formatter = new LineAndPointFormatter(color, null, null, null);
            Paint paint = formatter.getLinePaint();
            if (paint != null) {
                paint.setStrokeWidth(strokeWidth);
            }
            plot.addSeries((XYSeries) seriesData, formatter);
            seriesList.add((LuxSeries) seriesData);
            return seriesData;
        }

        if (Logger2.level() > 0)
            Logger2.warn("addSeries: wrong series data type", null);
        return null;
    }

    /**
     * Converts a lux reading to log2(value / 2.5) and places it by time: 10 lux gives 2.0, 2.5 lux
     * gives 0, and 0 lux gives negative infinity. Series that are not a LuxSeries are logged and
     * the sample is dropped.
     */
    public final void addSample(GraphSeries theSeries, float value, long timeMs) {
        Intrinsics.checkNotNullParameter(theSeries, "theSeries");
        if (!(theSeries instanceof LuxSeries)) {
            if (Logger2.level() > 0)
                Logger2.warn("onEvent: wrong series data type", null);
            return;
        }
        int mode = NumericUtils.ZERO;
        float logValue = (float) (Math.log((double) value / 2.5) / Math.log(2.0));
        LuxSeries series = (LuxSeries) theSeries;
        Float logLux2 = logValue;
        // A sample newer than lastTime only updates lastValue, and the buffer is left as is.
        if (timeMs > series.lastTime) {
            series.lastValue = logLux2;
        } else {
            // This branch takes samples older than the buffer's span. With lastTime 10000,
            // intervalMs 1000 and 60 slots, any time at or before -50000 lands here.
            if (timeMs <= series.lastTime - series.intervalMs * (long)
                    series.data.size()) {
                // Only while dirty, which holds until the first sample, is such a value copied
                // into every slot.
                if (series.dirty) {
                    CallbackTarget buffer = series.data;
                    Intrinsics.checkNotNull(logLux2);
                    buffer.getClass();
                    // getY reads under the same lock, so drawing never sees a half-filled buffer.
                    synchronized (buffer.lock) {
                        Arrays.fill((Serializable[]) buffer.values, logLux2);
                    }
                }
            } else {
                // Slot 0 is lastTime. With lastTime 10000 and timeMs 7500, (10000 - 7500) / 1000
                // is 2, which LuxSeries.getX shows at x = -2.
                int offset = (int) ((series.lastTime - timeMs) / series.intervalMs);
                series.data.set(logLux2, offset);
            }
        }
        // Cleared after every accepted sample, so later samples outside the span are dropped.
        series.dirty = false;
        plot.redraw();
    }

    /**
     * Shows the last given seconds of data and resizes every series to one slot per second;
     * passing the current value does nothing.
     */
    public final void setDomainWindow(int seconds) {
        if (currentDomain == seconds)
            return;
        currentDomain = seconds;
        // x runs from -seconds to 0 because LuxSeries maps slot i to x = -i.
        plot.setDomainBoundaries(-seconds, 0, BoundaryMode.FIXED);
        // Equals seconds: 60 gives 60000 ms, which divides back to 60 for the axis label format.
        int timeMs = (int) ((long) seconds * 1000L / 1000);
        Object[] objects = new Object[]{timeMs};
        Locale locale = this.locale;
        String etpl = this.appContext.getResources().getString(
                R.string.lightsensor_lux_graph_x_axis);
        String updatedLabel = StringFormatter.format(objects, objects.length,
                locale, etpl, "format(locale, format, *args)");
        plot.setDomainLabel(updatedLabel);

        Iterator iter = ((Iterable) this.seriesList).iterator();
        while (iter.hasNext()) {
            LuxSeries element = (LuxSeries) iter.next();
            // Buffers that already have this length are left alone.
            if (seconds == element.data.size())
                continue;
            CallbackTarget buffer = element.data;
            synchronized (buffer.lock) {
                // Shrinking drops the oldest slots at the high end. Growing pads with null, which
                // getY reports as 0, so going from 60 to 120 adds 60 zero points.
                Object[] result = Arrays.copyOf((Serializable[]) buffer.values, seconds);
                Intrinsics.checkNotNullExpressionValue(result, "copyOf(this, newSize)");
                buffer.values = (Serializable[]) result;
            }
        }
        plot.redraw();
    }
}
