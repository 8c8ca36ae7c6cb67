/*
 * Response with no body, known only by its given type code.
 */
package api;

public final class EmptyResponse extends ResponseBase {
    public EmptyResponse(int responseType) {
        super(responseType);
    }
}
