package app.timepicker;

/** Receives the hour (0-23) and minute picked in a TimePickerDialogFragment. */
public interface TimePickerListener {
    void onTimeSet(int hourOfDay, int minute);
}
