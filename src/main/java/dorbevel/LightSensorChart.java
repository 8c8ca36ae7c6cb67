package dorbevel;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.drarozo.android.fw.lightsensor.graph.AndroidPlotLightSensorGraph$1;
import com.drarozo.fotoapp.R;

import hl.o_2;
import hl.u_2;

import app.camera.NumericUtils;
import app.ephemeris.AxisLabelFormat;
import app.core.g0_2;
import app.core.m0_2;
import logging.Logger2;
import app.settings.ThemeObserver;
import text.StringFormatter;
import app.nearby.ui.LightSensorTask;

import m0.l_2;
import coroutines.g_2;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;
import java.util.Timer;

/**
 * Builds the plot into the given container, starts a per-second Timer task and registers a theme
 * observer that recolours the background.
 */
public final class LightSensorChart {
    public static final LightSensorChartCompanion Companion = new LightSensorChartCompanion();
    public final AndroidPlotLightSensorGraph$1 plot;
    public final Context appContext;
    public final Locale locale;
    public final float strokeWidth;
    public final ThemeObserver sensorListener;
    public final Timer timer;
    public int currentDomain;
    public final ArrayList seriesList;

    public LightSensorChart(FragmentActivity context,
                     ViewGroup into, int windowSeconds, boolean dark) {
        seriesList = new ArrayList();
        timer = new Timer();
        new o0.c_2(6);
        LightSensorTask task = new LightSensorTask(this, 1);
        Context applicationContext = context.getApplicationContext();
        g_2.l(applicationContext, "context.applicationContext");
        this.appContext = applicationContext;

        Locale locale;
        // On API 24+ the locale comes from the configuration's locale list; the single `locale`
        // field is deprecated there.
        if (Build.VERSION.SDK_INT >= 24) {
            locale = g0_2.k(context.getResources().getConfiguration().getLocales());
            g_2.l(locale, "{\n            context.re\u2026.locales.get(0)\n        }");
        } else {
            locale = context.getResources().getConfiguration().locale;
            g_2.l(locale, "{\n            context.re\u2026guration.locale\n        }");
        }
        this.locale = locale;

        this.plot = new AndroidPlotLightSensorGraph$1(context);
        plot.getGraph().v = (Paint) null;

        Paint paint = new Paint();
        paint.setColor(l_2.getColor(context, R.color.lightsensor_lux_graph_graph_background_color));
        paint.setStyle(Paint.Style.FILL);
        plot.getGraph().v = paint;

        strokeWidth = context.getResources().getDimension(R.dimen.lightsensor_lux_graph_stroke_width);
        plot.getGraph().y(new o_2[]{o_2.BOTTOM, o_2.LEFT, o_2.RIGHT});
        float labelTextSize = context.getResources().getDimension(R.dimen.lightsensor_lux_graph_label_textsize);
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorOnSurface, outValue, true);
        int labelColor = outValue.data;
        plot.getGraph().x(o_2.BOTTOM).a.setTextSize(labelTextSize);
        plot.getGraph().x(o_2.BOTTOM).a.setColor(labelColor);
        plot.getGraph().x(o_2.BOTTOM).a.setTextAlign(Paint.Align.CENTER);
        plot.getDomainTitle().m.setTextSize(labelTextSize);
        plot.getDomainTitle().m.setColor(labelColor);
        plot.getGraph().E.setTextSize(labelTextSize);
        plot.getGraph().E.setColor(labelColor);
        plot.getGraph().x(o_2.BOTTOM).c = new DecimalFormat("0");
        plot.setDomainStepValue(7.0);
        float marginBottom = context.getResources().getDimension(R.dimen.lightsensor_lux_graph_margin_bottom);
        plot.getGraph().c.d = marginBottom;
        plot.getGraph().o.b = -context.getResources().getDimension(R.dimen.lightsensor_lux_graph_labeloffset_bottom);
        plot.w(null, hl.a_2.AUTO, null, hl.a_2.AUTO);
        plot.z(hl.j_2.SUBDIVIDE, 5.0);
        plot.getGraph().F.setTextSize(labelTextSize);
        plot.getGraph().F.setColor(labelColor);
        plot.getGraph().o.c = context.getResources().getDimension(R.dimen.lightsensor_lux_graph_label_inset_left);
        plot.getGraph().o.d = context.getResources().getDimension(R.dimen.lightsensor_lux_graph_label_inset_right);
        plot.getGraph().x(o_2.LEFT).a.setTextSize(labelTextSize);
        plot.getGraph().x(o_2.LEFT).a.setColor(labelColor);
        plot.getGraph().x(o_2.LEFT).a.setTextAlign(Paint.Align.RIGHT);
        plot.setRangeLabel(context.getResources().getString(R.string.lightsensor_lux_graph_y_axis_left));
        plot.getRangeTitle().m.setTextSize(labelTextSize);
        plot.getRangeTitle().m.setColor(labelColor);
        float marginLeftY = context.getResources().getDimension(R.dimen.lightsensor_lux_graph_Y_label_margin_left);
        plot.getRangeTitle().c.a = marginLeftY;
        plot.getGraph().x(o_2.LEFT).c = new DecimalFormat("0.0");
        plot.getGraph().x(o_2.RIGHT).a.setTextSize(labelTextSize);
        plot.getGraph().x(o_2.RIGHT).a.setColor(labelColor);
        plot.getGraph().x(o_2.RIGHT).a.setTextAlign(Paint.Align.LEFT);
        String rightAxisLabel = context.getResources().getString(R.string.lightsensor_lux_graph_y_axis_right);
        g_2.l(rightAxisLabel, "context.resources.getStr\u2026r_lux_graph_y_axis_right)");
        plot.setRangeLabelRight(rightAxisLabel);
        plot.getRangeTitleRight().m.setTextSize(labelTextSize);
        plot.getRangeTitleRight().m.setColor(labelColor);
        float marginRightY = context.getResources().getDimension(R.dimen.lightsensor_lux_graph_Y_label_margin_right);
        plot.getRangeTitleRight().c.c = marginRightY;
        plot.getGraph().x(o_2.RIGHT).c = new AxisLabelFormat(1);
        plot.getGraph().c.a = context.getResources().getDimension(R.dimen.lightsensor_lux_graph_margin_left);
        plot.getGraph().c.c = context.getResources().getDimension(R.dimen.lightsensor_lux_graph_margin_right);
        plot.getGraph().o.c = -context.getResources().getDimension(R.dimen.lightsensor_lux_graph_labeloffset_left);
        // currentDomain is still 0 here, so windowSeconds 0 hits the early return and no domain
        // label is set. seriesList is empty, so nothing is resized yet.
        setDomainWindow(windowSeconds);
        plot.getLegend().g = false;
        plot.getGraph().c.f = context.getResources().getDimension(R.dimen.lightsensor_lux_graph_padding_top);
        plot.getGraph().c.g = context.getResources().getDimension(R.dimen.lightsensor_lux_graph_padding_right);
        plot.getGraph().c.e = context.getResources().getDimension(R.dimen.lightsensor_lux_graph_padding_left);
        into.addView(plot);
        // First run after 1 s, then every 1000 ms at fixed rate. The task runs on the Timer's
        // background thread, not the UI thread.
        timer.scheduleAtFixedRate(task, 1000L, 1000L);
        // The `dark` flag becomes the callback's useTheme switch.
        sensorListener = new ThemeObserver(context, new
                ChartCallback(dark, context, this));
    }

    /**
     * Only u_2 series are accepted; wrong types return null. The value must also be a LuxSeries,
     * or the cast below throws ClassCastException after the series was already given to the plot.
     */
    public final GraphSeries addSeries(int color, GraphSeries seriesData) {
        g_2.m(seriesData, "seriesData");
        if (seriesData instanceof u_2) {
            hl.e_2 formatter = new hl.e_2(color);
            Paint paint = formatter.q();
            if (paint != null) {
                // Stroke width is applied only when the formatter has a line paint.
                paint.setStrokeWidth(strokeWidth);
            }
            plot.b((u_2) seriesData, formatter);
            seriesList.add((LuxSeries) seriesData);
            return seriesData;
        }

        if (Logger2.e() > 0)
            Logger2.g("addSeries: wrong series data type", null);
        return null;
    }

    public final void addSample(GraphSeries theSeries, float value, long timeMs) {
        g_2.m(theSeries, "theSeries");
        if (!(theSeries instanceof LuxSeries)) {
            if (Logger2.e() > 0)
                Logger2.g("onEvent: wrong series data type", null);
            return;
        }
        int mode = NumericUtils.mode;
        // Stores log2(lux / 2.5). 10 lux gives 2.0, 2.5 lux gives 0, 0 lux gives -Infinity and
        // negative input gives NaN.
        float logValue = (float) (Math.log((double) value / 2.5) / Math.log(2.0));
        LuxSeries series = (LuxSeries) theSeries;
        Float logLux2 = logValue;
        // A sample newer than lastTime only updates lastValue. lastTime and the buffer stay
        // unchanged.
        if (timeMs > series.lastTime) {
            series.lastValue = logLux2;
        } else {
            // Older than the buffer covers. With lastTime 100000, intervalMs 1000 and 60 slots,
            // the cutoff is 40000. Such samples are handled only while the series is still dirty.
            if (timeMs < series.lastTime - series.intervalMs * (long)
                    series.data.j()) {
                if (series.dirty) {
                    m0_2 buffer = series.data;
                    g_2.j(logLux2);
                    buffer.getClass();
                    synchronized (buffer.b) {
                        lm.l_2.g1((Serializable[]) buffer.a, logLux2);
                    }
                }
            } else {
                // Slots back from lastTime, truncated. lastTime 100000 and timeMs 97500 give
                // offset 2.
                int offset = (int) ((series.lastTime - timeMs) / series.intervalMs);
                series.data.h(logLux2, offset);
            }
        }
        // Cleared after every accepted sample, including the newer-than-lastTime branch.
        series.dirty = false;
        plot.k();
    }

    public final void setDomainWindow(int seconds) {
        // An unchanged window also skips relabelling and resizing the buffers.
        if (currentDomain == seconds)
            return;
        currentDomain = seconds;
        // The domain runs from -seconds to 0, matching LuxSeries.a(), which places index i at x =
        // -i.
        plot.s(-seconds, 0);
        // Equals seconds, e.g. 60 * 1000 / 1000 = 60. The long product cannot overflow before the
        // division.
        int timeMs = (int) ((long) seconds * 1000L / 1000);
        Object[] objects = new Object[]{timeMs};
        Locale locale = this.locale;
        String etpl = com.google.android.material.datepicker.f_2.i(this.appContext,
                R.string.lightsensor_lux_graph_x_axis, "context.resources.getStr\u2026tsensor_lux_graph_x_axis)");
        String updatedLabel = StringFormatter.p(objects, objects.length,
                locale, etpl, "format(locale, format, *args)");
        plot.setDomainLabel(updatedLabel);

        Iterator iter = ((Iterable) this.seriesList).iterator();
        while (iter.hasNext()) {
            LuxSeries element = (LuxSeries) iter.next();
            if (seconds == element.data.j())
                continue;
            m0_2 buffer = element.data;
            synchronized (buffer.b) {
                // Shrinking drops the highest indices and growing pads with null, which
                // LuxSeries.d() reports as 0. The swap is done under buffer.b, the lock readers
                // use.
                Object[] result = Arrays.copyOf((Serializable[]) buffer.a, seconds);
                g_2.l(result, "copyOf(this, newSize)");
                buffer.a = (Serializable[]) result;
            }
        }
        plot.k();
    }
}
