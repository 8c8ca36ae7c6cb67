package com.drarozo.fotoapp.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.drarozo.fotoapp.R;
import com.drarozo.fotoapp.calc.CalcTabSliderActivity;
import com.drarozo.fotoapp.tools.ToolsTabSliderActivityTest;
import com.google.android.material.navigation.NavigationView;

import java.util.List;

import app.core4.BaseActionItem;
import app.host.AppProcess;
import app.notes.NotificationStore;
import app.startup.StartupActions;
import core.GroupHeaderItem;
import notifications.NotificationItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The launcher, as the home screen starts it, behind the Application's start-up check. */
@RunWith(RobolectricTestRunner.class)
public class FotoAppStartupActivityTest {

    private static RecyclerView cards(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null
                && ((RecyclerView) view).getAdapter().getItemCount() > 0) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = cards(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void launcherShowsItsCards() throws Exception {
        android.content.Context app = AppProcess.startReturningUser();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        assertEquals(1, found.size());
        assertEquals(FotoAppStartupActivity.class.getName(), found.get(0).activityInfo.name);
        FotoAppStartupActivity activity = Robolectric.buildActivity(FotoAppStartupActivity.class,
                launch.setClassName(app, found.get(0).activityInfo.name)).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());
        RecyclerView cards = cards(activity.getWindow().getDecorView());
        for (int attempt = 0; attempt < 100 && cards == null; attempt++) {
            Thread.sleep(50); // the cards come from a background load
            ShadowLooper.idleMainLooper();
            cards = cards(activity.getWindow().getDecorView());
        }
        assertNotNull("no start cards shown", cards);
        assertTrue(cards.getAdapter().getItemCount() > 0);
        // Each card opens a screen that the manifest registers.
        for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
            cards.scrollToPosition(i);
            cards.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            cards.layout(0, 0, 720, 1280);
            RecyclerView.ViewHolder holder = cards.findViewHolderForAdapterPosition(i);
            assertNotNull("card " + i, holder);
            holder.itemView.performClick();
            ShadowLooper.idleMainLooper();
            Intent opened = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
            if (opened == null) {
                continue; // a tip card only tells
            }
            if (opened.getData() == null || opened.getComponent() != null) {
                // Outside links (the store, the web) are the system's to open.
                assertNotNull("card " + i + " opens " + opened, app.getPackageManager().resolveActivity(opened, 0));
            }
        }
        for (int item : new int[] {com.drarozo.fotoapp.R.id.action_startup_settings, com.drarozo.fotoapp.R.id.action_startup_theme}) {
            assertTrue(org.robolectric.Shadows.shadowOf(activity).clickMenuItem(item));
            Intent opened = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
            assertNotNull(app.getPackageManager().resolveActivity(opened, 0));
        }
    }

    /** The drawer's group titles and entry names in order; the entry titled {@code title}, if any. */
    private static MenuItem listDrawer(Menu menu, StringBuilder listed, String title) {
        MenuItem found = null;
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            listed.append(item.getTitle()).append('\n');
            MenuItem inGroup = item.hasSubMenu() ? listDrawer(item.getSubMenu(), listed, title) : null;
            found = inGroup != null ? inGroup : title.contentEquals(item.getTitle()) && !item.hasSubMenu() ? item : found;
        }
        return found;
    }

    /**
     * The drawer of the start screen and of the calculators lists the start actions by group, shows
     * the unread notification's badge, and a tap opens the entry's card's screen and closes it.
     */
    @Test
    public void drawerListsTheStartActionsOnTheStartScreenAndTheScreensItOpens() throws Exception {
        Intent card = ToolsTabSliderActivityTest.clickCard("Depth of field"); // what the card opens
        NotificationStore.instance.saveAndNotify(new NotificationItem(1, "Full moon", "Tonight", null));
        Activity screen = Robolectric.buildActivity(FotoAppStartupActivity.class,
                new Intent(Intent.ACTION_MAIN).setClassName(card.getComponent().getPackageName(),
                        FotoAppStartupActivity.class.getName())).setup().get();
        for (int pass = 0; pass < 2; pass++) { // the start screen, then the calculators its drawer opens
            ShadowLooper.idleMainLooper();
            StringBuilder expected = new StringBuilder();
            for (Object item : StartupActions.INSTANCE.getActions()) {
                BaseActionItem action = (BaseActionItem) item;
                expected.append(screen.getString(item instanceof GroupHeaderItem ? action.labelRes : action.iconRes)).append('\n');
            }
            NavigationView drawer = screen.findViewById(R.id.nav_view);
            StringBuilder listed = new StringBuilder();
            listDrawer(drawer.getMenu(), listed, "");
            assertEquals(expected.toString(), listed.toString());
            assertTrue(listed.toString().startsWith("Home\n"));
            assertTrue(listed.toString().contains("\nCalculations\nExposure\n"));
            // The unread notification's badge.
            TextView badge = (TextView) listDrawer(drawer.getMenu(), new StringBuilder(), "Notifications").getActionView();
            assertEquals(View.VISIBLE, badge.getVisibility());
            assertEquals("!", badge.getText().toString());

            DrawerLayout layout = screen.findViewById(R.id.drawer_layout);
            layout.openDrawer(GravityCompat.START, false);
            MenuItem dof = listDrawer(drawer.getMenu(), new StringBuilder(), "Depth of field");
            assertTrue(drawer.getMenu().performIdentifierAction(dof.getItemId(), 0));
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            layout.computeScroll(); // the closing slide's last frame
            ShadowLooper.idleMainLooper();
            assertFalse(layout.isDrawerOpen(GravityCompat.START));
            Intent opened = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
            assertEquals(card.getComponent(), opened.getComponent());
            assertEquals(card.getIntExtra("ITab", -1), opened.getIntExtra("ITab", -2));
            screen = Robolectric.buildActivity(CalcTabSliderActivity.class, opened).setup().get();
        }
    }
}
