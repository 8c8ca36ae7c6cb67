package com.drarozo.fotoapp.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.host.AppProcess;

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
}
