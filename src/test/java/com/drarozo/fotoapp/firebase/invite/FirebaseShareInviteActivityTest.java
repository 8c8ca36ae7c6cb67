package com.drarozo.fotoapp.firebase.invite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.drarozo.fotoapp.startup.FotoAppStartupActivity;

import app.host.AppProcess;
import app.reward.Wallet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The invite screen (nothing in the app starts it: opened by its intent) hands Play services the
 * invitation with its deep link; sent invitations earn points, and the link, when it comes back
 * to the launcher, earns one more.
 */
@RunWith(RobolectricTestRunner.class)
public class FirebaseShareInviteActivityTest {

    private static int balance() {
        return Wallet.instance == null ? 0 : Wallet.instance.balance;
    }

    @Test
    public void invitationsSentAndTheLinkReceivedEarnPoints() throws Exception {
        Context app = AppProcess.startReturningUser();
        FirebaseShareInviteActivity invite = Robolectric.buildActivity(FirebaseShareInviteActivity.class,
                new Intent(app, FirebaseShareInviteActivity.class)).setup().get();
        Intent sent = shadowOf(invite).getNextStartedActivity();
        assertEquals("com.google.android.gms.appinvite.ACTION_APP_INVITE", sent.getAction());
        assertEquals("com.google.android.gms", sent.getPackage());
        assertEquals("Try FotoApp", sent.getStringExtra("com.google.android.gms.appinvite.TITLE"));
        Uri link = sent.getParcelableExtra("com.google.android.gms.appinvite.DEEP_LINK_URL");

        int before = balance();
        shadowOf(invite).receiveResult(sent, Activity.RESULT_OK, new Intent().putExtra(
                "com.google.android.gms.appinvite.RESULT_INVITATION_IDS", new String[] {"a", "b"}));
        assertEquals(before + 2, balance());
        assertEquals(FotoAppStartupActivity.class.getName(), shadowOf(invite).getNextStartedActivity().getComponent().getClassName());

        // the invited friend opens the link: the launcher's VIEW filter takes it
        Intent view = new Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.getPackageName());
        assertEquals(FotoAppStartupActivity.class.getName(), app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        Robolectric.buildActivity(FotoAppStartupActivity.class, view.setClassName(app, FotoAppStartupActivity.class.getName())).setup();
        ShadowLooper.idleMainLooper();
        assertEquals(before + 3, balance());
    }

    @Test
    public void aCancelledInviteOrAnotherLinkEarnsNothing() throws Exception {
        Context app = AppProcess.startReturningUser();
        FirebaseShareInviteActivity invite = Robolectric.buildActivity(FirebaseShareInviteActivity.class,
                new Intent(app, FirebaseShareInviteActivity.class)).setup().get();
        int before = balance();
        shadowOf(invite).receiveResult(shadowOf(invite).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertEquals("The invitation could not be sent.", ShadowToast.getTextOfLatestToast());
        Robolectric.buildActivity(FotoAppStartupActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.vendor.example/app/help/")).setClassName(app, FotoAppStartupActivity.class.getName())).setup();
        ShadowLooper.idleMainLooper();
        assertEquals(before, balance());
    }
}
