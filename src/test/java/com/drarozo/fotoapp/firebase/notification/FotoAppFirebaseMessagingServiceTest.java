package com.drarozo.fotoapp.firebase.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import com.drarozo.fotoapp.R;
import com.drarozo.fotoapp.notification.FotoAppNotificationsActivity;
import com.drarozo.fotoapp.startup.FotoAppStartupActivity;
import com.drarozo.fotoapp.tools.ToolsTabSliderActivityTest;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.core3.BackgroundExecutor;
import app.host.AppProcess;
import database.DatabaseHelperProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Push messages reaching the app while its start screen shows. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "sandbox.push")
// Real bitmap decoding, as on a device: the notification's large icon is decoded.
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class FotoAppFirebaseMessagingServiceTest {

    private static Map<String, String> data(String... pairs) {
        Map<String, String> data = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            data.put(pairs[i], pairs[i + 1]);
        }
        return data;
    }

    @Test
    public void pushIsStoredAndNotifiedAndTheNotificationOpensTheApp() throws Exception {
        Context app = AppProcess.startReturningUser();
        shadowOf((Application) app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        FotoAppStartupActivity launcher = Robolectric.buildActivity(FotoAppStartupActivity.class,
                new Intent(Intent.ACTION_MAIN).setClassName(app, FotoAppStartupActivity.class.getName())).setup().get();
        assertFalse(launcher.notificationView.hasNewNotification);

        FotoAppFirebaseMessagingService service = Robolectric.setupService(FotoAppFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage("/topics/news",
                data("t", "Full moon", "d", "Tonight at 21:00", "u", "https://example.org/moon", "s", "7"), null));
        // Without its sequence number a message is dropped; a notification payload alone is only logged.
        service.onMessageReceived(new RemoteMessage("/topics/news", data("t", "No number", "d", "dropped"), null));
        service.onMessageReceived(new RemoteMessage("/topics/news", null, new RemoteMessage.Notification("Console", "logged")));
        BackgroundExecutor.executor.submit(() -> { }).get(10, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();

        Cursor stored = DatabaseHelperProvider.obtain(app).getReadableDatabase().query("notification",
                new String[] {"seq_no", "title", "desc", "url", "status"}, null, null, null, null, null);
        assertEquals(1, stored.getCount());
        stored.moveToFirst();
        assertEquals("7 Full moon Tonight at 21:00 https://example.org/moon 0", stored.getString(0) + " "
                + stored.getString(1) + " " + stored.getString(2) + " " + stored.getString(3) + " " + stored.getString(4));
        stored.close();
        assertTrue("the start screen's bell marks the unread one", launcher.notificationView.hasNewNotification);

        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Full moon", posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        org.junit.Assert.assertNotNull("the app's icon as large icon", posted.get(0).getLargeIcon());
        Intent opens = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        View screen = Robolectric.buildActivity(FotoAppNotificationsActivity.class, opens).setup().get()
                .getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 720, 1280);
        assertTrue(ToolsTabSliderActivityTest.texts(screen.findViewById(R.id.notifications_list))
                .contains("Full moon\nTonight at 21:00\nOpen link\n"));
    }
}
