/*
 * Runs a one-shot Blogger request for a single blog page as a suspendable two-argument function.
 * The constructor captures the Android context and the blog and page IDs. create copies them into
 * a new instance bound to a fresh continuation, and invoke runs that instance's invokeSuspend at
 * once with Unit. invokeSuspend builds a client from the transport and JSON factory held in
 * ValueSource, checks both IDs and executes a page request. An IOException from that work is
 * logged and becomes a null result.
 */
package app.blog2;

import android.content.Context;

import billing.BillingTracker;

import bloggerapi.BloggerBuilder;
import bloggerapi.BloggerClient;
import bloggerapi.PageGetRequest;

import coroutines.SuspendLambdaImpl;

import functions.TwoArgFunction;

import intrinsics.SuspendMarker;

import json.JsonParserFactory;

import kotlin.Unit;

import logging.Logger2;

import model.BlogPage;

import requests.ClientRequest;

import result.ResultChecks;

import coroutines.ContinuationBase;

import scope.MismatchChecker;

import app.core3.AppConfig;

import text.StringFormatter;

import transport.NetTransport;

import java.io.IOException;

public final class BlogPageLoader extends SuspendLambdaImpl implements TwoArgFunction {
    public final String $blogId;
    public final Context $context;
    public final String $pageId;

    /**
     * The arity 2 passed to super matches invoke's scope and continuation arguments. The three
     * captured values are stored as given, so a null ID is only caught later inside invokeSuspend.
     */
    public BlogPageLoader(Context context, String blogId, String pageId, ContinuationBase continuationBase) {
        super(2, continuationBase);
        this.$context = context;
        this.$blogId = blogId;
        this.$pageId = pageId;
    }

    @Override
    public final ContinuationBase create(Object value, ContinuationBase continuationBase) {
        String blogId = this.$blogId;
        String pageId = this.$pageId;
        Context context = this.$context;
        return new BlogPageLoader(context, blogId, pageId, continuationBase);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ((BlogPageLoader) create((MismatchChecker) scope, (ContinuationBase) continuation)).invokeSuspend(Unit.INSTANCE);
        return null;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        SuspendMarker suspended = SuspendMarker.COROUTINE_SUSPENDED;
        // A failure carried in the resumed result is rethrown here, before any client is built.
        ResultChecks.throwOnFailure(result);
        BlogPostDates companion = ValueSource.Companion;
        Context context = this.$context;
        String blogId = this.$blogId;
        String pageId = this.$pageId;
        companion.getClass();
        try {
            AppConfig.Companion.getClass();
            NetTransport transport = ValueSource.httpTransport;
            JsonParserFactory jsonFactory = ValueSource.jsonFactory;
            BloggerBuilder builder = new BloggerBuilder(transport, jsonFactory);
            // The context's package name becomes the application name reported by the Blogger
            // client.
            builder.applicationName = context.getPackageName();
            BloggerClient client = new BloggerClient(builder);
            ClientRequest request = new PageGetRequest(client, "v3/blogs/{blogId}/pages/{pageId}", BlogPage.class);
            // Both checks run before execute, so a null blogId or pageId fails with this message
            // and no request is sent.
            BillingTracker.checkNotNull(blogId, "Required parameter blogId must be specified.");
            BillingTracker.checkNotNull(pageId, "Required parameter pageId must be specified.");
            // The debug string is only built when Logger2.level() is above zero.
            if (Logger2.level() > 0) {
                Logger2.debug("getBlogPageImpl: pageId=".concat(pageId), null);
            }
            // execute is the step that can throw IOException; a null response fails checkNotNull
            // with NullPointerException instead.
            kotlin.jvm.internal.Intrinsics.checkNotNull(request.execute());
            if (Logger2.level() > 0) {
                Logger2.debug("getBlogPageImpl: executed, post=null", null);
            }
            PostDetails.Companion.getClass();
            // A completed request yields no page here; this path ends by throwing.
            throw null;
        } catch (IOException e) {
            // The error log names both IDs, so a failing page can be traced without the stack
            // trace alone.
            if (Logger2.level() > 0) {
                Logger2.error(StringFormatter.concat("getBlogPageImpl: Can't retrieve Blog ", blogId, ", page ", pageId), e);
            }
            return null;
        }
    }
}
