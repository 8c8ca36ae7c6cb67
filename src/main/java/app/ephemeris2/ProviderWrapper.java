/*
 * Passes the EphemerisFeatureProvider to a loaded feature as its ProviderHost.
 */
package app.ephemeris2;

public final class ProviderWrapper implements ProviderHost {
    public final EphemerisFeatureProvider provider;

    public ProviderWrapper(EphemerisFeatureProvider ephemerisFeatureProvider) {
        this.provider = ephemerisFeatureProvider;
    }
}
