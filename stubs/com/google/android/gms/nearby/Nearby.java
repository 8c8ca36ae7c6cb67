// Stand-in for Google Nearby Connections (play-services-nearby, not served here): a plain
// in-process version. Every ConnectionsClient is one endpoint; advertisers, discoverers and
// connections meet in one registry (Air), so two endpoints of one run find each other, connect
// and pass payloads. Callbacks arrive on the main looper, as with the real service.
package com.google.android.gms.nearby;

import android.content.Context;

import com.google.android.gms.nearby.connection.Air;
import com.google.android.gms.nearby.connection.ConnectionsClient;

public final class Nearby {
    private Nearby() {
    }

    /** One client, and so one endpoint, for each context object. */
    public static ConnectionsClient getConnectionsClient(Context context) {
        return Air.clientFor(context);
    }
}
