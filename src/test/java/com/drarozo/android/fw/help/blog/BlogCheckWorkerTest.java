package com.drarozo.android.fw.help.blog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.BatteryManager;

import java.time.Instant;

import androidx.preference.PreferenceManager;

import androidx.work.Data;
import androidx.work.ListenableWorker;

import app.blog2.BlogChecker;
import app.blog2.BlogConfig;
import app.blog2.BlogNotifier;
import app.startup2.StartupCards;
import app.host.AppProcess;
import blogfeed.BloggerFeedServer;

import com.drarozo.android.fw.terms.TermsActivity;
import com.drarozo.fotoapp.startup.FotoAppStartupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The periodic blog check that the start schedules, its new-post notification and its dismissal. */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own, so that WorkManager and the blog notifier start afresh with this process as on a
// device, not bound to an earlier test's application.
@Config(instrumentedPackages = "androidx.work")
public class BlogCheckWorkerTest {

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // its large icon is decoded
    public void newPostIsNotifiedAndDismissed() throws Exception {
        Context app = AppProcess.startReturningUser();
        // An unmetered network and a charged battery: the check's constraints.
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        Shadows.shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        Shadows.shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
        Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 90)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_FULL)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
        Shadows.shadowOf((Application) app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(TermsActivity.KEY_TERMS_ACCEPTED, true).commit();
        try (BloggerFeedServer feed = new BloggerFeedServer()) {
            feed.addBlog("YOUR_BLOG_ID", "Photo blog");
            feed.addPost(new BloggerFeedServer.Entry("YOUR_BLOG_ID", "p1", "Blue hour", "2026-03-01T10:00:00Z",
                    "2026-03-01T10:00:00Z", "https://blog.example/blue-hour.html", "<p>Light.</p>", null));
            System.setProperty("blogger.rootUrl", feed.rootUrl());
            Robolectric.buildActivity(FotoAppStartupActivity.class).setup();
            NotificationManager notifications = app.getSystemService(NotificationManager.class);
            Notification shown = null;
            for (int i = 0; i < 200 && shown == null; i++) {
                ShadowLooper.idleMainLooper();
                shown = Shadows.shadowOf(notifications).getNotification(null, 1);
                Thread.sleep(50);
            }
            assertNotNull("no new-post notification", shown);
            assertEquals("Photo blog", Shadows.shadowOf(shown).getContentTitle().toString());
            assertNotNull("the app's icon as large icon", shown.getLargeIcon());
            assertTrue(BlogConfig.instance.getNotificationActive());
            // The user swipes it away: the dismissal is kept for this post.
            shown.deleteIntent.send();
            ShadowLooper.idleMainLooper();
            assertEquals(0, Shadows.shadowOf(notifications).size());
            assertFalse(BlogConfig.instance.getNotificationActive());
            assertTrue(app.getSharedPreferences("BlogNotifications", 0).getBoolean("blogNotif Photo blog YOUR_BLOG_ID", false));
        } finally {
            System.clearProperty("blogger.rootUrl");
        }
    }

    @Test
    // A sandbox of its own: the blog notifier keeps the application it was first initialized with.
    @Config(instrumentedPackages = {"androidx.work", "sandbox.blogrule"})
    public void aBlogUpdatedSinceTheLastVisitIsNew() throws Exception {
        Context app = AppProcess.startReturningUser();
        Shadows.shadowOf((Application) app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        Data input = new Data.Builder().putString("id", "b1").build();
        try (BloggerFeedServer feed = new BloggerFeedServer()) {
            System.setProperty("blogger.rootUrl", feed.rootUrl());
            BlogConfig.instance.initialize(app); // as the worker does when it is made
            feed.addBlog("b1", "Photo blog");
            // A blog without posts, then a failing feed: nothing is new, and the check still succeeds.
            assertTrue(BlogChecker.checkBlog(app, input) instanceof ListenableWorker.Result.Success);
            feed.failWith(500);
            assertTrue(BlogChecker.checkBlog(app, input) instanceof ListenableWorker.Result.Success);
            feed.failWith(0);
            assertFalse(BlogConfig.instance.getNotificationActive());
            feed.addPost(new BloggerFeedServer.Entry("b1", "p1", "Blue hour", "2026-03-01T10:00:00.000-08:00",
                    "2026-03-01T10:00:00.000-08:00", "https://blog.example/blue-hour.html", null, null));
            feed.addPost(new BloggerFeedServer.Entry("b1", "p2", "Star trails", "2026-04-01T10:00:00Z",
                    "2026-04-02T10:00:00Z", "https://blog.example/star-trails.html", null, null));
            BlogChecker.checkBlog(app, input);
            Notification shown = Shadows.shadowOf(notifications).getNotification(null, 1);
            assertEquals("Photo blog", Shadows.shadowOf(shown).getContentTitle().toString());
            assertNotNull("the app's icon as large icon", shown.getLargeIcon());
            // Dismissed, it is not notified again; the start screen's new-blog card stays.
            shown.deleteIntent.send();
            ShadowLooper.idleMainLooper();
            BlogChecker.checkBlog(app, input);
            assertEquals(0, Shadows.shadowOf(notifications).size());
            assertTrue(StartupCards.newBlog);
            // The user opens the blog: its posts are no longer new, a later one is.
            BlogNotifier.recordUserAccess(app);
            BlogChecker.checkBlog(app, input);
            assertFalse(StartupCards.newBlog);
            feed.addPost(new BloggerFeedServer.Entry("b1", "p3", "Milky way", Instant.now().plusSeconds(60).toString(),
                    Instant.now().plusSeconds(60).toString(), "https://blog.example/milky-way.html", null, null));
            BlogChecker.checkBlog(app, input);
            assertTrue(StartupCards.newBlog);
        } finally {
            System.clearProperty("blogger.rootUrl");
        }
    }
}
