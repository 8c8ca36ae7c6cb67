/*
 * Asks the Blogger API for a blog's post list to find when the blog was last modified. The client
 * is built from ValueSource's shared transport and JSON factory and named after the app's package
 * before the posts request runs. If that work throws IOException, the error is logged and an empty
 * BlogModifiedDetails is returned.
 */
package app.blog2;

import android.content.Context;

import bloggerapi.BloggerBuilder;
import bloggerapi.BloggerClient;
import bloggerapi.PostListRequest;

import logging.Logger2;

import model.BlogPostList;

import requests.ClientRequest;

import kotlin.jvm.internal.Intrinsics;

import app.core3.AppConfig;

import text.StringFormatter;

import java.io.IOException;
import java.util.ArrayList;

public final class BlogPostDates {
    public static BlogModifiedDetails lastModifiedBlogPost(Context context, String blogId) {
        // A null context or blogId fails here, before any client or request is created.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(blogId, "blogId");
        try {
            AppConfig.Companion.getClass();
            BloggerBuilder builder = new BloggerBuilder(ValueSource.httpTransport, ValueSource.jsonFactory);
            builder.applicationName = context.getPackageName();
            BloggerClient client = new BloggerClient(builder);
            ClientRequest request = new PostListRequest(client, "v3/blogs/{blogId}/posts", BlogPostList.class);
            ArrayList fields = new ArrayList();
            fields.add("live");
            Intrinsics.checkNotNull(request.execute());
        } catch (IOException e) {
            if (Logger2.level() > 0) {
                Logger2.error("lastModifiedBlogPost: Can't retrieve last modified date for Blog ".concat(blogId), e);
            }
            // On a network failure callers get an empty details object, not null, so they need no
            // null check.
            return new BlogModifiedDetails();
        }
        // A completed request yields no dates here; this path ends by throwing.
        throw null;
    }
}
