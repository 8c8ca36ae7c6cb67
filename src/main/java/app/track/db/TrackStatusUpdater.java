/*
 * Sets the new status on each given track in memory at once. Then, under the singleton's lock, it
 * queues a mode-0 UiCallbackTask on the shared executor, which stamps the tracks as updated and
 * writes them to the database.
 */
package app.track.db;

import kotlin.jvm.internal.Intrinsics;

import app.track.Track;
import app.track.TrackStatus;

public final class TrackStatusUpdater {
    public static final TrackStatusUpdater instance = new TrackStatusUpdater();

    public final synchronized void updateStatus(TrackStatus trackStatus, Track... trackArr) {
        Intrinsics.checkNotNullParameter(trackArr, "tracks");
        for (Track track : trackArr) {
            track.getClass();
            track.status = trackStatus;
        }

        UiCallbackTask statusTask = new UiCallbackTask(0, trackStatus, trackArr);
        ExecutorHelper executor = TaskExecutor.Companion;
        executor.getClass();
        ExecutorHelper.execute(statusTask);
    }
}
