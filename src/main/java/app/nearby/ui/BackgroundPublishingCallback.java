/*
 * Handles a change of the background publishing switch. It compares the requested state with the
 * stored preference and acts only when they differ. Turning the setting off is always stored.
 * Turning it on is stored only when the pro product is purchased, and in both stored cases the
 * change is reported to the owner's analytics tracker when one is set. A refused enable opens the
 * owner's purchase page and forces both the switch and the stored preference back off.
 */
package app.nearby.ui;

import android.content.Context;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.drarozo.fotoapp.R;

import purchase.ProductCatalog;
import app.lightsensor.LightSensorPrefs;
import billing.BillingManagerImpl;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Stores the background publishing setting; enabling it needs the purchase,
 * otherwise the purchase page opens and the switch goes back off.
 */
public final class BackgroundPublishingCallback extends Lambda<Unit> implements Function1<Context, Unit> {
    public final boolean enabled;
    public final AbstractPublishingFragment owner;
    public final SwitchMaterial switchView;

    public BackgroundPublishingCallback(SwitchMaterial switchMaterial, AbstractPublishingFragment fragment, boolean enabled) {
        super(1);
        this.enabled = enabled;
        owner = fragment;
        switchView = switchMaterial;
    }

    @Override
    public final Unit invoke(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // True only when the stored value differs from the requested one. For example, stored
        // false and enabled true gives true == true, so the change is processed; stored true and
        // enabled true gives false == true, so nothing happens.
        if (!LightSensorPrefs.isPublishInBackground(context) == enabled) {
            // Disabling never needs the purchase; only enabling checks the lightsensorPro product.
            if ((!enabled) || BillingManagerImpl.purchaseManager.isPurchased(ProductCatalog.lightsensorPro))
            {   LightSensorPrefs.setPublishInBackground(context, enabled);
                Tracker tracker3 = owner.tracker;
                // A null tracker skips only the analytics event; the preference is already stored.
                if (tracker3 != null)
                {   tracker3.send(new HitBuilders.EventBuilder()
                        .setCategory(owner.getString(R.string.event_cat_nearby_communication))
                        .setAction(owner.getString((enabled ?
                                R.string.event_action_background_publishing_enable :
                                R.string.event_action_background_publishing_disable)
                        )).setLabel(owner.getString(R.string.event_label_lightsensor)).build());
                }
            } else {
                owner.openPurchasePage();
                // The switch is reset before the preference is written, so the screen and the
                // stored value both end up off.
                switchView.setChecked(false);
                LightSensorPrefs.setPublishInBackground(context, false);
            }
        }
        return Unit.INSTANCE;
    }
}
