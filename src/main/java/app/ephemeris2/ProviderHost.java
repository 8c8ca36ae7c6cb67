package app.ephemeris2;

/**
 * The app side that a feature module's FeatureProvider is bound to (ProviderWrapper holds the
 * EphemerisFeatureProvider that loaded it).
 */
public interface ProviderHost {
}
