package com.drarozo.android.fw.ad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarozo.fotoapp.R;
import com.drarozo.fotoapp.purchase.PurchasesTest;
import com.drarozo.fotoapp.rewards.FotoAppRewardTabSliderActivity;
import com.drarozo.fotoapp.startup.FotoAppStartupActivity;

import app.ads.ui.AdConfigContext;
import app.ads2.SmaatoAdBase;
import app.cards.UsageInfoViewHolder;
import app.host.AppProcess;
import config.AdProvider;
import purchase.ProductCatalog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/**
 * Ads as the screens ask for them (the ad network is a stand-in that shows placeholders): a banner
 * under each screen, an interstitial before a card opens its screen, none once ad-free is owned.
 * Each test runs in a sandbox of its own (fresh billing state).
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private static ActivityController<FotoAppStartupActivity> launcher(Context app) {
        ActivityController<FotoAppStartupActivity> controller = Robolectric.buildActivity(FotoAppStartupActivity.class,
                new Intent(Intent.ACTION_MAIN).setClassName(app, FotoAppStartupActivity.class.getName())).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    private static String banner(AdSupportFragmentActivity activity) {
        View layout = activity.findViewById(R.id.ad_layout);
        if (layout.getVisibility() != View.VISIBLE) {
            return null;
        }
        ViewGroup container = activity.findViewById(R.id.ad_container_view);
        View view = container.getChildAt(0);
        while (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }

    @Test
    @Config(instrumentedPackages = "sandbox.ads.shown")
    public void bannerUnderTheScreenAndAnInterstitialBeforeACardOpens() throws Exception {
        Context app = AppProcess.startReturningUser();
        FotoAppStartupActivity launcher = launcher(app).get();
        assertEquals("Ad", banner(launcher));
        // The ad settings: the app's keywords go with every request.
        assertArrayEquals(app.getResources().getStringArray(R.array.core_ads_keywords), launcher.getAdPlugin().getAdsKeywords());
        RecyclerView cards = launcher.findViewById(R.id.startGridRecyclerView);
        for (int attempt = 0; attempt < 100 && cards.getAdapter().getItemCount() == 0; attempt++) {
            Thread.sleep(50); // the cards come from a background load
            ShadowLooper.idleMainLooper();
        }
        cards.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 720, 1280);
        // The usage info card, on top by its priority, opens the help without an ad: take the card after it.
        int position = cards.findViewHolderForAdapterPosition(0) instanceof UsageInfoViewHolder ? 1 : 0;
        View card = cards.findViewHolderForAdapterPosition(position).itemView;
        // No interstitial is ready at first: the card opens its screen at once (and one loads).
        card.performClick();
        ShadowLooper.idleMainLooper();
        Intent first = Shadows.shadowOf(launcher).getNextStartedActivity();
        assertNotNull(first);
        // Minutes later, the next card shows the interstitial first; its screen opens once it is closed.
        SmaatoAdBase.nextShowTime = System.currentTimeMillis();
        card.performClick();
        ShadowLooper.idleMainLooper();
        assertNull(Shadows.shadowOf(launcher).getNextStartedActivity());
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        ((AlertDialog) ad).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(first.getComponent(), Shadows.shadowOf(launcher).getNextStartedActivity().getComponent());
    }

    @Test
    @Config(instrumentedPackages = "sandbox.ads.free")
    public void noAdsOnceAdFreeIsOwned() throws Exception {
        Context app = AppProcess.startReturningUser();
        ActivityController<FotoAppStartupActivity> controller = launcher(app);
        FotoAppStartupActivity launcher = controller.get();
        assertEquals("Ad", banner(launcher));
        PurchasesTest.setPaid(ProductCatalog.noAds);
        // Back on the screen, the banner is gone and no interstitial comes before the rewards.
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertNull(banner(launcher));
        assertNull(launcher.getAdPlugin());
        SmaatoAdBase.nextShowTime = 0;
        launcher.optionsMenu.findItem(R.id.action_rewards).getActionView().performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(FotoAppRewardTabSliderActivity.class.getName(),
                Shadows.shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        // A new screen shows no banner at all.
        FotoAppRewardTabSliderActivity rewards = Robolectric.buildActivity(FotoAppRewardTabSliderActivity.class).setup().get();
        assertNull(banner(rewards));
        assertNull(rewards.getAdPlugin());
    }

    @Test
    public void theConfigPicksTheProvidersItNames() throws Exception {
        Context app = AppProcess.startReturningUser();
        AdProvider other = new AdProvider("OTHER");
        AdProvider smaato = new AdProvider("SMAATO");
        AdConfigContext config = new AdConfigContext(app, Arrays.asList(other, smaato));
        config.applyConfig(" SMAATO ");
        assertEquals(Arrays.asList(smaato), config.providers);
        config.applyConfig("OTHER,,UNKNOWN");
        assertEquals(Arrays.asList(other), config.providers);
    }
}
