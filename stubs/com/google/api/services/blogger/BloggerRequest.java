// Stand-in for the Blogger API v3 client library (com.google.apis:google-api-services-blogger),
// which is not served here: the base of the Blogger requests, a plain google-api-client JSON request.
package com.google.api.services.blogger;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest;

public abstract class BloggerRequest<T> extends AbstractGoogleJsonClientRequest<T> {

    protected BloggerRequest(Blogger client, String method, String uriTemplate, Class<T> responseClass) {
        super(client, method, uriTemplate, null, responseClass);
    }

    @Override
    public final Blogger getAbstractGoogleClient() {
        return (Blogger) super.getAbstractGoogleClient();
    }
}
