// Stand-in for the app's string decoder (crypto.StringCrypto), which is not in these sources.
// It decodes nothing: decrypt throws, so AppInitializer keeps its "exception" key and every
// purchase signature check fails (unpaid).
package crypto;

public final class StringCrypto {
    private StringCrypto() {
    }

    public static String decrypt(String data, String seed) {
        throw new UnsupportedOperationException("string decoding is not available");
    }
}
