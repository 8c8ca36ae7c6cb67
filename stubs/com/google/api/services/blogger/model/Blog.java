// Stand-in for the Blogger API v3 client library's model (com.google.apis:google-api-services-blogger),
// which is not served here: a blog, with only the fields the app reads.
package com.google.api.services.blogger.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.DateTime;
import com.google.api.client.util.Key;

public final class Blog extends GenericJson {
    @Key
    private String id;
    @Key
    private String name;
    @Key
    private DateTime updated;
    @Key
    private String url;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public DateTime getUpdated() {
        return updated;
    }

    public String getUrl() {
        return url;
    }
}
