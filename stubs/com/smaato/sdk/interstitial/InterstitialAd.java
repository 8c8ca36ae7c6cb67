// Stand-in for the Smaato ads SDK (com.smaato.sdk), which is not served here. Only the members
// the app calls; it loads no real ads: a banner is a plain placeholder view.
package com.smaato.sdk.interstitial;

import android.app.Activity;
import android.app.AlertDialog;

/** A loaded placeholder interstitial: showing it opens a plain dialog whose closing ends the ad. */
public class InterstitialAd {
    private final String adSpaceId;
    private final EventListener eventListener;

    InterstitialAd(String adSpaceId, EventListener eventListener) {
        this.adSpaceId = adSpaceId;
        this.eventListener = eventListener;
    }

    public String getAdSpaceId() { return adSpaceId; }

    public void showAd(Activity activity) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage("Ad")
                .setPositiveButton(android.R.string.ok, null)
                .create();
        dialog.setOnDismissListener(d -> eventListener.onAdClosed(this));
        dialog.show();
        eventListener.onAdOpened(this);
        eventListener.onAdImpression(this);
    }
}
