/*
 * Manages two user EV preset slots on a screen. Each slot has an image button and a label whose
 * colour shows whether the slot holds a valid setting. The constructor loads saved presets from
 * the "exposuremodel" preferences into the static presets array and logs load errors instead of
 * throwing them; it then resolves the two label colours. bindButtons must be called afterwards to
 * attach tap and long-press listeners to the slot buttons and to the separate preset button, whose
 * behaviour depends on the filterStack purchase. Saving a slot copies the current setting from
 * presetSource into the Companion store and recolours that slot's label.
 */
package app.exposure;

import app.startup.StartupActions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.drarozo.fotoapp.R;
import com.drarozo.fotoapp.settings.selneVex.SelneVexDetailActivity;

import logging.Logger2;

import java.util.Map;

import app.ui.UiUtils;

import app.exposure3.ExposureSetting;

import app.core3.AnalyticsManager;
import app.core3.AppEnvironment;

import app.purchase.PurchaseLauncher;

import billing.BillingManagerImpl;
import billing.ProductSku;

import androidx.core.content.ContextCompat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UserEvController {
    public final Activity activity;
    /**
     * Text colour for a slot label when the slot holds a valid setting; unselectedColor is used
     * otherwise.
     */
    public final int selectedColor;
    /**
     * Supplies the current setting when a slot is saved and receives a slot's setting when a
     * preset is applied.
     */
    public final EvSettingsAccessor presetSource;
    public final Tracker tracker;
    public final int unselectedColor;
    public final View view;
    public final AppEnvironment settingsSource;
    /**
     * Static, so the slot store is shared by every controller; savePreset writes it and
     * updatePresetColor reads it.
     */
    public static final EvSettingsStore Companion = new EvSettingsStore();
    /**
     * buttonIds and textViewIds are parallel arrays: entry i of each belongs to slot i. Slot
     * indices are therefore limited to 0 and 1.
     */
    public static final int[] buttonIds = new int[]{R.id.ImageButton_ev_user1, R.id.ImageButton_ev_user2};
    public static final int[] textViewIds = new int[]{R.id.textView_ev_user1, R.id.textView_ev_user2};
    /**
     * Static two-slot array filled by loadPresets; each load overwrites slots in place for all
     * instances.
     */
    public static final ExposureSetting[] presets = new ExposureSetting[2];

    public UserEvController(FragmentActivity activity, View view, EvSettingsAccessor presetSource, AppEnvironment settingsSource) {
        this.activity = activity;
        this.view = view;
        this.presetSource = presetSource;
        this.settingsSource = settingsSource;
        this.tracker = AnalyticsManager.getTracker();

        try {
            // A load failure is caught so the controller is still built and the colours below are
            // still resolved. Slots read before the failure stay filled.
            loadPresets(activity);
        } catch (Exception e) {
            if (Logger2.level() > 0) {
                Logger2.error("Can't load user EV settings.", e);
            }
        }

        this.selectedColor = ContextCompat.getColor(this.activity, R.color.buttonEvStandardSelTextDefined);
        this.unselectedColor = ContextCompat.getColor(this.activity, R.color.buttonEvStandardSelTextUndefined);
    }

    public static final void openNewSettingsEditor(UserEvController controller) {
        Activity activity = controller.activity;
        Intent intent = StartupActions.createIntent(0, activity, SelneVexDetailActivity.class);
        intent.putExtra("item_id", "NEW");
        ExposureSetting setting = controller.presetSource.getSetting();
        // Only a valid setting is attached, as JSON under "evjson" in a nested bundle. If
        // serialising fails, the editor still opens, just without the prefill.
        if (setting != null && setting.valid) {
            try {
                Bundle bundle = new Bundle();
                bundle.putString("evjson", setting.toJson().toString());
                intent.putExtra("item_opt_bundle", bundle);
            } catch (Exception e) {
                if (Logger2.level() > 0) {
                    Logger2.error("Can't build JSON for selnevex", e);
                }
            }
        }

        activity.startActivity(intent);
    }

    public static final void openPurchaseList(UserEvController controller, Activity activity) {
        // The analytics event needs an activity for its strings. The purchase below is started
        // regardless of whether the activity is null.
        if (activity != null) {
            Map<String, String> event = new HitBuilders.EventBuilder()
                    .setCategory(activity.getString(R.string.event_cat_userEv))
                    .setAction(activity.getString(R.string.event_action_Purchase))
                    .setLabel(activity.getString(R.string.event_label_MyProductsFilterStack)).build();
            controller.tracker.send(event);
        }

        AppEnvironment environment = controller.settingsSource;
        ProductSku sku = purchase.ProductCatalog.filterStack;
        PurchaseLauncher.startPurchase(activity, sku, environment);
    }

    /**
     * Reads the key "jsonuser_ev_settings", with "[]" as the default, so a missing preference
     * loads nothing. Malformed JSON throws JSONException to the caller. count always equals
     * position, so element i goes to slot i. For a stored array of three objects, the loop breaks
     * at position 2 and the third object is ignored. Slots beyond a shorter array keep their
     * earlier contents.
     */
    public final synchronized void loadPresets(FragmentActivity activity) throws JSONException {
        SharedPreferences preferences = activity.getSharedPreferences("exposuremodel", Context.MODE_PRIVATE);
        String json = preferences.getString("json".concat("user_ev_settings"), "[]");
        JSONArray array = new JSONArray(json);
        int count = 0;

        for (int position = 0; position < array.length(); ++position) {
            ExposureSetting[] settings = presets;
            if (position >= settings.length) {
                break;
            }

            JSONObject object = array.getJSONObject(position);
            ExposureSetting setting = new ExposureSetting();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(object, "obj");
            setting.fromJson(object);
            settings[count] = setting;
            ++count;
        }

    }

    public final void bindButtons() {
        int[] ids = buttonIds;
        int index = 0;

        // index advances with position, so each button's listeners get that button's slot number.
        for (int position = 0; position < ids.length; ++position) {
            int buttonId = ids[position];
            // Each label is recoloured on bind so it shows the stored state before any tap.
            updatePresetColor(index);
            ImageButton button = (ImageButton) this.view.findViewById(buttonId);
            if (button != null) {
                button.setOnClickListener(new SettingsInfoClickListener(index, 0, this));
                button.setLongClickable(true);
                button.setOnLongClickListener(new PresetLongClickListener(index, this));
            }
            ++index;
        }

        ImageButton presetButton = (ImageButton) this.view.findViewById(R.id.userPresetImageButton);
        if (presetButton != null) {
            // The purchase state is read once here and baked into both listeners. A later purchase
            // takes effect only when bindButtons runs again.
            boolean purchased = BillingManagerImpl.INSTANCE.isPurchased(purchase.ProductCatalog.filterStack);
            TextView purchaseView = (TextView) this.view.findViewById(R.id.purchaseTextView);
            if (purchaseView != null) {
                // 8 is View.GONE and 0 is View.VISIBLE, so the purchase hint is hidden once the
                // product is owned.
                purchaseView.setVisibility(purchased ? 8 : 0);
            }

            presetButton.setOnClickListener(new PresetClickListener(this, purchased));
            presetButton.setLongClickable(true);
            presetButton.setOnLongClickListener(new PresetInfoLongClickListener(this, purchased));
        }

    }

    /**
     * Does nothing when presetSource has no current setting. The toast shows the slot as a 1-based
     * number, so index 0 is shown as 1.
     */
    public final void savePreset(int index) {
        ExposureSetting setting = this.presetSource.getSetting();
        if (setting != null) {
            Activity activity = this.activity;
            Companion.setSetting(activity, index, setting);
            UiUtils.showToast(activity, R.string.msg_selnevex_user_preset, index + 1);
            this.updatePresetColor(index);
        }

    }

    public final void updatePresetColor(int index) {
        // An index outside 0..1 fails on textViewIds. A null or invalid setting gets
        // unselectedColor, matching the test used when a slot is tapped.
        ExposureSetting setting = Companion.getSetting(index);
        int textViewId = textViewIds[index];
        TextView textView = (TextView) this.view.findViewById(textViewId);
        if (textView != null) {
            int color;
            if (setting != null && setting.valid) {
                color = this.selectedColor;
            } else {
                color = this.unselectedColor;
            }

            textView.setTextColor(color);
        }

    }
}
