package billing;

/**
 * Decodes the Base64 text of the store's public key and of purchase signatures.
 */
public final class Base64 {
    private Base64() {
    }

    public static byte[] decode(String text) throws Base64DecodingException {
        try {
            return java.util.Base64.getMimeDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            throw new Base64DecodingException("Bad Base64 input: " + e.getMessage());
        }
    }
}
