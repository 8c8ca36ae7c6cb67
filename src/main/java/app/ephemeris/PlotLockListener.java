package app.ephemeris;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Canvas;

import com.androidplot.Plot;

/**
 * Callbacks for a plot. Kind 0 owns an EphemerisGraph and takes and releases its lock.
 */
public final class PlotLockListener implements com.androidplot.PlotListener {
    public final int kind;

    public PlotLockListener(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }
    public final Object owner;

    @Override
    public final void onAfterDraw(Plot plot, Canvas canvas) {
        // Kind 0 releases the lock that onBeforeDraw took. The lock is reentrant, so this must run on the
        // thread that locked it.
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(plot, "source");
                Intrinsics.checkNotNullParameter(canvas, "canvas");
                ((EphemerisGraph) this.owner).lock.unlock();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onBeforeDraw(Plot plot, Canvas canvas) {
        int i = this.kind;
        Object obj = this.owner;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(plot, "source");
                Intrinsics.checkNotNullParameter(canvas, "canvas");
                ((EphemerisGraph) obj).lock.lock();
                return;
            default:
                // The served androidplot's LineAndPointRenderer culls its own points cache before
                // each draw, so no other kind is created here.
                return;
        }
    }
}
