/*
 * Response with type code 4 that keeps a string payload.
 */
package api;

import java.util.TreeMap;

public final class TextResponse extends ResponseBase {
    public final Object payload;

    public TextResponse(String payload, TreeMap headers) {
        super(4);
        this.payload = payload;
    }
}
