package billing;

/**
 * representing a Base64 Decoding Error.
 */
public final class Base64DecodingException extends Exception {
  /**
   * Fixed serialization version for this exception class.
   */
  private static final long serialVersionUID = 1L;

  public Base64DecodingException(String s) {
      super(s);
  }
}
