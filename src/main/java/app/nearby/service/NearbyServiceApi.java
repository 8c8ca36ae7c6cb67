package app.nearby.service;

/**
 * What a bound client gets of the nearby service (NearbyService implements it): answering a
 * connection request, and forgetting an endpoint. Clients cast it to NearbyService for the rest.
 */
public interface NearbyServiceApi {
    Object Companion = new Object();

    /** Accepts the pending connection of the endpoint. */
    boolean acceptConnection2(String endpointId);

    /** Rejects the pending connection of the endpoint. */
    void rejectConnection2(String endpointId);

    /** Drops the endpoint from the accepted ones. */
    void removeConnectedEndpoint(String endpointId);
}
