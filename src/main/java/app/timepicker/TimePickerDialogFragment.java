package app.timepicker;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * Time of day picker shown as a dialog. The caller sets the start time, the 12/24-hour mode and
 * the theme before show(); the picked hour and minute go to callback. showDisplayedTime asks for
 * a seconds field, which the platform picker has not, so it is kept only as the caller's choice.
 */
public class TimePickerDialogFragment extends DialogFragment {
    public TimePickerListener callback;
    public int hour;
    public int minute;
    public boolean is24Hour;
    public boolean showDisplayedTime;
    public boolean darkMode;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int theme = darkMode ? android.R.style.Theme_DeviceDefault_Dialog
                : android.R.style.Theme_DeviceDefault_Light_Dialog;
        return new TimePickerDialog(requireContext(), theme, (view, hourOfDay, minuteOfHour) -> {
            if (callback != null) {
                callback.onTimeSet(hourOfDay, minuteOfHour);
            }
        }, hour, minute, is24Hour);
    }
}
