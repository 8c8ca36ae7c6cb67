/*
 * Keeps requests that await a reply, keyed by correlation id, and hands each incoming correlated
 * message to the handler registered for its id. register stores a PendingRequest with an expiry
 * time. complete removes that entry under the map's lock and then calls its handler, so each
 * registration is used by the first matching message only. Correlation ids come from a static
 * counter shared by every instance. The constructor starts a Timer that runs a LightSensorTask
 * once a second.
 */
package app.callbacks2;

import java.util.HashMap;
import java.util.Timer;

import app.nearby.PairingHandler;

import app.lightsensor.msg.CorrelatedMessage;

import kotlin.jvm.internal.Intrinsics;

import app.nearby.ui.LightSensorTask;

public final class CallbackRegistry {
    public final HashMap<String, PendingRequest> pending;
    /**
     * Static, so ids are unique across every registry in the process: the first call returns "1",
     * the next "2".
     */
    public static long nextId = 1L;

    public static final CallbackRegistryCompanion Companion = new CallbackRegistryCompanion();

    public CallbackRegistry() {
        // Each registry starts its own Timer thread; with a 1000 ms delay the first run happens
        // one second after construction.
        Timer timer = new Timer();
        this.pending = new HashMap();
        // Run every second
        timer.scheduleAtFixedRate(new LightSensorTask(this, 2), 1000L, 1000L);
    }

    public synchronized String nextCorrelationId() {
        // The class lock is needed because nextId is static; the instance lock from the method
        // modifier alone would let two registries increment it at once.
        synchronized (CallbackRegistry.class) {
            String str = String.valueOf(nextId);
            nextId++;
            return str;
        }
    }

    public final void complete(final CorrelatedMessage message, String peerId) {
        String correlationId = message.getCorrelationId();
        // Messages without a correlation id are ignored.
        if (correlationId == null) return;
        PendingRequest request;
        // Lookup and removal happen under one lock, so two threads completing the same id cannot
        // both get the request; the later call finds nothing and returns.
        synchronized (pending) {
            request = pending.get(correlationId);
            if (request == null) return;
            pending.remove(correlationId);
        }

        // The handler runs after the lock is released, so other threads are not blocked on pending
        // while it works.
        request.callback.onIncomingMessage(correlationId, message, peerId);
    }

    /**
     * put replaces any earlier request with the same id; ttlMs is counted from the moment of this
     * call.
     */
    public void register(String id, PairingHandler callback, long ttlMs) {
        Intrinsics.checkNotNullParameter(id, "id");
        synchronized (this.pending) {
            this.pending.put(id, new PendingRequest(id, callback, ttlMs));
        }
    }
}
