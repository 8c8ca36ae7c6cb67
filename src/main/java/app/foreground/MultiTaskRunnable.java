/*
 * One Runnable type serves three jobs, chosen by kind from the constructor used, and first and
 * second hold integers for each job. Kind 0 starts a foreground service by the route the running
 * Android version supports. Kind 1 performs one frame of a zoom view fling and reposts itself.
 * Kind 2 dispatches a copy of camera details with two fields replaced.
 */
package app.foreground;

import android.app.Notification;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;

import androidx.work.impl.foreground.SystemForegroundService;

import app.util.CameraDetailFragment;
import app.util.FontProvider;

import app.zoom.ZoomView;

public final class MultiTaskRunnable implements Runnable {
    // 0: start foreground service, 1: fling step of a zoom view, 2: dispatch updated details
    public final int kind;
    public final Object owner;
    public final Object payload;
    public int first;
    public int second;

    public MultiTaskRunnable(SystemForegroundService systemForegroundService, int i, Notification notification, int i2) {
        this.kind = 0;
        this.owner = systemForegroundService;
        this.first = i;
        this.payload = notification;
        this.second = i2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Object obj = this.payload;
        Object obj2 = this.owner;
        switch (i) {
            case 0:
                // Android 12 and later can refuse foreground starts, so that route catches the
                // refusal. Android 10 and 11 pass the service type through a helper, and older
                // versions start without a type.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    ForegroundServiceCompat.startForegroundSafely((SystemForegroundService) obj2, this.first, (Notification) obj, this.second);
                    return;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ForegroundServiceCompatApi29.startForeground((SystemForegroundService) obj2, this.first, (Notification) obj, this.second);
                    return;
                } else {
                    ((SystemForegroundService) obj2).startForeground(this.first, (Notification) obj);
                    return;
                }
            case 1:
                OverScroller overScroller = (OverScroller) obj;
                // Each frame applies the movement since the last frame: stored (0,0) and current
                // (-30,-10) translate the matrix by (30,10), then (-30,-10) is stored. The kind 1
                // constructor leaves first and second at 0, so the first delta is measured from
                // (0,0). Reposting stops once the scroller finishes.
                if (!overScroller.isFinished() && overScroller.computeScrollOffset()) {
                    int currX = overScroller.getCurrX();
                    int currY = overScroller.getCurrY();
                    ZoomView zoomView = (ZoomView) obj2;
                    zoomView.matrix.postTranslate(this.first - currX, this.second - currY);
                    zoomView.applyMatrix();
                    this.first = currX;
                    this.second = currY;
                    // Schedules this same runnable for the view's next animation frame, which
                    // carries the fling on frame by frame.
                    zoomView.view.postOnAnimation(this);
                    return;
                }
                return;
            default:
                FontProvider fontProvider = (FontProvider) obj2;
                CameraDetailFragment cameraDetailFragment = (CameraDetailFragment) obj;
                int i2 = this.first;
                int i3 = this.second;
                // A new details object is built with first and second in place of its second and
                // third fields; the other fields are copied from the original.
                fontProvider.dispatch(new CameraDetailFragment(cameraDetailFragment.key, i2, i3, cameraDetailFragment.mode, cameraDetailFragment.flags, cameraDetailFragment.label, cameraDetailFragment.value, cameraDetailFragment.extras, cameraDetailFragment.tag));
                return;
        }
    }

    public MultiTaskRunnable(FontProvider provider, CameraDetailFragment details, int mask, int index) {
        this.kind = 2;
        this.owner = provider;
        this.payload = details;
        this.first = mask;
        this.second = index;
    }

    public MultiTaskRunnable(ZoomView zoomView, Context context) {
        this.kind = 1;
        this.owner = zoomView;
        this.payload = new OverScroller(context);
    }
}
