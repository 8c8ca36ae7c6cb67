/*
 * Click listener that runs the given action at most once per interval. A click goes through only
 * if at least intervalMs of elapsed realtime has passed since the last accepted click. Both modes
 * behave the same.
 */
package app.ui;

import android.os.SystemClock;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

public final class ClickThrottle implements View.OnClickListener
{
    /**
     * Starts at 0, so the first click is measured against time since boot and normally passes.
     */
    public long lastClickTime;
    public final int mode;
    public final long intervalMs;
    public final Function1 action;

    public ClickThrottle(long interval, Function1 conduit, int mode)
    {
        this.mode       = mode;
        intervalMs      = interval;
        action          = conduit;
    }

    @Override
    public final void onClick(View view)
    {
        Function1 lambda2 = action;
        long interval = intervalMs;
        switch (mode) {
            case 0:
            Intrinsics.checkNotNullParameter(view, "v");

            if (SystemClock.elapsedRealtime() - lastClickTime >= interval) {
                lambda2.invoke(view);
                // The time is stored after the action returns, so a slow action pushes the next
                // allowed click later. With interval 500 and last 1000, a click at 1400 is dropped
                // and one at 1600 runs.
                lastClickTime = SystemClock.elapsedRealtime();
            }
                break;
            default:
            Intrinsics.checkNotNullParameter(view, "v");

            if (SystemClock.elapsedRealtime() - lastClickTime >= interval) {
                lambda2.invoke(view);
                lastClickTime = SystemClock.elapsedRealtime();
            }
                break;
        }
    }
}
