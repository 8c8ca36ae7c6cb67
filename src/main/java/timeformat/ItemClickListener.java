/*
 * Handles taps in the duration dialog, with one instance per view and its index choosing the
 * action. Indices 0–4 switch the picker to days, hours, minutes, seconds or tenths. Index 5 (done)
 * turns the picker's duration into seconds, hands it to the dialog's StateHolder fragment and
 * DurationListener, and dismisses the dialog. Any other index (cancel) just dismisses it, and
 * every tap first triggers the dialog's haptics.
 */
package timeformat;

import android.view.View;

import app.camera.ResultType;
import app.duration.DurationListener;
import app.duration.SelectorDurationFragment;
import app.duration.StateHolder;

import kotlin.jvm.internal.Intrinsics;

import logging.Logger2;

import java.util.Objects;

public final class ItemClickListener implements View.OnClickListener {
    /**
     * 0–4 header fields, 5 done, anything else cancel; the values come from
     * DurationPickerDialog.onCreateView.
     */
    public final int index;
    public final DurationPickerDialog fragment;

    public ItemClickListener(DurationPickerDialog fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int mode;
        DurationPickerDialog dialog = this.fragment;
        // Header taps are animated, have no pulse delay and pass on the field's label.
        switch (this.index) {
            case 0:
                mode = DurationPickerDialog.INITIAL_ITEM;
                dialog.setCurrentItem(1, true, false, true);
                dialog.resetObserver();
                return;
            case 1:
                mode = DurationPickerDialog.INITIAL_ITEM;
                dialog.setCurrentItem(2, true, false, true);
                dialog.resetObserver();
                return;
            case 2:
                mode = DurationPickerDialog.INITIAL_ITEM;
                dialog.setCurrentItem(3, true, false, true);
                dialog.resetObserver();
                return;
            case 3:
                mode = DurationPickerDialog.INITIAL_ITEM;
                dialog.setCurrentItem(4, true, false, true);
                dialog.resetObserver();
                return;
            case 4:
                mode = DurationPickerDialog.INITIAL_ITEM;
                dialog.setCurrentItem(5, true, false, true);
                dialog.resetObserver();
                return;
            // Done: both receivers get the duration as seconds, and the dialog closes whether or
            // not either receiver is set.
            case 5:
                dialog.resetObserver();
                Objects.toString(dialog.pickerLayout.getDuration());
                StateHolder listener = dialog.durationListener;
                if (listener != null) {
                    ElapsedTime duration = dialog.pickerLayout.getDuration();
                    Intrinsics.checkNotNullParameter(duration, "duration");
                    if (Logger2.level() > 0) {
                        Logger2.debug("onDurationSet: duration is " + duration, null);
                    }
                    // Milliseconds become fractional seconds, so 12300 ms gives 12.3.
                    double total = duration.duration.toMillis() / 1000.0d;
                    SelectorDurationFragment fragmentInstance = listener.state;
                    ResultType resultType = fragmentInstance.getDataContext();
                    // Throws if the fragment has no data context, before setDuration runs.
                    Intrinsics.checkNotNull(resultType);
                    fragmentInstance.setDuration(total, resultType);
                    fragmentInstance.updateLabel(fragmentInstance.getView());
                }
                DurationListener valueListener = dialog.listener;
                if (valueListener != null) {
                    // The second argument is always false from this button.
                    valueListener.onValueSelected(dialog.pickerLayout.getDuration().duration.toMillis() / 1000.0d, false);
                }
                dialog.dismiss();
                return;
            // Cancel and any unknown index close the dialog without handing a duration to either
            // receiver.
            default:
                dialog.resetObserver();
                if (dialog.durationListener != null) {
                    Intrinsics.checkNotNullParameter(dialog.pickerLayout, "view");
                }
                dialog.dismiss();
                return;
        }
    }
}
