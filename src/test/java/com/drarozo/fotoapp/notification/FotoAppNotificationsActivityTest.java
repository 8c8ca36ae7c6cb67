package com.drarozo.fotoapp.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drarozo.fotoapp.R;
import com.drarozo.fotoapp.tools.ToolsTabSliderActivityTest;

import app.notes.NotificationStore;
import notifications.NotificationItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The notifications screen from the launcher's card: its tabs, archive, delete and restore. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "sandbox.notif")
public class FotoAppNotificationsActivityTest {

    private static RecyclerView list(FotoAppNotificationsActivity screen, int tab) {
        screen.setTabPosition(tab, false); // the user taps the tab
        ShadowLooper.idleMainLooper();
        View page = screen.findFragmentByPosition(tab).getView();
        page.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 720, 1280);
        return page.findViewById(R.id.notifications_list);
    }

    private static String tab(FotoAppNotificationsActivity screen, int tab) {
        return ToolsTabSliderActivityTest.texts((View) list(screen, tab).getParent());
    }

    private static void click(FotoAppNotificationsActivity screen, int tab, int row, int view) {
        View card = list(screen, tab).findViewHolderForAdapterPosition(row).itemView;
        (view == 0 ? card : card.findViewById(view)).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void tabsArchiveDeleteAndRestore() throws Exception {
        Intent opened = ToolsTabSliderActivityTest.clickCard("Notifications"); // the app's start, then the card
        NotificationStore store = NotificationStore.instance;
        store.saveAndNotify(new NotificationItem(1, "Full moon", "Tonight", null));
        store.saveAndNotify(new NotificationItem(2, "Eclipse", "Partial", null));
        FotoAppNotificationsActivity screen =
                Robolectric.buildActivity(FotoAppNotificationsActivity.class, opened).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("Eclipse\nPartial\nArchive\nFull moon\nTonight\nArchive\n", tab(screen, 0));

        click(screen, 0, 0, R.id.notification_mark); // archive the eclipse
        click(screen, 0, 0, 0); // read the full moon
        assertFalse(store.hasPending());
        click(screen, 0, 0, R.id.notification_delete);
        assertEquals("No notifications\n", tab(screen, 0));
        assertEquals("Eclipse\nPartial\n", tab(screen, 1));
        assertEquals("Full moon\nTonight\n", tab(screen, 2));

        click(screen, 2, 0, R.id.notification_delete); // restore
        assertEquals("Full moon\nTonight\nArchive\n", tab(screen, 0));
        assertEquals("No notifications\n", tab(screen, 2));
        assertTrue(tab(screen, 1).startsWith("Eclipse"));
    }
}
