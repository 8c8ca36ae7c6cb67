/*
 * Receives the date chosen in a DatePickerDialog and routes it by position to one of six fragment
 * types, casting the stored fragment to the type that position expects. Position 0 and the
 * ephemeris positions keep the time of day and zone of an existing value and replace only its
 * date. Positions 1 to 3 instead build a purchase date at local midnight in the system zone. Every
 * case adds one to the picker's zero-based month.
 */
package app.duration;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;

import androidx.fragment.app.Fragment;

import app.camera.detail.CameraDetailFragment;
import app.ephemeris.EphemerisManager;
import app.ephemeris.ModelHolder;
import app.ephemeris3.EphemerisAlarmFragment;
import app.lens.LensDetailFragment;
import flash.FlashDetailFragment;
import com.drarozo.fotoapp.tracking.FragmentEphemeris;

import java.time.ZoneId;
import java.time.ZonedDateTime;

import java.util.Objects;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    /**
     * The position must match the fragment's type: 0 is TimelapseFragment, 1 CameraDetailFragment,
     * 2 FlashDetailFragment, 3 LensDetailFragment, 4 EphemerisAlarmFragment, and any other value
     * FragmentEphemeris. A mismatch throws ClassCastException in onDateSet.
     */
    public final int position;
    public final Fragment fragment;

    public DateSetListener(final Fragment fragment, final int position) {
        this.position = position;
        this.fragment = fragment;
    }

    @Override
    public void onDateSet(final DatePicker view, final int year, final int month, final int day) {
        switch (this.position) {
            case 0: {
                // month is zero-based, so add 1
                final TimelapseFragment f = (TimelapseFragment) this.fragment;
                final TimelapseSettings instance = TimelapseSettingsInstance.instance;
                // lastUpdated must be non-null here; FragmentClickListener fills it through
                // touch(true) before it shows this picker. A picker month of 2 becomes month 3.
                final ZonedDateTime dateTime = ZonedDateTime.of(
                        year,
                        month + 1,
                        day,
                        instance.lastUpdated.getHour(),
                        instance.lastUpdated.getMinute(),
                        instance.lastUpdated.getSecond(),
                        instance.lastUpdated.getNano(),
                        instance.lastUpdated.getZone()
                );
                // Listeners are notified only when the day actually changes; choosing the current
                // day again sends nothing, but the date buttons are still refreshed.
                if (!Objects.equals(dateTime, instance.lastUpdated)) {
                    instance.lastUpdated = dateTime;
                    instance.notifySettingChanged();
                }
                f.updateDateButtons();
                break;
            }
            case 1: {
                final CameraDetailFragment f = (CameraDetailFragment) this.fragment;
                // getView is null once the fragment's view is gone, and then the picked date is
                // dropped.
                if (f.getView() != null) {
                    f.setPurchaseDate(ZonedDateTime.of(year, month + 1, day, 0, 0, 0, 0, ZoneId.systemDefault()));
                }
                break;
            }

            case 2: {
                final FlashDetailFragment f = (FlashDetailFragment) this.fragment;
                // The flash fragment receives both the view and the date, unlike the camera
                // fragment.
                if (null != f.getView()) {
                    f.bindPurchaseDate(f.getView(), ZonedDateTime.of(year, month + 1,
                            day, 0, 0, 0, 0, ZoneId.systemDefault()));
                }
                break;
            }

            case 3: {
                final LensDetailFragment f = (LensDetailFragment) this.fragment;
                if (null != f.getView()) {
                    f.setPurchaseDate(f.getView(), ZonedDateTime.of(year, month + 1,
                            day, 0, 0, 0, 0, ZoneId.systemDefault()));
                }
                break;
            }

            case 4: {
                final EphemerisAlarmFragment f = (EphemerisAlarmFragment) this.fragment;
                final EphemerisManager model = ModelHolder.getModel();
                // The time of day and zone come from the model's current value, which must be
                // non-null.
                final ZonedDateTime oldDt = model.getDateTime();
                final ZonedDateTime newDt;
                newDt = ZonedDateTime.of(
                    year,
                    month + 1,
                    day,
                    oldDt.getHour(),    // Using old time of day and zone
                    oldDt.getMinute(),
                    oldDt.getSecond(),
                    oldDt.getNano(),
                    oldDt.getZone()
                );
                // The model is updated even when the fragment has no view; only the UI refresh
                // depends on the view.
                model.setDateTime(newDt);
                final View fView = f.getView();
                if (null != fView) {
                    f.updateDateLabel();
                    // Comparing the old value with the model's stored value clears the checkboxes
                    // only on a real change, so choosing the same day keeps the user's selection.
                    if (!Objects.equals(oldDt, model.getDateTime())) {
                        // Uncheck the checkboxes
                        for (final CheckBox cb : f.checkBoxes) {
                            cb.setChecked(false);
                        }
                        // The count is recomputed after the boxes are cleared, so it reads zero
                        // checked items.
                        f.updateSelectionCount(fView);
                    }
                }
                break;
            }
            default: {
                final FragmentEphemeris f = (FragmentEphemeris) this.fragment;
                final EphemerisManager model = ModelHolder.getModel();
                final ZonedDateTime oldDt = model.getDateTime();
                final ZonedDateTime newDt;
                newDt = ZonedDateTime.of(
                        year,
                        month + 1,
                        day,
                        oldDt.getHour(),    // Using old time of day and zone
                        oldDt.getMinute(),
                        oldDt.getSecond(),
                        oldDt.getNano(),
                        oldDt.getZone()
                );
                // As in position 4, the model changes regardless of the view; this fragment only
                // refreshes its date text and has no selection to clear.
                model.setDateTime(newDt);
                if ( null != f.getView() ) {
                    f.updateDateText();
                }
            }
        }
    }

}
