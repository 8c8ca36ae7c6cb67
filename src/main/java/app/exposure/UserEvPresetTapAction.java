/*
 * Tap handler for a preset slot. If the slot holds a valid setting, that setting is applied to the
 * controller's preset source and a Use event is sent. Otherwise the current setting is saved into
 * the slot and a Set event is sent. As a result, the first tap on an empty slot fills it and later
 * taps recall it.
 */
package app.exposure;

import android.content.Context;

import com.google.android.gms.analytics.HitBuilders;
import com.drarozo.fotoapp.R;

import java.util.Map;

import kotlin.Unit;

import app.exposure3.ExposureSetting;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class UserEvPresetTapAction extends Lambda implements Function1 {
    public final int presetIndex;
    public final UserEvController controller;

    public UserEvPresetTapAction(int presetIndex, UserEvController controller) {
        super(1);
        this.presetIndex = presetIndex;
        this.controller = controller;
    }

    @Override
    public final Object invoke(Object input) {
        Context context = (Context) input;
        Intrinsics.checkNotNullParameter(context, "it");
        int index = this.presetIndex;
        ExposureSetting setting = UserEvController.Companion.getSetting(index);
        UserEvController controller = this.controller;
        // A null or invalid setting counts as empty. This matches updatePresetColor, so a label in
        // the unselected colour means a tap will save into that slot.
        if (setting != null && setting.valid) {
            controller.presetSource.setSetting(setting);
            Map<String, String> event = new HitBuilders.EventBuilder()
                    .setCategory(context.getString(R.string.event_cat_userEv))
                    .setAction(context.getString(R.string.event_action_Use)).setValue(index).build();
            controller.tracker.send(event);
        } else {
            // savePreset may store nothing if there is no current setting; the Set event is sent
            // either way.
            controller.savePreset(index);
            Map<String, String> event = new HitBuilders.EventBuilder()
                    .setCategory(context.getString(R.string.event_cat_userEv))
                    .setAction(context.getString(R.string.event_action_Set)).setValue(index).build();
            controller.tracker.send(event);
        }

        return Unit.INSTANCE;
    }
}
