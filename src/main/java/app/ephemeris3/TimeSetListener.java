/*
 * Applies a time picked in the time picker to the shared ephemeris model. The model's date and
 * zone are kept, hour and minute are replaced, seconds and nanoseconds are zeroed, and the new
 * value is stored. The fragment's time label is refreshed only while its view exists, though the
 * model changes either way.
 */
package app.ephemeris3;

import com.drarozo.fotoapp.tracking.FragmentEphemeris;

import java.time.ZonedDateTime;

import app.ephemeris.EphemerisManager;
import app.ephemeris.ModelHolder;
import app.timepicker.TimePickerListener;
import kotlin.jvm.internal.Intrinsics;

public final class TimeSetListener implements TimePickerListener {
    public final FragmentEphemeris fragment;

    public TimeSetListener(FragmentEphemeris fragmentEphemeris) {
        this.fragment = fragmentEphemeris;
    }

    @Override // app.timepicker.TimePickerListener
    public final void onTimeSet(int hourOfDay, int minute) {
        FragmentEphemeris.Companion companion = FragmentEphemeris.Companion;
        FragmentEphemeris fragmentEphemeris = this.fragment;
        Intrinsics.checkNotNullParameter(fragmentEphemeris, "this$0");
        EphemerisManager.Companion.getClass();
        EphemerisManager model = ModelHolder.getModel();
        ZonedDateTime dateTime = model.getDateTime();
        // Example: a model time of 10:42:17.5 in zone Z with picker values 18 and 5 becomes
        // 18:05:00.0 on the same day in Z.
        ZonedDateTime newDateTime = ZonedDateTime.of(dateTime.getYear(), dateTime.getMonthValue(), dateTime.getDayOfMonth(), hourOfDay, minute, 0, 0, dateTime.getZone());
        Intrinsics.checkNotNullExpressionValue(newDateTime, "of(\n                c.ye…ay, minute, 0, 0, c.zone)");
        // The model is written before the label update, so updateTimeText reads the new time.
        model.setDateTime(newDateTime);
        // Without a view, for example after it is destroyed, only the model is changed.
        if (fragmentEphemeris.getView() != null) {
            fragmentEphemeris.getView();
            fragmentEphemeris.updateTimeText();
        }
    }
}
