/*
 * Response fixed at type code 5; payload is null and error starts unset.
 */
package api;

import java.util.TreeMap;

public final class ErrorResponse extends ResponseBase {
    public Object error;
    public final String payload;

    public ErrorResponse(String message, TreeMap headers) {
        super(5);
        this.payload = null;
    }
}
