/*
 * Deferred lookup of one view in the activity's layout, chosen by mode: 0 gives the banner
 * container, 1 the banner itself, and any other value the no-ads button.
 */
package app.ads.ui;

import android.view.ViewGroup;
import android.widget.ImageButton;

import kotlin.jvm.internal.Lambda;

import com.drarozo.android.fw.ad.AdSupportFragmentActivity;
import com.drarozo.fotoapp.R;

import kotlin.jvm.functions.Function0;

public final class BannerViewLookup extends Lambda implements Function0 {
    public final AdSupportFragmentActivity activity;

    /**
     * Selects which view invoke returns; every value other than 0 and 1 falls through to the
     * button.
     */
    public final int mode;

    public BannerViewLookup(AdSupportFragmentActivity adSupportFragmentActivity, int mode) {
        super(0);
        this.mode = mode;
        this.activity = adSupportFragmentActivity;
    }

    @Override
    public final Object invoke() {
        // Looks the view up again on each call, so the activity's content view must already be
        // set; findViewById returns null when the id is absent from the layout.
        switch (this.mode) {
            case 0: {
                AdSupportFragmentActivity adSupportFragmentActivity = this.activity;
                AdSupportCompanion companion = AdSupportFragmentActivity.Companion;
                return (ViewGroup) adSupportFragmentActivity.findViewById(R.id.banner_ad_container);
            }
            case 1: {
                AdSupportFragmentActivity adSupportFragmentActivity = this.activity;
                AdSupportCompanion companion = AdSupportFragmentActivity.Companion;
                return (ViewGroup) adSupportFragmentActivity.findViewById(R.id.banner_ad);
            }
            default: {
                AdSupportFragmentActivity adSupportFragmentActivity = this.activity;
                AdSupportCompanion companion = AdSupportFragmentActivity.Companion;
                return (ImageButton) adSupportFragmentActivity.findViewById(R.id.Button_banner_noads);
            }
        }
    }
}
