// Stand-in for Google Nearby Connections (play-services-nearby, not served here): a plain
// in-process version. Every ConnectionsClient is one endpoint; advertisers, discoverers and
// connections meet in one registry (Air), so two endpoints of one run find each other, connect
// and pass payloads. Callbacks arrive on the main looper, as with the real service.
package com.google.android.gms.nearby.connection;

import com.google.android.gms.common.api.Status;

public final class ConnectionResolution {
    private final Status status;

    public ConnectionResolution(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
