// Stand-in for the Blogger API v3 client library (com.google.apis:google-api-services-blogger),
// which is not served here: the Blogger service with only the requests the app's blog code makes
// (blogs.get, posts.get, posts.list, pages.get), built on google-api-client, so each request
// really goes over HTTP to the root URL. The root URL is the system property "blogger.rootUrl"
// when set (a run or test points it at the local feed server, stubs/blogfeed), else the service's own.
package com.google.api.services.blogger;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.util.Key;
import com.google.api.services.blogger.model.Blog;
import com.google.api.services.blogger.model.Page;
import com.google.api.services.blogger.model.Post;
import com.google.api.services.blogger.model.PostList;

public class Blogger extends AbstractGoogleJsonClient {

    public static final String DEFAULT_ROOT_URL = "https://www.googleapis.com/";
    public static final String DEFAULT_SERVICE_PATH = "blogger/";
    /** System property that replaces the root URL, e.g. "http://127.0.0.1:8080/". */
    public static final String ROOT_URL_PROPERTY = "blogger.rootUrl";

    public Blogger(Builder builder) {
        super(builder);
    }

    public Blogs blogs() {
        return new Blogs();
    }

    public Posts posts() {
        return new Posts();
    }

    public Pages pages() {
        return new Pages();
    }

    public class Blogs {
        /** GET v3/blogs/{blogId} */
        public Get get(String blogId) {
            return new Get(blogId);
        }

        public class Get extends BloggerRequest<Blog> {
            @Key
            private String blogId;

            protected Get(String blogId) {
                super(Blogger.this, "GET", "v3/blogs/{blogId}", Blog.class);
                this.blogId = checkRequired(blogId, "blogId");
            }
        }
    }

    public class Posts {
        /** GET v3/blogs/{blogId}/posts/{postId} */
        public Get get(String blogId, String postId) {
            return new Get(blogId, postId);
        }

        /** GET v3/blogs/{blogId}/posts */
        public List list(String blogId) {
            return new List(blogId);
        }

        public class Get extends BloggerRequest<Post> {
            @Key
            private String blogId;
            @Key
            private String postId;

            protected Get(String blogId, String postId) {
                super(Blogger.this, "GET", "v3/blogs/{blogId}/posts/{postId}", Post.class);
                this.blogId = checkRequired(blogId, "blogId");
                this.postId = checkRequired(postId, "postId");
            }
        }

        public class List extends BloggerRequest<PostList> {
            @Key
            private String blogId;

            protected List(String blogId) {
                super(Blogger.this, "GET", "v3/blogs/{blogId}/posts", PostList.class);
                this.blogId = checkRequired(blogId, "blogId");
            }
        }
    }

    public class Pages {
        /** GET v3/blogs/{blogId}/pages/{pageId} */
        public Get get(String blogId, String pageId) {
            return new Get(blogId, pageId);
        }

        public class Get extends BloggerRequest<Page> {
            @Key
            private String blogId;
            @Key
            private String pageId;

            protected Get(String blogId, String pageId) {
                super(Blogger.this, "GET", "v3/blogs/{blogId}/pages/{pageId}", Page.class);
                this.blogId = checkRequired(blogId, "blogId");
                this.pageId = checkRequired(pageId, "pageId");
            }
        }
    }

    static String checkRequired(String value, String name) {
        if (value == null) {
            throw new NullPointerException("Required parameter " + name + " must be specified.");
        }
        return value;
    }

    public static final class Builder extends AbstractGoogleJsonClient.Builder {

        public Builder(HttpTransport transport, JsonFactory jsonFactory, HttpRequestInitializer httpRequestInitializer) {
            super(transport, jsonFactory, System.getProperty(ROOT_URL_PROPERTY, DEFAULT_ROOT_URL), DEFAULT_SERVICE_PATH,
                    httpRequestInitializer, false);
        }

        @Override
        public Blogger build() {
            return new Blogger(this);
        }

        @Override
        public Builder setApplicationName(String applicationName) {
            return (Builder) super.setApplicationName(applicationName);
        }
    }
}
