package com.drarozo.fotoapp.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.drarozo.fotoapp.R;
import com.drarozo.fotoapp.startup.FotoAppStartupActivity;

import app.host.AppProcess;
import app.reward.RewardItem;
import app.reward.RewardsManager;
import app.reward.SubscriptionRecord;
import app.reward.Wallet;
import billing.BillingManagerImpl;
import purchase.ProductCatalog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The wallet's points: earned from a share link, shown from the toolbar, spent on a reward.
 * Each test runs in a sandbox of its own: the app's singletons (wallet, rewards, billing) start afresh.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardsTest {

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Clicks row position of the first list in the activity, as a tap does. */
    private static void clickRow(Activity activity, int position) {
        ListView list = activity.findViewById(android.R.id.list);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        ShadowLooper.idleMainLooper();
    }

    @Test
    @Config(instrumentedPackages = "sandbox.rewards.earn")
    public void shareLinkEarnsAPointShownInTheToolbar() throws Exception {
        android.content.Context app = AppProcess.startReturningUser();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/app/share/friend"));
        assertEquals(FotoAppStartupActivity.class.getName(),
                app.getPackageManager().queryIntentActivities(link.setPackage(app.getPackageName()), 0).get(0).activityInfo.name);
        FotoAppStartupActivity launcher = open(FotoAppStartupActivity.class, link.setClassName(app, FotoAppStartupActivity.class.getName()));
        assertEquals(1, Wallet.instance.balance);
        View wallet = launcher.optionsMenu.findItem(R.id.action_rewards).getActionView();
        wallet.measure(0, 0);
        assertEquals("1", ((TextView) wallet.findViewById(R.id.TextView_wallet_value)).getText().toString());
        // A link that is not the app's share link earns nothing.
        open(FotoAppStartupActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/other"))
                .setClassName(app, FotoAppStartupActivity.class.getName()));
        assertEquals(1, Wallet.instance.balance);
        // The earning screen explains how points are earned.
        FotoAppRewardEarnActivity earn = open(FotoAppRewardEarnActivity.class, new Intent(app, FotoAppRewardEarnActivity.class));
        assertTrue(Shadows.shadowOf(earn).clickMenuItem(R.id.action_info));
    }

    @Test
    @Config(instrumentedPackages = "sandbox.rewards.spend")
    public void walletActionOpensRewardsAndPointsBuyADayOfAProduct() throws Exception {
        android.content.Context app = AppProcess.startReturningUser();
        FotoAppStartupActivity launcher = open(FotoAppStartupActivity.class,
                new Intent(Intent.ACTION_MAIN).setClassName(app, FotoAppStartupActivity.class.getName()));
        Wallet.instance.addPoints(5);
        launcher.optionsMenu.findItem(R.id.action_rewards).getActionView().performClick();
        ShadowLooper.idleMainLooper();
        Intent rewards = Shadows.shadowOf(launcher).getNextStartedActivity();
        assertEquals(FotoAppRewardTabSliderActivity.class.getName(), rewards.getComponent().getClassName());
        FotoAppRewardTabSliderActivity list = open(FotoAppRewardTabSliderActivity.class, rewards);
        assertEquals("Your wallet holds 5 points.", ((TextView) list.findViewById(R.id.TextView_wallet_info)).getText().toString());
        clickRow(list, 0); // Filter stack, 3 points a day
        Intent detailIntent = Shadows.shadowOf(list).getNextStartedActivity();
        FotoAppRewardDetailActivity detail = open(FotoAppRewardDetailActivity.class, detailIntent);
        assertEquals("Filter stack", ((TextView) detail.findViewById(R.id.TextView_reward_title)).getText().toString());
        assertEquals("3", ((TextView) detail.findViewById(R.id.TextView_reward_points)).getText().toString());
        assertFalse(BillingManagerImpl.INSTANCE.isPurchased(ProductCatalog.filterStack));
        View redeem = detail.findViewById(R.id.button_rewardDetailRedeem);
        assertTrue(redeem.isEnabled());
        redeem.performClick();
        ShadowLooper.idleMainLooper();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, Wallet.instance.balance);
        assertTrue(BillingManagerImpl.INSTANCE.isPurchased(ProductCatalog.filterStack));
        assertFalse(redeem.isEnabled());
        assertTrue(((TextView) detail.findViewById(R.id.TextView_message_reward_details)).getText().toString().length() > 0);
        assertTrue(detail.findViewById(R.id.button_rewardDetailStop).isEnabled());
    }

    @Test
    @Config(instrumentedPackages = "sandbox.rewards.rules")
    public void walletAndRedemptionRules() throws Exception {
        AppProcess.startReturningUser();
        Robolectric.buildActivity(FotoAppRewardTabSliderActivity.class).setup();
        Wallet wallet = Wallet.instance;
        RewardsManager rewards = RewardsManager.instance;
        RewardItem noAds = rewards.items.get(2);
        assertEquals(ProductCatalog.noAds, noAds.sku);
        // Spending more than the wallet holds changes nothing; a reward needs its points.
        wallet.addPoints(4);
        assertFalse(wallet.removePoints(5));
        assertEquals(4, wallet.balance);
        assertFalse(rewards.canRedeem(noAds));
        assertFalse(rewards.redeem(noAds));
        assertEquals(4, wallet.balance);
        wallet.addPoints(6);
        assertTrue(rewards.redeem(noAds));
        assertEquals(5, wallet.balance);
        // A running redemption can't be bought again; it unlocks the product until it expires.
        assertFalse(rewards.redeem(noAds));
        assertEquals(5, wallet.balance);
        assertTrue(BillingManagerImpl.INSTANCE.isPurchased(ProductCatalog.noAds));
        // Stopped, it stays until its expiry time, then ends.
        rewards.requestRedemption(noAds);
        assertTrue(BillingManagerImpl.INSTANCE.isPurchased(ProductCatalog.noAds));
        SubscriptionRecord record = (SubscriptionRecord) rewards.redemptions.get(ProductCatalog.noAds);
        assertEquals(SubscriptionRecord.STATUS_STOP, record.getStatus());
        record.setExpiryTime(System.currentTimeMillis() - 1);
        assertFalse(BillingManagerImpl.INSTANCE.isPurchased(ProductCatalog.noAds));
        assertEquals(SubscriptionRecord.STATUS_ENDED, record.getStatus());
        // Points and redemptions are kept: a new start reads them back.
        assertEquals(5, new Wallet(wallet_context()).balance);
        RewardsManager reread = new RewardsManager(wallet_context(), rewards.items.toArray(new RewardItem[0]));
        assertFalse(reread.isAvailable(ProductCatalog.noAds));
        assertTrue(reread.canRedeem(noAds));
    }

    private static android.content.Context wallet_context() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }
}
