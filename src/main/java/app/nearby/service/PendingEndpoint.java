/*
 * Immutable pair of an endpoint id and whether its connection was accepted.
 */
package app.nearby.service;

public final class PendingEndpoint {
    public final boolean accepted;
    public final String endpointId;

    public PendingEndpoint(String endpointId, boolean accepted) {
        this.endpointId = endpointId;
        this.accepted = accepted;
    }
}
