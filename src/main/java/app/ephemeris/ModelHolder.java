package app.ephemeris;

public final class ModelHolder {
    /**
     * Never returns null. An unset instance ends in an exception.
     */
    public static EphemerisManager getModel() {
        EphemerisManager ephemerisManager = EphemerisManager.instance;
        if (ephemerisManager != null) {
            return ephemerisManager;
        }
        om.g_2.V("model");
        // Reached only if V returns. It then throws NullPointerException.
        throw null;
    }
}
