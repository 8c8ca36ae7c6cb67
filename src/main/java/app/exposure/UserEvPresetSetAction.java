/*
 * One-argument callback that saves the current setting into a fixed preset slot through the
 * controller. It then sends a Set analytics event whose value is the slot index.
 */
package app.exposure;

import android.content.Context;

import com.google.android.gms.analytics.HitBuilders;
import com.drarozo.fotoapp.R;

import java.util.Map;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class UserEvPresetSetAction extends Lambda implements Function1 {
    public final UserEvController controller;
    public final int presetIndex;

    public UserEvPresetSetAction(int presetIndex, UserEvController controller) {
        super(1);
        this.controller = controller;
        this.presetIndex = presetIndex;
    }

    @Override
    public final Object invoke(Object input) {
        Context context = (Context) input;
        Intrinsics.checkNotNullParameter(context, "it");
        UserEvController controller = this.controller;
        int index = this.presetIndex;
        // savePreset does nothing if there is no current setting, but the event below is still
        // sent.
        controller.savePreset(index);
        Map<String, String> event = new HitBuilders.EventBuilder()
                .setCategory(context.getString(R.string.event_cat_userEv))
                .setAction(context.getString(R.string.event_action_Set)).setValue(index).build();
        controller.tracker.send(event);
        return Unit.INSTANCE;
    }
}
