/*
 * Times out pending endpoints whose deadline has passed. Expired entries are first copied out
 * while holding the map's lock. timeOut is then called on each one outside the lock, so its
 * removal and callback run without holding the map during the scan.
 */
package app.nearby;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimerTask;

public final class EndpointSweeper extends TimerTask {
    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        long currentTimeMillis = System.currentTimeMillis();
        ArrayList arrayList = new ArrayList();
        HashMap pending = LightSensorComms.pendingEndpoints;
        synchronized (pending) {
            for (Object obj : pending.values()) {
                // The comparison is strict: a deadline of 1000 ms is still pending when the time
                // reads 1000 and expires at 1001.
                if (((PendingEndpoint) obj).deadline < currentTimeMillis) {
                    arrayList.add(obj);
                }
            }
        }
        for (Object obj : arrayList) {
            ((PendingEndpoint) obj).timeOut();
        }
    }
}
