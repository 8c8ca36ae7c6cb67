// Stand-in for the Blogger API v3 client library's model (com.google.apis:google-api-services-blogger),
// which is not served here: one page of a blog's posts, with only the fields the app reads.
package com.google.api.services.blogger.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

import java.util.List;

public final class PostList extends GenericJson {
    @Key
    private List<Post> items;
    @Key
    private String nextPageToken;

    public List<Post> getItems() {
        return items;
    }

    public String getNextPageToken() {
        return nextPageToken;
    }
}
