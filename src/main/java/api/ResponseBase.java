/*
 * Base for the response kinds; stores the type code each subclass passes up.
 */
package api;

import app.work.UrlBuilder;

public abstract class ResponseBase {
    public final int responseType;

    public ResponseBase(int responseType) {
        UrlBuilder.checkNotNull(responseType, "responseType");
        this.responseType = responseType;
    }
}
