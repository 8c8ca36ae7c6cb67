/*
 * Click listener for the light sensor purchase views. Action 0 sends a purchase analytics event
 * and then starts the lightsensorPro purchase with the fragment's activity and app environment.
 * Any other action shows the fragment's info.
 */
package app.nearby.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.drarozo.fotoapp.R;

import app.core3.AppEnvironment;
import app.purchase.PurchaseLauncher;
import billing.ProductSku;
import purchase.ProductCatalog;
import kotlin.jvm.internal.Intrinsics;

public final class PurchaseClickListener implements View.OnClickListener {
    public final int action;
    public final AbstractLightSensorFragment fragment;

    public PurchaseClickListener(AbstractLightSensorFragment fragment, int n) {
        this.action = n;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View clicked) {
        switch (action)
        {   case 0 :
                {   Tracker tracker = fragment.analyticsTracker;
                    // The tracker must be set before a click, or this throws
                    // UninitializedPropertyAccessException before any event is sent.
                    if (tracker == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tracker");
                        throw null;
                    }
                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory(fragment.getString(R.string.event_cat_lightsensor))
                            .setAction(fragment.getString(R.string.event_action_Purchase))
                            .setLabel(fragment.getString(R.string.event_label_LightsensorPro)).build());
                    // getActivity can return null when the fragment is detached, and that null is
                    // passed on to startPurchase.
                    FragmentActivity activity = fragment.getActivity();
                    AppEnvironment environment = fragment.appEnvironment;
                    if (environment == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("appEnvironment");
                        throw null;
                    }
                    ProductSku sku = ProductCatalog.lightsensorPro;
                    // The environment is checked and read twice, and the second read is the one
                    // passed to startPurchase.
                    AppEnvironment environment2 = fragment.appEnvironment;
                    if (environment2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("appEnvironment");
                        throw null;
                    }
                    PurchaseLauncher.startPurchase(activity, sku, environment2);
                }
                return;
            default :
                fragment.getActivity();
                // This branch shows the fragment's info and starts no purchase.
                fragment.showInfo();
                return;
        }
    }

}
