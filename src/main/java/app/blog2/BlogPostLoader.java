/*
 * Runs a one-shot Blogger request for a single blog post as a suspendable two-argument function.
 * The constructor captures the Android context and the blog and post IDs. create copies them into
 * a fresh instance for a new continuation, and invoke runs that copy's invokeSuspend immediately
 * with Unit. invokeSuspend builds a client from ValueSource's transport and JSON factory, checks
 * the IDs and executes a post request. An IOException from that work is logged and returns null.
 */
package app.blog2;

import android.content.Context;

import billing.BillingTracker;

import bloggerapi.BloggerBuilder;
import bloggerapi.BloggerClient;
import bloggerapi.PostGetRequest;

import coroutines.SuspendLambdaImpl;

import functions.TwoArgFunction;

import intrinsics.SuspendMarker;

import kotlin.Unit;

import logging.Logger2;

import model.BlogPost;

import requests.ClientRequest;

import result.ResultChecks;

import coroutines.ContinuationBase;

import scope.MismatchChecker;

import app.core3.AppConfig;

import text.StringFormatter;

import java.io.IOException;
import java.util.ArrayList;

public final class BlogPostLoader extends SuspendLambdaImpl implements TwoArgFunction {
    public final String $blogId;
    public final Context $context;
    public final String $postId;

    /**
     * The arity 2 matches invoke's two arguments. The IDs are stored unchecked; null is rejected
     * only when invokeSuspend runs.
     */
    public BlogPostLoader(Context context, String blogId, String postId, ContinuationBase continuationBase) {
        super(2, continuationBase);
        this.$context = context;
        this.$blogId = blogId;
        this.$postId = postId;
    }

    @Override
    public final ContinuationBase create(Object value, ContinuationBase continuationBase) {
        String blogId = this.$blogId;
        String postId = this.$postId;
        Context context = this.$context;
        return new BlogPostLoader(context, blogId, postId, continuationBase);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ((BlogPostLoader) create((MismatchChecker) scope, (ContinuationBase) continuation)).invokeSuspend(Unit.INSTANCE);
        return null;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        SuspendMarker suspended = SuspendMarker.COROUTINE_SUSPENDED;
        // A failure carried in the resumed result is rethrown before the request is built.
        ResultChecks.throwOnFailure(result);
        BlogPostDates companion = ValueSource.Companion;
        Context context = this.$context;
        String blogId = this.$blogId;
        String postId = this.$postId;
        companion.getClass();
        try {
            AppConfig.Companion.getClass();
            BloggerBuilder builder = new BloggerBuilder(ValueSource.httpTransport, ValueSource.jsonFactory);
            // The package name identifies the app to the Blogger client.
            builder.applicationName = context.getPackageName();
            BloggerClient client = new BloggerClient(builder);
            ClientRequest request = new PostGetRequest(client, "v3/blogs/{blogId}/posts/{postId}", BlogPost.class);
            // blogId and postId are checked before execute, so a missing ID never produces a
            // request.
            BillingTracker.checkNotNull(blogId, "Required parameter blogId must be specified.");
            BillingTracker.checkNotNull(postId, "Required parameter postId must be specified.");
            // The debug message is only built when Logger2.level() is above zero.
            if (Logger2.level() > 0) {
                Logger2.debug("getBlogPostImpl: postId=".concat(postId), null);
            }
            // execute can throw IOException, which the catch below handles; a null response fails
            // checkNotNull with NullPointerException.
            kotlin.jvm.internal.Intrinsics.checkNotNull(request.execute());
            if (Logger2.level() > 0) {
                Logger2.debug("getBlogPostImpl: executed, post=null", null);
            }
            new ArrayList<>();
        } catch (IOException e) {
            if (Logger2.level() > 0) {
                // The error log carries both IDs; the method then reports failure as null rather
                // than rethrowing.
                Logger2.error(StringFormatter.concat("getBlogPost: Can't retrieve Blog ", blogId, ", post ", postId), e);
            }
            return null;
        }
        // A completed request yields no post here; this path ends by throwing.
        throw null;
    }
}
