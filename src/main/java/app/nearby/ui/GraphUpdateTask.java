/*
 * Posted with one light reading and its timestamp. Action 0 treats the target as an
 * AbstractLightSensorFragment. It stores the value, shows it, records it under "local-series" and
 * adds it to the graph holder, all only while the fragment has a view. Any other action treats the
 * target as a LightSensorDialog. It stores the value as pending and formats it into the dialog's
 * text views when they are shown. It then always adds it to the dialog's chart. The action must
 * match the target's type, or the cast throws ClassCastException.
 */
package app.nearby.ui;

import android.content.Context;
import android.os.Build;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Locale;

import app.format.LightFormatter;
import dorbevel.GraphSeries;
import dorbevel.LightSensorChart;
import kotlin.jvm.internal.Intrinsics;
import zenrazo.LightSensorDialog;

/**
 * Shows a new light value with its time: action 0 on the light sensor fragment,
 * any other action on the light sensor dialog.
 */
public final class GraphUpdateTask implements Runnable {

    public final int action;
    public final Fragment target;
    public final float value;
    public final long timestamp;

    public GraphUpdateTask(Fragment target, float value, long timestamp, int action) {
        this.action = action;
        this.target = target;
        this.value = value;
        this.timestamp = timestamp;
    }

    @Override
    public final void run()
    {   switch (action)
        {   case 0 :
                {   AbstractLightSensorFragment fragment = (AbstractLightSensorFragment) target;
                    // lastLux is updated even without a view, so the latest reading survives until
                    // the view is recreated.
                    fragment.lastLux = value;
                    if (fragment.getView() != null)
                    {   fragment.showLightValue(value);
                        // putIfNewer is given the timestamp along with the value for the
                        // "local-series" entry.
                        fragment.readings.putIfNewer("local-series", value, timestamp);
                        // The graph holder is read and used under the fragment's lock, so other
                        // code holding that lock cannot see a half-added sample; a null holder
                        // skips the graph.
                        synchronized (fragment.lock)
                        {   GraphSeriesManager holder = fragment.graphHolder;
                            if (holder != null) { holder.addSample("local-series", value, timestamp); }
                        }
                    }
                }
                return;
            default :
                {   LightSensorDialog dialog = (LightSensorDialog) target;
                    // The reading is stored before any view checks, so the chart update below
                    // always has a value.
                    dialog.pendingValue = value;
                    TextView lightValueText = dialog.lightValueText;
                    // The text is formatted only while the lux view exists and is shown on screen.
                    if (lightValueText != null && lightValueText.isShown())
                    {   Context context = dialog.requireContext();
                        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                        Locale locale;
                        // From API 24 the first entry of the configuration's locale list is used,
                        // and older releases read the single locale field.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            locale = context.getResources().getConfiguration().getLocales().get(0);
                            Intrinsics.checkNotNullExpressionValue(locale, "{\n            context.re\u2026.locales.get(0)\n        }");
                        } else {
                            locale = context.getResources().getConfiguration().locale;
                            Intrinsics.checkNotNullExpressionValue(locale, "{\n            context.re\u2026guration.locale\n        }");
                        }
                        Number lux = dialog.pendingValue;
                        if (lux != null)
                        {   float lxValue = lux.floatValue();
                            TextView evValueText = dialog.evValueText;
                            // With an EV view present, the EV text gets the format with argument 2
                            // and the lux text gets argument 1. Without it, the lux text alone
                            // gets argument 3.
                            if (evValueText != null)
                            {   evValueText.setText(LightFormatter.format(lxValue, locale, 2));
                                lightValueText.setText(LightFormatter.format(lxValue, locale, 1));
                            } else {
                                lightValueText.setText(LightFormatter.format(lxValue, locale, 3));
                            }
                        }
                    }
                    LightSensorChart graph = dialog.graph;
                    // The chart and its series must be set up before this runs; otherwise an
                    // UninitializedPropertyAccessException is thrown.
                    if (graph == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("graph");
                        throw null;
                    }
                    GraphSeries localSeries = dialog.graphSeries;
                    if (localSeries == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("localSeries");
                        throw null;
                    }
                    Float currentLux = dialog.pendingValue;
                    Intrinsics.checkNotNull(currentLux);
                    // The chart gets the sample even when the text views are hidden.
                    graph.addSample(localSeries, currentLux, timestamp);
                }
                return;
        }
    }
}
