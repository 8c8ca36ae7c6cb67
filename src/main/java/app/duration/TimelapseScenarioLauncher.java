/*
 * Starts the scenario detail screen for a new item seeded from the current timelapse settings.
 * openNewScenario sets the item id to "NEW" and builds a JSON object from the settings. The object
 * holds a name, an empty note, the frame rate, the interval as clipDurationSec, the duration as
 * captureDurationSec and the image size. That JSON travels as a string inside a bundle extra.
 */
package app.duration;

import app.fps.DefaultFpsSettings;
import app.fps.Fps;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

import logging.Logger2;

public final class TimelapseScenarioLauncher {
    public final Context context;
    public final View view;
    public final FragmentHolder fragmentHost;
    public final Class listActivityClass, detailActivityClass;

    public TimelapseScenarioLauncher(
            final Context context,
            final View view,
            final FragmentHolder fragmentHost,
            final Class timelapseScenarioListActivityClass,
            final Class timelapseScenarioDetailActivityClass) {
        this.context = context;
        this.view = view;
        this.fragmentHost = fragmentHost;
        this.listActivityClass = timelapseScenarioListActivityClass;
        this.detailActivityClass = timelapseScenarioDetailActivityClass;
    }

    public static void openNewScenario(final TimelapseScenarioLauncher h) {
        final Context context = h.context;
        final Intent editIntent = new Intent(context, h.detailActivityClass);
        editIntent.putExtra("item_id", "NEW");
        final TimelapseSettings instance = TimelapseSettingsInstance.instance;
        final Fps frameRate = instance.frameRate;
        final double intervalSeconds = instance.intervalSeconds;
        final double duration = instance.duration;
        final double imageSizeMb = instance.imageSizeMb;
        final UUID uuid = UUID.randomUUID();
        Fps defaultEventFps = DefaultFpsSettings.DEFAULT.currentOrDefault();
        List<Integer> selectedBurstItemTags = new ArrayList<Integer>();
        // Without a frame rate in the settings, the default fps setting's current or default value
        // is used.
        Fps qualifiedEventFps = defaultEventFps;
        if (null != frameRate) {
            qualifiedEventFps = frameRate;
        }
        try {
            JSONObject parentObj = new JSONObject();
            final Bundle bundle = new Bundle();

            parentObj.put("name", "New");
            parentObj.put("note","");
            // JSONObject.put rejects NaN with a JSONException, so a NaN rate omits the key rather
            // than failing the whole object.
            if (!Double.isNaN(qualifiedEventFps.fps)) {
                parentObj.put("frameRate", qualifiedEventFps.fps);
            }
            parentObj.put("clipDurationSec", intervalSeconds);
            parentObj.put("captureDurationSec", duration);
            parentObj.put("imageSizeMb", imageSizeMb);
            bundle.putString("scjson", parentObj.toString());

            editIntent.putExtra("item_opt_bundle", bundle);

        } catch (Exception e) {
            if (Logger2.level() > 0) {
                Logger2.debug("Can't build JSON for selnevex", null);
            }
        }
        context.startActivity(editIntent);
    }

}
