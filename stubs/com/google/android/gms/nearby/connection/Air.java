// Stand-in for Google Nearby Connections (play-services-nearby, not served here): a plain
// in-process version. Every ConnectionsClient is one endpoint; advertisers, discoverers and
// connections meet in one registry (Air), so two endpoints of one run find each other, connect
// and pass payloads. Callbacks arrive on the main looper, as with the real service.
package com.google.android.gms.nearby.connection;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/** The shared medium of all endpoints of the process. */
public final class Air {
    private static final Map<Context, ConnectionsClient> CLIENTS = new IdentityHashMap<>();
    private static int nextEndpoint = 1;

    private Air() {
    }

    public static synchronized ConnectionsClient clientFor(Context context) {
        ConnectionsClient client = CLIENTS.get(context);
        if (client == null) {
            client = new ConnectionsClient(String.format("EP%02d", nextEndpoint++));
            CLIENTS.put(context, client);
        }
        return client;
    }

    static synchronized List<ConnectionsClient> clients() {
        return new ArrayList<>(CLIENTS.values());
    }

    static synchronized ConnectionsClient find(String endpointId) {
        for (ConnectionsClient client : CLIENTS.values()) {
            if (client.endpointId.equals(endpointId)) {
                return client;
            }
        }
        return null;
    }

    /** Runs a callback on the main looper. */
    static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    /** Forgets every endpoint, for a fresh start of a run; ids stay unique in the process. */
    public static synchronized void reset() {
        CLIENTS.clear();
    }
}
