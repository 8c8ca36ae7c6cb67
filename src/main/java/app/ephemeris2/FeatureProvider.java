/*
 * Maps a ProviderHost to the FeatureFactory that builds the feature's fragment.
 */
package app.ephemeris2;

public interface FeatureProvider {
    FeatureFactory get(ProviderHost providerHost);
}
