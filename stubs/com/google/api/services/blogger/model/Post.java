// Stand-in for the Blogger API v3 client library's model (com.google.apis:google-api-services-blogger),
// which is not served here: a post, with only the fields the app reads.
package com.google.api.services.blogger.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.DateTime;
import com.google.api.client.util.Key;

import java.util.List;

public final class Post extends GenericJson {
    @Key
    private String id;
    @Key
    private String title;
    @Key
    private String url;
    @Key
    private String content;
    @Key
    private DateTime published;
    @Key
    private DateTime updated;
    @Key
    private List<Images> images;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    public DateTime getPublished() {
        return published;
    }

    public DateTime getUpdated() {
        return updated;
    }

    public List<Images> getImages() {
        return images;
    }

    /** One image of the post. */
    public static final class Images extends GenericJson {
        @Key
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
