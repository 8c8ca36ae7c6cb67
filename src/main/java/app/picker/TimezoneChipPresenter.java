/*
 * Shows a timezone selector on a chip. A static list is built once and shared with
 * DisplayValueFunction: the undefined-timezone label first, then every ZoneId sorted in String
 * order. Each call then replaces the earlier binder with a newly configured one bound to the chip.
 */
package app.picker;

import android.content.Context;

import androidx.lifecycle.c1_2;

import com.google.android.material.chip.Chip;
import com.drarozo.fotoapp.R;

import java.time.ZoneId;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

public final class TimezoneChipPresenter {
    public static ArrayList timezoneList;
    public static int defaultIndex;
    public ChipSelectorBinder currentSelector;

    public final void show(Chip chip, Function1 displayText, Function1 onTimezoneSelected) {

        Context context = chip.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "timezoneChip.context");
        // Built only on the first call, so the label keeps the text from the context used then.
        if (timezoneList == null) {
            String undefinedStr = context.getString(R.string.lbl_undefined_timezone);
            Set<String> zoneSet = ZoneId.getAvailableZoneIds();
            Intrinsics.checkNotNullExpressionValue(zoneSet, "getAvailableZoneIds()");
            ArrayList<String> zones = new ArrayList<>(zoneSet);
            java.util.Collections.sort(zones);
            timezoneList = new ArrayList();
            timezoneList.add(undefinedStr);
            timezoneList.addAll(zones);
            // The first index is the default shown when the display text function yields null.
            defaultIndex = 0;
        }

        ChipSelectorBinder chipSelectorBinder = currentSelector;
        if (chipSelectorBinder != null) {
            // Unbinding stops the old binder observing and clears its click listener.
            chipSelectorBinder.unbind();
        }

        ChipSelectorBinder selector = new ChipSelectorBinder();

        // Must run before bind, since bind reads the items and display value and throws when they
        // are unset.
        new c1_2(21, onTimezoneSelected, displayText).invoke(selector);

        selector.bind(chip);

        currentSelector = selector;
    }
}
