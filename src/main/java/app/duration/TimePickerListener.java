/*
 * Applies a time chosen in the timelapse time picker to the shared settings' lastUpdated. It keeps
 * the date and zone and sets seconds and nanoseconds to zero. Listeners are notified only when the
 * resulting value differs, so a stored value of 8:30:15 picked again as 8:30 still changes it. The
 * fragment's date buttons are always refreshed.
 */
package app.duration;

import java.time.ZonedDateTime;

import java.util.Objects;


public final class TimePickerListener implements app.timepicker.TimePickerListener {
    public final TimelapseFragment fragment;

    public TimePickerListener(final TimelapseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTimeSet(final int hour, final int minute) {
        final TimelapseSettings instance = TimelapseSettingsInstance.instance;
        final ZonedDateTime dateTime = ZonedDateTime.of(
                instance.lastUpdated.getYear(),
                instance.lastUpdated.getMonthValue(),
                instance.lastUpdated.getDayOfMonth(),
                hour,
                minute,
                0,
                0,
                instance.lastUpdated.getZone()
        );
        if (!Objects.equals(dateTime, instance.lastUpdated)) {
            instance.lastUpdated = dateTime;
            instance.notifySettingChanged();
        }
        fragment.updateDateButtons();

    }

}
