// Stand-in for Google Nearby Connections (play-services-nearby, not served here): a plain
// in-process version. Every ConnectionsClient is one endpoint; advertisers, discoverers and
// connections meet in one registry (Air), so two endpoints of one run find each other, connect
// and pass payloads. Callbacks arrive on the main looper, as with the real service.
package com.google.android.gms.nearby.connection;

public final class ConnectionInfo {
    private final String endpointName;
    private final String authenticationToken;
    private final boolean incoming;

    public ConnectionInfo(String endpointName, String authenticationToken, boolean incoming) {
        this.endpointName = endpointName;
        this.authenticationToken = authenticationToken;
        this.incoming = incoming;
    }

    public String getEndpointName() {
        return endpointName;
    }

    public String getAuthenticationToken() {
        return authenticationToken;
    }

    public boolean isIncomingConnection() {
        return incoming;
    }

    @Override
    public String toString() {
        return "ConnectionInfo(" + endpointName + ", " + authenticationToken + ", incoming=" + incoming + ")";
    }
}
