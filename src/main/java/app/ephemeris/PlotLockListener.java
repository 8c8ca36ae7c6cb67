package app.ephemeris;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Canvas;

import com.androidplot.Plot;
import com.androidplot.xy.XYPlot;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.Set;

/**
 * Callbacks for a plot. Kind 0 owns an EphemerisGraph and takes and releases its lock; any other
 * kind owns an hl.f_2 and prunes its series map.
 */
public final class PlotLockListener implements cl.c_2 {
    public final int kind;

    public PlotLockListener(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }
    public final Object owner;

    @Override
    public final void b(Plot plot, Canvas canvas) {
        // Kind 0 releases the lock that c took. The lock is reentrant, so this must run on the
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
    public final void c(Plot plot, Canvas canvas) {
        int i = this.kind;
        Object obj = this.owner;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(plot, "source");
                Intrinsics.checkNotNullParameter(canvas, "canvas");
                ((EphemerisGraph) obj).lock.lock();
                return;
            default:
                // Forget cached series that are no longer registered with this formatter type
                hl.f_2 seriesSet = (hl.f_2) this.owner;
                // Iterating the ConcurrentHashMap key set while removing entries from it does not
                // throw ConcurrentModificationException.
                ConcurrentHashMap concurrentHashMap = seriesSet.c;
                nextSeries:
                for (hl.u_2 series : (Set<hl.u_2>) concurrentHashMap.keySet()) {
                    for (el.m_2 legendItem : (ArrayList<el.m_2>) ((hl.w_2) ((XYPlot) seriesSet.a).getRegistry()).a) {
                        // The class must match exactly, so a subclass of hl.e_2 does not keep a
                        // series. One matching registry entry is enough to keep it.
                        if (legendItem.b.getClass() == hl.e_2.class && legendItem.a == series) {
                            continue nextSeries;
                        }
                    }
                    concurrentHashMap.remove(series);
                }
                return;
        }
    }
}
