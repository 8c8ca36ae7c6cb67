// Stand-in for Google Nearby Connections (play-services-nearby, not served here): a plain
// in-process version. Every ConnectionsClient is one endpoint; advertisers, discoverers and
// connections meet in one registry (Air), so two endpoints of one run find each other, connect
// and pass payloads. Callbacks arrive on the main looper, as with the real service.
package com.google.android.gms.nearby.connection;

import java.util.concurrent.atomic.AtomicLong;

/** Only byte payloads are carried. */
public final class Payload {
    public static final int TYPE_BYTES = 1;

    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    private final long id;
    private final byte[] bytes;

    private Payload(long id, byte[] bytes) {
        this.id = id;
        this.bytes = bytes;
    }

    public static Payload fromBytes(byte[] bytes) {
        return new Payload(NEXT_ID.getAndIncrement(), bytes.clone());
    }

    public long getId() {
        return id;
    }

    public int getType() {
        return TYPE_BYTES;
    }

    public byte[] asBytes() {
        return bytes;
    }

    /** The copy the receiving endpoint gets: same id, its own bytes. */
    Payload copy() {
        return new Payload(id, bytes.clone());
    }
}
