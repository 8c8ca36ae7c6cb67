package com.drarozo.fotoapp.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.blog.CardManager;
import app.cards.BlogPostCard;
import app.host.AppProcess;
import blogfeed.BloggerFeedServer;

import com.drarozo.android.fw.terms.TermsActivity;
import com.drarozo.fotoapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** The start screen's blog cards, fetched from the feed, and the web pages the start cards open. */
@RunWith(RobolectricTestRunner.class)
public class BlogCardsTest {

    private static View find(View view, Class<?> type, String text) {
        if (type.isInstance(view) && (text == null || text.contentEquals(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The address the activity's web view was given. */
    public static String loadedUrl(Activity activity) {
        return Shadows.shadowOf((WebView) find(activity.getWindow().getDecorView(), WebView.class, null)).getLastLoadedUrl();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void feedPostsAreShownAsCardsThatOpenThePost() throws Exception {
        Context app = AppProcess.startReturningUser();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(TermsActivity.KEY_TERMS_ACCEPTED, true).commit();
        try (BloggerFeedServer feed = new BloggerFeedServer()) {
            feed.addBlog("b1", "Photo blog");
            feed.addPost(new BloggerFeedServer.Entry("b1", "p1", "Blue hour", "2026-03-01T10:00:00Z",
                    "2026-03-01T10:00:00Z", "https://blog.example/blue-hour.html", "<p>Light after sunset.</p>", null));
            feed.addPost(new BloggerFeedServer.Entry("b1", "p2", "Star trails", "2026-04-01T10:00:00Z",
                    "2026-04-02T10:00:00Z", "https://blog.example/star-trails.html", "<p>Long exposures.</p>", null));
            System.setProperty("blogger.rootUrl", feed.rootUrl());
            FotoAppStartupActivity start = Robolectric.buildActivity(FotoAppStartupActivity.class).setup().get();
            // The blog-articles setting as the app's remote configuration hands it on; one post is not in the feed.
            CardManager.cardsLiveData.postValue(CardManager.Companion.parseConfig(
                    "[[{\"blog\":\"b1\",\"post\":\"p1\"}],[{\"blog\":\"b1\",\"post\":\"p2\",\"prio\":5}],[{\"blog\":\"b1\",\"post\":\"gone\"}]]"));
            RecyclerView list = start.findViewById(R.id.startGridRecyclerView);
            View title = null;
            for (int i = 0; i < 200 && title == null; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
                list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 720, 4000);
                title = find(list, TextView.class, "Star trails");
            }
            assertNotNull("no card for the post", title);
            List<BlogPostCard> cards = (List<BlogPostCard>) CardManager.pendingLiveData.getValue();
            assertEquals(2, cards.size());
            assertEquals("Blue hour", cards.get(0).postDetails.title);
            assertEquals(20, cards.get(0).priority); // the setting's default
            assertEquals(5, cards.get(1).priority);
            assertEquals(java.time.Instant.parse("2026-04-02T10:00:00Z").toEpochMilli(), cards.get(1).postDetails.lastModified);
            View card = title;
            while (card.getParent() != list) {
                card = (View) card.getParent();
            }
            card.performClick();
            Intent opened = Shadows.shadowOf(start).getNextStartedActivity();
            assertEquals(MyShowBlogPostActivity.class.getName(), opened.getComponent().getClassName());
            MyShowBlogPostActivity post = Robolectric.buildActivity(MyShowBlogPostActivity.class, opened).setup().get();
            ShadowLooper.idleMainLooper();
            assertEquals("https://blog.example/star-trails.html", loadedUrl(post));
        } finally {
            System.clearProperty("blogger.rootUrl");
        }
    }

    @Test
    public void permissionsCardOpensItsPage() throws Exception {
        Context app = AppProcess.start();
        // The intent the permissions card builds.
        Activity page = Robolectric.buildActivity(MyPermissionsExplainedActivity.class,
                new Intent(app, MyPermissionsExplainedActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("https://blog.vendor.example/p/android-6.html", loadedUrl(page));
    }
}
