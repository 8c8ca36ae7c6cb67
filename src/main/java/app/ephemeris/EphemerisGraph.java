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
import com.androidplot.xy.XYPlot;

import logging.Logger2;

import java.time.ZonedDateTime;

import app.core3.DateUtils2;

import app.ui.DateTimeFormats;

import java.text.DecimalFormat;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Draws sun and moon elevation over one day. The drawing thread and loadSamples share the arrays,
 * guarded by lock.
 */
public final class EphemerisGraph {
    public final Context context;
    public Number[] angles;
    public Number[] sunAngles;
    public Number[] moonAngles;
    public final EphemerisCalculator data;
    public final ReentrantLock lock;
    public final XYPlot plot;
    public final int sampleCount;
    public static final EphemerisGraphCompanion Companion = new EphemerisGraphCompanion();

    public EphemerisGraph(Context context, EphemerisCalculator ephemerisCalculator, View view) {
        Intrinsics.checkNotNullParameter(view, "rootView");
        this.context = context;
        this.data = ephemerisCalculator;
        int rgb = Color.rgb(140, 140, 140);
        this.sampleCount = this.data.sampleCount;
        this.lock = new ReentrantLock();
        XYPlot xyPlot = new XYPlot(context);
        this.plot = xyPlot;
        // Hold the lock while the plot draws so the sample arrays are not swapped mid-draw
        xyPlot.a(new PlotLockListener(this, 0));
        float dimension = context.getResources().getDimension(R.dimen.ephemeris_graph_stroke_width);
        hl.r_2 plotConfig = xyPlot.getGraph();
        plotConfig.v = null;
        Paint paint = new Paint();
        paint.setColor(rgb);
        Paint.Style style = Paint.Style.FILL;
        paint.setStyle(style);
        plotConfig.v = paint;
        Paint paint2 = new Paint();
        // Opaque black outline.
        paint2.setColor(-16777216);
        paint2.setStrokeWidth(dimension);
        paint2.setStyle(Paint.Style.STROKE);
        xyPlot.getGraph().B = paint2;
        SeriesData sunSeries2 = new SeriesData(this, 0,
                com.google.android.material.datepicker.f_2.i(context, R.string.ephemeris_graph_series_title_sun,
                        "context.resources.getStr…s_graph_series_title_sun)"));
        SeriesData moonSeries2 = new SeriesData(this, 1,
                com.google.android.material.datepicker.f_2.i(context, R.string.ephemeris_graph_series_title_moon,
                        "context.resources.getStr…_graph_series_title_moon)"));
        int color = m0.l_2.getColor(context, R.color.ephermeris_graph_sun_line);
        int color2 = m0.l_2.getColor(context, R.color.ephermeris_graph_sun_fill);
        int color3 = m0.l_2.getColor(context, R.color.ephermeris_graph_moon_line);
        int color4 = m0.l_2.getColor(context, R.color.ephermeris_graph_moon_fill);
        hl.e_2 seriesFormatter = new hl.e_2(color);
        seriesFormatter.q().setStrokeWidth(dimension);
        Paint paint3 = new Paint();
        paint3.setAlpha(150);
        paint3.setStyle(style);
        paint3.setAntiAlias(true);
        // Vertical gradient from white to the fill colour over the first 250 pixels. Below that,
        // CLAMP keeps the fill colour.
        paint3.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, 250.0f, -1, color2, Shader.TileMode.CLAMP));
        seriesFormatter.f = 6;
        seriesFormatter.i = paint3;
        hl.e_2 seriesFormatter2 = new hl.e_2(color3);
        seriesFormatter2.q().setStrokeWidth(dimension);
        Paint paint4 = new Paint();
        paint4.setAlpha(150);
        paint4.setStyle(style);
        paint4.setAntiAlias(true);
        paint4.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, 250.0f, -1, color4, Shader.TileMode.CLAMP));
        seriesFormatter2.i = paint4;
        seriesFormatter2.f = 6;
        // The moon is registered before the sun, which fixes their order in the plot registry.
        xyPlot.b(moonSeries2, seriesFormatter2);
        seriesFormatter.f = 6;
        xyPlot.b(sunSeries2, seriesFormatter);
        xyPlot.getGraph().y(new hl.o_2[]{hl.o_2.BOTTOM, hl.o_2.LEFT});
        float dimension2 = context.getResources().getDimension(R.dimen.ephemeris_graph_label_textsize);
        xyPlot.getGraph().x(hl.o_2.BOTTOM).a.setTextSize(dimension2);
        xyPlot.getDomainTitle().m.setTextSize(dimension2);
        xyPlot.getGraph().E.setTextSize(dimension2);
        xyPlot.getGraph().x(hl.o_2.BOTTOM).a.setTextAlign(Paint.Align.CENTER);
        xyPlot.getGraph().x(hl.o_2.BOTTOM).c = new AxisLabelFormat(0);
        xyPlot.setDomainStepMode(hl.j_2.INCREMENT_BY_VAL);
        // The domain is seconds of the day. A step of 7200 puts a label every two hours, from 0 to
        // 86400.
        xyPlot.setDomainStepValue(7200.0d);
        synchronized (xyPlot) {
            xyPlot.s(0, 86400);
        }
        fl.d_2 plotConfig2 = xyPlot.getGraph();
        float dimension3 = context.getResources().getDimension(R.dimen.ephemeris_graph_margin_bottom);
        plotConfig2.c.d = dimension3;
        xyPlot.getGraph().o.b = -context.getResources().getDimension(R.dimen.ephemeris_graph_margin_bottom);
        xyPlot.getGraph().x(hl.o_2.LEFT).a.setTextSize(dimension2);
        xyPlot.getRangeTitle().m.setTextSize(dimension2);
        xyPlot.getGraph().F.setTextSize(dimension2);
        xyPlot.getGraph().x(hl.o_2.LEFT).a.setTextAlign(Paint.Align.RIGHT);
        // Elevation in degrees. With steps of 20, ticks fall at -90, -70, … 90.
        xyPlot.x(-90, 90);
        xyPlot.z(hl.j_2.INCREMENT_BY_VAL, 20);
        xyPlot.getGraph().x(hl.o_2.LEFT).c = new DecimalFormat("0");
        xyPlot.setRangeLabel(context.getResources().getString(R.string.ephemeris_graph_y_axis));
        Integer num = 0;
        hl.a_2 rangeType = hl.a_2.AUTO;
        if (num == null) {
            throw new IllegalArgumentException("Origin param cannot be null.");
        }
        hl.m_2 originMode = hl.m_2.ORIGIN;
        j3.f0_2 framing = xyPlot.b0;
        framing.c = originMode;
        xyPlot.setUserRangeOrigin(num);
        xyPlot.R = rangeType;
        framing.I = null;
        framing.J = null;
        fl.d_2 plotConfig3 = xyPlot.getGraph();
        float dimension4 = context.getResources().getDimension(R.dimen.ephemeris_graph_margin_left);
        plotConfig3.c.a = dimension4;
        xyPlot.getGraph().o.c = -context.getResources().getDimension(R.dimen.ephemeris_graph_labeloffset_left);
        fl.d_2 plotConfig4 = xyPlot.getGraph();
        float dimension5 = context.getResources().getDimension(R.dimen.ephemeris_graph_padding_top);
        plotConfig4.c.f = dimension5;
        fl.d_2 plotConfig5 = xyPlot.getGraph();
        float dimension6 = context.getResources().getDimension(R.dimen.ephemeris_graph_padding_right);
        plotConfig5.c.g = dimension6;
        fl.d_2 plotConfig6 = xyPlot.getGraph();
        float dimension7 = context.getResources().getDimension(R.dimen.ephemeris_graph_padding_left);
        plotConfig6.c.e = dimension7;
        fl.d_2 plotConfig7 = xyPlot.getGraph();
        float dimension8 = context.getResources().getDimension(R.dimen.ephemeris_graph_padding_bottom);
        plotConfig7.c.h = dimension8;
        if (Logger2.activeCount() > 0) {
            Logger2.debug("configLegend - start", null);
        }
        hl.t_2 legend = xyPlot.getLegend();
        legend.w(new el.d_2(1, 2));
        legend.d = new el.o_2(context.getResources().getDimension(R.dimen.ephemeris_graph_legend_height), el.q_2.ABSOLUTE, context.getResources().getDimension(R.dimen.ephemeris_graph_legend_width), el.q_2.ABSOLUTE);
        float dimension9 = context.getResources().getDimension(R.dimen.ephemeris_graph_label_textsize);
        legend.n.setTextSize(dimension9);
        Paint paint5 = new Paint();
        paint5.setColor(-16777216);
        paint5.setStyle(style);
        paint5.setAlpha(context.getResources().getInteger(R.integer.ephemeris_graph_legend_background_alpha));
        legend.a = paint5;
        legend.a(10.0f, 1.0f, 1.0f, 1.0f);
        legend.h = new el.k_2(context.getResources().getDimension(R.dimen.ephemeris_graph_legend_distance_from_right), el.f_2.ABSOLUTE_FROM_RIGHT, context.getResources().getDimension(R.dimen.ephemeris_graph_legend_distance_from_top), el.t_2.ABSOLUTE_FROM_TOP, 5);
        legend.m = new el.o_2(context.getResources().getDimension(R.dimen.ephemeris_graph_legend_icon_size), el.q_2.ABSOLUTE, context.getResources().getDimension(R.dimen.ephemeris_graph_legend_icon_size), el.q_2.ABSOLUTE);
        // The legend is shown unless the preference has been set to false.
        legend.g = context.getSharedPreferences(i2.c0_2.b(context), 0).getBoolean("ephemerisGraphLegendIsShown", true);
        xyPlot.setOnClickListener(new com.google.android.material.datepicker.m_2(this, 5));
        ((FrameLayout) view.findViewById(R.id.ephemeris_graph)).addView(plot);
        loadSamples(ephemerisCalculator);
    }

    /**
     * The snapshot is built before the lock is taken, so a slow calculation never blocks drawing.
     * Only the swap of the three arrays is locked, so a draw always sees one consistent set.
     */
    public final synchronized ZonedDateTime loadSamples(EphemerisCalculator calculator) {
        EphemerisSnapshot snapshot = calculator.getSnapshot();
        ZonedDateTime zonedDateTime = null;
        try {
            this.lock.lock();
            if (snapshot == null) {
                this.angles = null;
                this.sunAngles = null;
                this.moonAngles = null;
            } else {
                this.angles = ((EphemerisSamples) snapshot).offsets;
                this.sunAngles = ((EphemerisSamples) snapshot).sunAngles;
                this.moonAngles = ((EphemerisSamples) snapshot).moonAngles;
            }
        } finally {
            this.lock.unlock();
        }
        // Null means there is no location or the calculation failed. updateGraph then leaves the
        // labels unchanged.
        if (snapshot != null) {
            zonedDateTime = ((EphemerisSamples) snapshot).computedAt;
        }
        return zonedDateTime;
    }

    public final void updateGraph() {
        EphemerisCalculator calculator = this.data;
        ZonedDateTime loadSamples = loadSamples(calculator);
        if (loadSamples == null) {
            if (Logger2.activeCount() > 0) {
                Logger2.warn("updateGraph: no data", null);
                return;
            }
            return;
        }
        String xLabel = com.google.android.material.datepicker.f_2.i(this.context, R.string.ephemeris_graph_x_axis_label, "context.resources.getStr…meris_graph_x_axis_label)");

        String dateText = loadSamples.format(DateTimeFormats.shortDateFormatter);
        // The x-axis label template takes two arguments: the short date and the zone id.
        String label = com.google.android.material.datepicker.f_2.l(new Object[]{dateText, loadSamples.getZone().toString()}, 2, xLabel, "format(format, *args)");
        XYPlot xyPlot = this.plot;
        xyPlot.setDomainLabel(label);
        // The current-time value is set only when the model has a date.
        if (calculator.model.getDateTime() != null) {
            xyPlot.getGraph().G = xyPlot.r(DateUtils2.secondsOfDay(calculator.model.getDateTime()));
        }
        xyPlot.k();
    }
}
