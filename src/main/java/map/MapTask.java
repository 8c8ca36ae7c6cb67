/*
 * Base class for map work scheduled as a Runnable: subclasses supply runOnMap, and run decides
 * where it executes. Mode 2 posts a UiCallbackTask carrying the fragment and this task to the main
 * looper. Any other mode runs on the calling thread, using the map taken from the fragment's
 * mapHolder.
 */
package map;

import android.os.Handler;
import android.os.Looper;

import com.drarozo.android.fw.tracking.ui.map.MapFragment;

import com.google.android.gms.maps.GoogleMap;
import app.track.db.UiCallbackTask;
import logging.Logger2;
import app.work.UrlBuilder;

public abstract class MapTask implements Runnable {
    public final MapFragment fragment;

    public final String tag;

    public final int mode;

    public MapTask(MapFragment mapFragment, int mode, String tag) {
        UrlBuilder.checkNotNull(mode, "mode");
        this.fragment = mapFragment;
        this.mode = mode;
        this.tag = tag;
    }

    @Override
    public final void run() {
        // Mode 2 runs the task on the main thread
        if (mode == 2) {
            if (Logger2.level() > 0) Logger2.info("run: foreground", (Throwable) null);
            MapFragment this$0 = fragment;
            // A new Handler on the main looper is made for each run. The post returns at once, so
            // run does not wait for the map work.
            new Handler(Looper.getMainLooper()).post(
                    new UiCallbackTask(1,
                            this$0,
                            this));
        } else {
            if (Logger2.level() > 0) Logger2.info("run: background", (Throwable) null);
            MapFragment this$02 = fragment;
            // If no map is available, the task is skipped without any log.
            GoogleMap map = this$02.mapHolder.exchange(null);
            if (null != map)
                runOnMap(map);
        }
    }

    /**
     * On the calling-thread path this is reached only with a non-null map.
     */
    public abstract void runOnMap(GoogleMap mapHost);
}
