/*
 * Runs cluster render tasks one at a time on the renderer's executor, with this handler passing
 * each task over. renderClusters stores the latest task in pendingTask and posts MSG_RUN. The run
 * branch takes that task under the handler's lock, marks busy, fills in the projection and
 * viewport, and submits it. MSG_UI clears busy and posts MSG_RUN again if a newer task arrived
 * meanwhile.
 */
package app.cluster;

import android.os.Handler;
import android.os.Message;

import app.core.MapProjection;
import app.dispatch.DispatchRunnable;

public final class ClusterHandler extends Handler {
  public static final int MSG_RUN = 0;
  private static final int MSG_UI = 1;
  public final ClusterRenderer renderer;
  public boolean busy = false;
  public RenderTask pendingTask = null;

  public ClusterHandler(ClusterRenderer renderer) {
    this.renderer = renderer;
  }

  @Override public final void handleMessage(Message msg) {
    switch (msg.what) {
      case MSG_UI:
        busy = false;
        if (pendingTask != null) {
          sendEmptyMessage(MSG_RUN);
        }
        break;

      default:
        // Drops run requests that are already queued, since this single pass handles whatever task
        // is pending now.
        removeMessages(MSG_RUN);
        if (busy || pendingTask == null) {
          return;
        }

        final MapProjection projection =
            renderer.host.getProjection();

        final RenderTask task;
        synchronized (this) {
          task = pendingTask;
          pendingTask = null;
          busy = true;
        }
        task.callback = new DispatchRunnable(this, 22);
        task.result = projection;
        task.prepare(
            renderer.host.getMapState()
                .viewport);
        renderer.executor.execute(task);
        break;
    }
  }
}
