/*
 * Immutable record of one awaited reply: its correlation id, the handler to notify and an absolute
 * expiry time.
 */
package app.callbacks2;

import app.nearby.PairingHandler;

import kotlin.jvm.internal.Intrinsics;

public final class PendingRequest {
    public final PairingHandler callback;
    public final String correlationId;
    public final long expiresAt;

    public PendingRequest(String correlationId, PairingHandler callback, long timeoutMs) {
        Intrinsics.checkNotNullParameter(correlationId, "correlationId");
        this.correlationId = correlationId;
        this.callback = callback;
        // Absolute wall-clock deadline in milliseconds: created at time 1000 with a timeout of
        // 5000, it holds 6000.
        this.expiresAt = System.currentTimeMillis() + timeoutMs;
    }

}
