/*
 * Keeps a light-sensor chart and the named lux series drawn on it, each tied to one of ten colour
 * slots. The constructor builds the chart inside the view's graph container. When the saved bundle
 * holds a map under "seriesMap", it draws every stored series again in its slot colour. addSeries,
 * addSample and removeSeries find series by name in seriesMap; addSeries marks a slot used and
 * removeSeries frees it. NearbyCallbackHandler calls these under the fragment's lock and picks the
 * free slot before calling addSeries.
 */
package app.nearby.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.drarozo.fotoapp.R;
import com.androidplot.Plot;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import app.lightsensor.LightSensorPreferencesFragment;
import app.work.UrlBuilder;
import androidx.core.content.ContextCompat;
import dorbevel.GraphSeries;
import dorbevel.LightSensorChart;
import dorbevel.LuxSeries;
import logging.Logger2;
import com.androidplot.PlotListener;

import android.preference.PreferenceManager;
import com.androidplot.xy.XYSeries;

public final class GraphSeriesManager {
    public static final GraphSeriesManagerCompanion Companion = new GraphSeriesManagerCompanion();
    public final Context context;
    /**
     * Maps a series name (the endpoint id NearbyCallbackHandler passes) to its SeriesInfo; a
     * restored map replaces this one as a whole.
     */
    public HashMap seriesMap;
    public final String seriesMapKey;
    /**
     * One flag per colour slot, indices 0 to 9; getSeriesColor gives slot 0 the local-sensor
     * colour.
     */
    public final transient boolean[] slotUsed;
    public final transient LightSensorChart plot;

    public GraphSeriesManager(FragmentActivity fragmentActivity, View view, int i, Bundle bundle) {
        this.context = fragmentActivity;
        this.seriesMap = new HashMap();
        this.seriesMapKey = "seriesMap";
        this.slotUsed = new boolean[10];
        View findViewById = view.findViewById(R.id.graph);
        this.plot = new LightSensorChart(fragmentActivity, (ViewGroup) findViewById, i, true);
        // Restoring needs both the key and a non-null stored map; otherwise the empty map stays
        // and no series is drawn.
        if (bundle != null && bundle.containsKey("seriesMap")) {
            HashMap hashMap = (HashMap) bundle.getSerializable("seriesMap");
            if (hashMap != null) {
                this.seriesMap = hashMap;
                // Each restored entry claims its slot again, so the free-slot search in
                // onEndpointAccepted skips it.
                for (SeriesInfo seriesInfo : (Collection<SeriesInfo>) hashMap.values()) {
                    int i2 = seriesInfo.slot;
                    this.slotUsed[i2] = true;
                    this.plot.addSeries(getSeriesColor(i2), seriesInfo.series);
                }
            }
        }
    }

    /**
     * Creates a LuxSeries on the chart's current domain in slot i's colour. The caller chooses i,
     * and it must lie inside slotUsed. If the chart returns null, neither the slot nor the name is
     * recorded.
     */
    public final void addSeries(int i, String str) {
        if (Logger2.level() > 0) {
            Logger2.debug("seriesName: name=".concat(str), null);
        }
        LightSensorChart lightSensorChart = this.plot;
        GraphSeries addSeries = lightSensorChart.addSeries(getSeriesColor(i), new LuxSeries(lightSensorChart.currentDomain));
        if (addSeries != null) {
            SeriesInfo seriesInfo = new SeriesInfo(i, addSeries);
            this.slotUsed[i] = true;
            this.seriesMap.put(str, seriesInfo);
        }
    }

    /**
     * Slot 0 reads the local colour preference, with the local colour resource as its default. A
     * slot n above 0 reads entry n-1 of the remote key and resource arrays, so slot 3 uses index 2
     * of both.
     */
    public final int getSeriesColor(int i) {
        int i2 = 0;
        Context context2 = this.context;
        if (i == 0) {
            i2 = context2.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context2), Context.MODE_PRIVATE)
                    .getInt("pref_key_lightsensor_color_local",
                    ContextCompat.getColor(context2, R.color.lightsensor_graph_color_local));
        } else {
            int i3 = i - 1;
            try {
                i2 = context2.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context2), Context.MODE_PRIVATE).getInt(LightSensorPreferencesFragment.Companion.getREMOTE_COLOR_PREF_KEYS()[i3], ContextCompat.getColor(context2, LightSensorPreferencesFragment.Companion.getREMOTE_COLOR_RES_IDS()[i3]));
            } catch (Exception unused) {
                // slots without a configured colour keep 0
            }
        }
        return i2;
    }

    /**
     * Passes one reading to the chart for the named series; f is unboxed, so it must not be null.
     * A name not in seriesMap drops the sample, with a warning when logging is on.
     */
    public final void addSample(String str, Float f, long j) {
        SeriesInfo seriesInfo = (SeriesInfo) this.seriesMap.get(str);
        if (seriesInfo != null) {
            LightSensorChart lightSensorChart = this.plot;
            float floatValue = f;
            lightSensorChart.addSample(seriesInfo.series, floatValue, j);
        } else if (Logger2.level() > 0) {
            Logger2.warn(UrlBuilder.concat("Series ", str, " not mapped!"), null);
        }
    }

    /**
     * Only an XYSeries is detached from the chart: it leaves seriesList and then, under the plot's
     * lock, its listener and its registry entry. Whatever its type, the slot is freed and the name
     * unmapped, so the next accepted endpoint can reuse the slot.
     */
    public final void removeSeries(String str) {
        if (Logger2.level() > 0) {
            Logger2.debug("removeSeries: name=".concat(str), null);
        }
        SeriesInfo seriesInfo = (SeriesInfo) this.seriesMap.get(str);
        if (seriesInfo != null) {
            LightSensorChart lightSensorChart = this.plot;
            GraphSeries graphSeries = seriesInfo.series;
            if (graphSeries instanceof XYSeries) {
                ArrayList arrayList = lightSensorChart.seriesList;
                XYSeries xyDataSeries = (XYSeries) graphSeries;
                arrayList.remove(xyDataSeries);
                Plot plot2 = lightSensorChart.plot;
                XYSeries plotSeries = (XYSeries) graphSeries;
                // Listener and registry removal happen together under the plot's monitor, so code
                // that synchronizes on the same plot never sees the series half removed.
                synchronized (plot2) {
                    if (plotSeries instanceof PlotListener) {
                        plot2.removeListener((PlotListener) plotSeries);
                    }
                    plot2.getRegistry().remove(plotSeries);
                }
            } else if (Logger2.level() > 0) {
                Logger2.warn("removeSeries: wrong series data type", null);
            }
            this.slotUsed[seriesInfo.slot] = false;
            this.seriesMap.remove(str);
        } else if (Logger2.level() > 0) {
            Logger2.warn(UrlBuilder.concat("Series ", str, " not mapped!"), null);
        }
    }
}
