/*
 * Builds and drives a dialog for choosing a duration on one radial picker that steps through days,
 * hours, minutes, seconds and tenths of a second. newInstance stores the starting duration;
 * onCreateView restores saved state, sets up the picker's circle, label rings and selector angles
 * from that duration, picks which field to show first, and applies the light or dark colours.
 * setCurrentItem switches the visible ring and highlights the matching header field, while
 * updateItemDescription refreshes a header field when the picker reports a value and can move on
 * to the next field. onSaveInstanceState writes the picker's current duration, item, theme and
 * title, which onCreateView reads back after recreation.
 */
package timeformat;

import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.duration.DurationListener;
import app.duration.StateHolder;

import com.drarozo.android.fw.durationpicker.duration.CircleView;
import com.drarozo.android.fw.durationpicker.duration.DurationRadialPickerLayout;
import com.drarozo.android.fw.durationpicker.duration.Radial10SelectorView;
import com.drarozo.android.fw.durationpicker.duration.Radial10TextsView;
import com.drarozo.android.fw.durationpicker.duration.Radial12SelectorView;
import com.drarozo.android.fw.durationpicker.duration.Radial12TextsView;
import com.drarozo.fotoapp.R;

import haptics.HapticFeedback;

import java.util.Objects;

import java.util.Locale;

import observers.SettingsObserver;

import v4.BillingTracker;

public class DurationPickerDialog extends DialogFragment implements ValueSelectedListener {
    public static final int INITIAL_ITEM = 0;
    /**
     * Text colour of the header field that matches the shown ring: red in the dark theme, blue
     * otherwise. Set in onCreateView and applied in setCurrentItem.
     */
    public int selectedColor;
    public String secondsLabel;
    public int titleRes;

    public String minutesLabel;
    public String secondsDescription;
    public String minutesDescription;
    public DurationRadialPickerLayout pickerLayout;
    public TextView selectedItemText;
    public int unselectedColor;
    /**
     * Becomes true only at the end of view setup in onCreateView; until then updateItemDescription
     * never moves on to the next field.
     */
    public boolean initialized;
    /**
     * Only ever set from saved state in onCreateView, so a dialog made by newInstance starts with
     * the light theme.
     */
    public boolean darkTheme;
    /**
     * Duration shown when the view is built; once the picker exists, saving and the done button
     * read the picker's own duration instead.
     */
    public ElapsedTime durationValue;
    public String hoursDescription;
    public String tenthSecondsLabel;
    public TextView secondsText;
    public HapticFeedback haptics;
    public TextView daysText;
    public TextView tenthSecondsText;
    public TextView hoursText;
    public String hoursLabel;
    public TextView minutesText;
    /**
     * Shown in place of leading zero fields (see setTimeText).
     */
    public String placeholderText;
    /**
     * If set, the done button hands the chosen seconds to the fragment held in its state field.
     */
    public StateHolder durationListener;
    /** Gets the duration when the user confirms it with the done button. */
    public DurationListener listener;
    public String tenthSecondsDescription;
    public String daysDescription;
    public String daysLabel;

    /**
     * A picker opening on the given duration in seconds (tenths kept, finer parts dropped). The
     * picker always offers tenths; decimals, the places the edited setting keeps, is not used by it.
     */
    public static DurationPickerDialog newInstance(double seconds, int decimals) {
        DurationPickerDialog dialog = new DurationPickerDialog();
        // Seconds become whole tenths and then milliseconds, so 12.34 s becomes 123.4, rounds to
        // 123, and is stored as 12300 ms.
        dialog.durationValue = new ElapsedTime(Math.round(seconds * 10.0d) * 100L);
        dialog.titleRes = R.string.duration_picker_title;
        return dialog;
    }

    public final void setListener(DurationListener listener) {
        this.listener = listener;
    }

    /**
     * Only triggers haptics.vibrate; ItemClickListener calls it on every tap.
     */
    public final void resetObserver() {
        this.haptics.vibrate();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Window features have to be requested before the dialog's content is set, so this runs
        // before anything else.
        requireDialog().getWindow().requestFeature(1);
        // Restores duration, theme and title only when the saved bundle holds the "dur" key
        // written by onSaveInstanceState; otherwise the newInstance values stay.
        if (bundle != null && bundle.containsKey("dur")) {
            this.durationValue = new ElapsedTime(bundle.getLong("dur"));
            Objects.toString(this.durationValue);
            this.darkTheme = bundle.getBoolean("dark_theme");
            this.titleRes = bundle.getInt("title");
        }
        View inflate = layoutInflater.inflate(R.layout.duration_picker_dialog, null);
        int i = this.titleRes;
        TextView textView = (TextView) inflate.findViewById(R.id.title);
        if (textView != null) {
            textView.setText(i);
        }
        // In a layout editor preview the rest of the setup, which needs resources, haptics and the
        // picker, is skipped.
        if (inflate.isInEditMode()) {
            return inflate;
        }
        Resources resources = getResources();
        this.daysDescription = "Days circular slider";
        this.daysLabel = resources.getString(R.string.select_days);
        this.hoursDescription = resources.getString(R.string.hour_picker_description);
        this.hoursLabel = resources.getString(R.string.select_hours);
        this.minutesDescription = resources.getString(R.string.minute_picker_description);
        this.minutesLabel = resources.getString(R.string.select_minutes);
        this.secondsDescription = "Seconds circular slider";
        this.secondsLabel = resources.getString(R.string.select_seconds);
        this.tenthSecondsDescription = "Tenth seconds circular slider";
        this.tenthSecondsLabel = resources.getString(R.string.select_tseconds);
        this.placeholderText = resources.getString(R.string.time_placeholder);
        // Both colours depend on darkTheme, so darkTheme has to be restored from the bundle before
        // this line.
        this.selectedColor = resources.getColor(this.darkTheme ? R.color.red : R.color.blue);
        this.unselectedColor = resources.getColor(this.darkTheme ? android.R.color.white : R.color.numbers_text_color);
        this.daysText = (TextView) inflate.findViewById(R.id.days);
        this.hoursText = (TextView) inflate.findViewById(R.id.hours);
        this.minutesText = (TextView) inflate.findViewById(R.id.minutes);
        this.secondsText = (TextView) inflate.findViewById(R.id.seconds);
        this.tenthSecondsText = (TextView) inflate.findViewById(R.id.tenthseconds);
        this.selectedItemText = (TextView) inflate.findViewById(R.id.selected_item);
        // Stays hidden until setCurrentItem puts a field's label in it.
        this.selectedItemText.setVisibility(View.INVISIBLE);
        this.haptics = new HapticFeedback(getActivity(), 0);
        DurationRadialPickerLayout durationRadialPickerLayout = (DurationRadialPickerLayout) inflate.findViewById(R.id.duration_picker);
        this.pickerLayout = durationRadialPickerLayout;
        // The picker reports chosen values back to this dialog.
        durationRadialPickerLayout.setOnValueSelectedListener(this);
        DurationRadialPickerLayout durationRadialPickerLayout2 = this.pickerLayout;
        Context context = getActivity();
        HapticFeedback hapticFeedback = this.haptics;
        ElapsedTime elapsedTime = this.durationValue;
        // Picker setup runs only once per layout; a second attempt only logs an error and leaves
        // the first setup in place.
        if (!durationRadialPickerLayout2.isInEditMode()) {
            if (durationRadialPickerLayout2.timeInitialized) {
                Log.e("DurRadialPickerLayout", "Time has already been initialized.");
            } else {
                durationRadialPickerLayout2.hapticFeedback = hapticFeedback;
                CircleView circleView = durationRadialPickerLayout2.circleView;
                if (circleView.initialized) {
                    Log.e("CircleView", "CircleView may only be initialized once.");
                } else {
                    Resources resources2 = context.getResources();
                    // Uses the 24-hour radius multiplier from resources, since the hour ring
                    // carries both an inner and an outer set of labels.
                    circleView.is24HourMode = true;
                    circleView.circleRadiusMultiplier = Float.parseFloat(resources2.getString(R.string.circle_radius_multiplier_24HourMode));
                    circleView.initialized = true;
                }
                circleView.invalidate();
                Resources resources3 = context.getResources();
                // Values for each ring's positions: ten for days and tenths, twelve for hours and
                // minutes. The 12-hour set runs 12, 1…11 and the 24-hour set runs 00, 13…23.
                int[] selectorPositionsForDay = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
                int[] selectorPositionsFor12Hours = {12, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};
                int[] selectorPositionsFor24Hours = {0, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23};
                int[] selectorPositionsForMinutes = {0, 5, 10, 15, 20, 25, 30, 35, 40, 45, 50, 55};
                String[] labelsForDay = new String[10];
                String[] labelsFor24Hours = new String[12];
                String[] labelsFor12Hours = new String[12];
                String[] labelsForMinutes = new String[12];
                String[] labelsForSeconds = new String[10];
                // Formats the 12-position label sets: 24-hour and minute labels are zero-padded
                // ("00", "05", …, "55"), 12-hour labels are not ("12", "1", …).
                for (int i2 = 0; i2 < 12; i2 = i2 + 1) {
                    labelsFor24Hours[i2] = String.format(Locale.getDefault(), "%02d", selectorPositionsFor24Hours[i2]);
                    labelsFor12Hours[i2] = String.format(Locale.getDefault(), "%d", selectorPositionsFor12Hours[i2]);
                    labelsForMinutes[i2] = String.format(Locale.getDefault(), "%02d", selectorPositionsForMinutes[i2]);
                }
                for (int i2 = 0; i2 < 10; i2 = i2 + 1) {
                    labelsForDay[i2] = String.format(Locale.getDefault(), "%d", selectorPositionsForDay[i2]);
                    // The tenths ring reuses the 0–9 day values, so its labels are "0" to "9".
                    labelsForSeconds[i2] = String.format(Locale.getDefault(), "%d", selectorPositionsForDay[i2]);
                }
                Radial10TextsView radial10TextsView = durationRadialPickerLayout2.dayTextsView;
                radial10TextsView.initialize(resources3, labelsForDay, null);
                radial10TextsView.invalidate();

                Radial12TextsView radial12TextsView = durationRadialPickerLayout2.hourTextsView;
                radial12TextsView.initialize(resources3, labelsFor24Hours, labelsFor12Hours);
                radial12TextsView.invalidate();

                Radial12TextsView radial12TextsView2 = durationRadialPickerLayout2.minuteTextsView;
                radial12TextsView2.initialize(resources3, labelsForMinutes, null);
                radial12TextsView2.invalidate();

                Radial12TextsView radial12TextsView3 = durationRadialPickerLayout2.secondTextsView;
                // The seconds ring shows the same 00–55 labels as the minutes ring.
                radial12TextsView3.initialize(resources3, labelsForMinutes, null);
                radial12TextsView3.invalidate();

                Radial10TextsView radial10TextsView2 = durationRadialPickerLayout2.tenthSecondTextsView;
                radial10TextsView2.initialize(resources3, labelsForSeconds, null);
                radial10TextsView2.invalidate();

                // Splits the start duration into the five fields; tenths are millis() divided by
                // 100, so 700 becomes 7.
                int displayDays = elapsedTime.getDays();
                int displayHours = elapsedTime.getHours();
                int displayMinutes = elapsedTime.getMinutes();
                int displaySeconds = elapsedTime.getSeconds();
                int displayTenthSeconds = elapsedTime.millis() / 100;

                // Item numbers 1 to 5 stand for days, hours, minutes, seconds and tenths here and
                // in setCurrentItem and updateItemDescription.
                durationRadialPickerLayout2.setValueForItem(1, displayDays);
                durationRadialPickerLayout2.setValueForItem(2, displayHours);
                durationRadialPickerLayout2.setValueForItem(3, displayMinutes);
                durationRadialPickerLayout2.setValueForItem(4, displaySeconds);
                durationRadialPickerLayout2.setValueForItem(5, displayTenthSeconds);

                // Each starting angle is the value times the ring's step: 36° for ten positions
                // (days, tenths) and 6° for sixty positions (minutes, seconds). For example, 4
                // days gives 144° and 20 minutes gives 120°.
                durationRadialPickerLayout2.daySelectorView.initialize(context, false, false, displayDays * 36, false);
                // Hours wrap onto twelve 30° positions, so 15 h gives 3 × 30 = 90°. The flag
                // passed next is true for 1–12 and false for 0 and 13–23, the same split as
                // labelsFor12Hours and labelsFor24Hours.
                int hourDegrees = displayHours % 12 * 30;
                durationRadialPickerLayout2.hourSelectorView.initialize(context, true, true, hourDegrees,
                        displayHours <= 12 && displayHours != 0);
                durationRadialPickerLayout2.minuteSelectorView.initialize(context, false, false, displayMinutes * 6, false);
                durationRadialPickerLayout2.secondSelectorView.initialize(context, false, false, displaySeconds * 6, false);
                durationRadialPickerLayout2.tenthSecondSelectorView.initialize(context, false, false, displayTenthSeconds * 36, false);
                // Set last so a later call takes the guard branch above.
                durationRadialPickerLayout2.timeInitialized = true;
            }
        }
        // With no saved item, the first field shown is the largest non-zero unit among days, hours
        // and minutes, and seconds otherwise; for example 0 d 0 h 5 m 3 s opens on minutes (3).
        // Tenths are never chosen here.
        if (bundle == null || !bundle.containsKey("current_item_showing")) {
            ElapsedTime elapsedTime3 = this.durationValue;
            if (elapsedTime3.getDays() > 0) {
                i = 1;
            } else {
                i = elapsedTime3.getHours() > 0 ? 2 : elapsedTime3.getMinutes() > 0 ? 3 : 4;
            }
        } else {
            i = bundle.getInt("current_item_showing");
        }
        // Not animated, so the chosen ring's views are simply made visible; the header field still
        // pulses after the 300 ms delay.
        setCurrentItem(i, false, true, true);
        this.pickerLayout.invalidate();
        // Indices 0–4 select items 1–5; 5 is the done button and 6 the cancel button (see
        // ItemClickListener).
        this.daysText.setOnClickListener(new ItemClickListener(this, 0));
        this.hoursText.setOnClickListener(new ItemClickListener(this, 1));
        this.minutesText.setOnClickListener(new ItemClickListener(this, 2));
        this.secondsText.setOnClickListener(new ItemClickListener(this, 3));
        this.tenthSecondsText.setOnClickListener(new ItemClickListener(this, 4));
        Button doneButton = (Button) inflate.findViewById(R.id.done_button);
        doneButton.setOnClickListener(new ItemClickListener(this, 5));
        Button cancelButton = (Button) inflate.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new ItemClickListener(this, 6));
        // From here on, values reported by the picker can advance to the next field.
        this.initialized = true;
        ElapsedTime elapsedTime4 = this.durationValue;
        // Leading zero fields show the placeholder instead of a number
        boolean showPlaceholder = true;
        int days = elapsedTime4.getDays();
        TextView daysView = this.daysText;
        // Days show the placeholder whenever they are zero.
        setTimeText(daysView, true, "%d", days, true);
        if (days != 0) {
            showPlaceholder = false;
        }
        int hours = elapsedTime4.getHours();
        TextView hoursView = this.hoursText;
        // Hours show the placeholder only when days are also zero and hours are zero.
        setTimeText(hoursView, true, "%02d", hours, showPlaceholder);
        // Once any larger field is non-zero, the placeholder is off for every field after it.
        if (!showPlaceholder || hours != 0) {
            showPlaceholder = false;
        }
        int minutes = elapsedTime4.getMinutes();
        TextView minutesView = this.minutesText;
        // Minutes show the placeholder only when days, hours and minutes are all zero; for 0 d 0 h
        // 5 m, days and hours show the placeholder and minutes show "05".
        setTimeText(minutesView, true, "%02d", minutes, showPlaceholder);
        int seconds = elapsedTime4.getSeconds();
        TextView secondsView = this.secondsText;
        // Seconds and tenths always show a number, so the display never becomes all placeholders.
        setTimeText(secondsView, true, "%02d", seconds, false);
        int tenthSeconds = elapsedTime4.millis() / 100;
        TextView tenthSecondsView = this.tenthSecondsText;
        setTimeText(tenthSecondsView, true, "%d", tenthSeconds, false);
        // Passes the theme to the circle and to all ten ring views; this uses the application
        // context, while the header colours below come from the fragment's resources.
        DurationRadialPickerLayout durationRadialPickerLayout3 = this.pickerLayout;
        Context context2 = getActivity().getApplicationContext();
        boolean dark = this.darkTheme;
        CircleView circleView2 = durationRadialPickerLayout3.circleView;
        Resources resources4 = context2.getResources();
        if (dark) {
            circleView2.circleColor = resources4.getColor(R.color.dark_gray);
            circleView2.dotColor = resources4.getColor(R.color.light_gray);
        } else {
            circleView2.circleColor = resources4.getColor(android.R.color.white);
            circleView2.dotColor = resources4.getColor(R.color.numbers_text_color);
        }
        durationRadialPickerLayout3.dayTextsView.setTheme(context2, dark);
        durationRadialPickerLayout3.hourTextsView.setTheme(context2, dark);
        durationRadialPickerLayout3.minuteTextsView.setTheme(context2, dark);
        durationRadialPickerLayout3.secondTextsView.setTheme(context2, dark);
        durationRadialPickerLayout3.tenthSecondTextsView.setTheme(context2, dark);
        durationRadialPickerLayout3.daySelectorView.setTheme(context2, dark);
        durationRadialPickerLayout3.hourSelectorView.setTheme(context2, dark);
        durationRadialPickerLayout3.minuteSelectorView.setTheme(context2, dark);
        durationRadialPickerLayout3.secondSelectorView.setTheme(context2, dark);
        durationRadialPickerLayout3.tenthSecondSelectorView.setTheme(context2, dark);
        // Colours for both themes are looked up first, and the ternaries below pick one set by
        // darkTheme.
        int color1 = resources.getColor(android.R.color.white);
        int color2 = resources.getColor(R.color.circle_background);
        int color3 = resources.getColor(R.color.numbers_text_color);
        ColorStateList colorStateList1 = resources.getColorStateList(R.color.done_text_color);
        int color4 = resources.getColor(R.color.dark_gray);
        int color5 = resources.getColor(R.color.light_gray);
        ColorStateList colorStateList2 = resources.getColorStateList(R.color.done_text_color_dark);
        inflate.findViewById(R.id.time_display_background).setBackgroundColor(this.darkTheme ? color4 : color1);
        inflate.findViewById(R.id.time_display).setBackgroundColor(this.darkTheme ? color4 : color1);
        ((TextView) inflate.findViewById(R.id.separator1)).setTextColor(this.darkTheme ? color1 : color3);
        ((TextView) inflate.findViewById(R.id.separator2)).setTextColor(this.darkTheme ? color1 : color3);
        ((TextView) inflate.findViewById(R.id.separator3)).setTextColor(this.darkTheme ? color1 : color3);
        ((TextView) inflate.findViewById(R.id.separator4)).setTextColor(this.darkTheme ? color1 : color3);
        // The divider line may be missing from the inflated layout, so it is coloured only when
        // found.
        View findViewById = inflate.findViewById(R.id.line);
        if (findViewById != null) {
            int color6 = resources.getColor(R.color.line_dark);
            int color7 = resources.getColor(R.color.line_background);
            if (!this.darkTheme) {
                color6 = color7;
            }
            findViewById.setBackgroundColor(color6);
        }
        if (this.darkTheme) {
            colorStateList1 = colorStateList2;
        }
        doneButton.setTextColor(colorStateList1);
        DurationRadialPickerLayout durationRadialPickerLayout4 = this.pickerLayout;
        if (this.darkTheme) {
            color2 = color5;
        }
        durationRadialPickerLayout4.setBackgroundColor(color2);
        // Reuses i, which held the first item, to pick the done button background.
        if (this.darkTheme) {
            i = R.drawable.done_background_color_dark;
        } else {
            i = R.drawable.done_background_color;
        }
        doneButton.setBackgroundResource(i);
        return inflate;
    }

    @Override
    public final void onDestroyView() {
        // For a retained fragment, clearing the dismiss message keeps the dialog's dismiss message
        // from being sent when the view is torn down.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        // Drops the vibrator and unregisters the haptics settings observer whatever the haptics
        // mode is; onResume registers it again.
        super.onPause();
        HapticFeedback hapticFeedback = this.haptics;
        int mode = hapticFeedback.mode;
        SettingsObserver settingsObserver = hapticFeedback.settingsObserver;
        Context context = hapticFeedback.context;
        switch (mode) {
            case 0:
                hapticFeedback.vibrator = null;
                context.getContentResolver().unregisterContentObserver(settingsObserver);
                break;
            default:
                hapticFeedback.vibrator = null;
                context.getContentResolver().unregisterContentObserver(settingsObserver);
                break;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Registers the observer that onPause removed, so haptics follow setting changes only
        // while the dialog is in the foreground.
        this.haptics.observeSettings();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Nothing is saved before the view exists, and onCreateView then falls back to the
        // newInstance values.
        if (this.pickerLayout != null) {
            // Saves the picker's current duration in milliseconds, not durationValue, so values
            // chosen by the user survive recreation.
            bundle.putLong("dur", this.pickerLayout.getDuration().duration.toMillis());
            Objects.toString(this.pickerLayout.getDuration());
            bundle.putInt("current_item_showing", this.pickerLayout.getCurrentItemShowing());
            bundle.putBoolean("dark_theme", this.darkTheme);
            bundle.putInt("title", this.titleRes);
        }
    }

    /**
     * Refreshes one header field after the picker reports a value. Once set up, and when
     * announceValue is true, it moves to the next field and the text passed to
     * BillingTracker.announce gets that field's label added; otherwise it updates the picker's
     * content description. For example, item 3 with value 7 shows "07" and moves to seconds, and
     * the text becomes "7. " plus the seconds label.
     */
    public final void updateItemDescription(int item, boolean announceValue, int value) {
        String formatted = null;
        switch (item) {
            case 1:
                setTimeText(this.daysText, false, "%d", value, false);
                formatted = String.format(Locale.getDefault(), "%d", Integer.valueOf(value));
                // Before setup finishes, or when the value is not to be announced, the field stays
                // selected and only the description changes.
                if (!this.initialized || !announceValue) {
                    this.pickerLayout.setContentDescription(this.daysDescription + ": " + value);
                } else {
                    setCurrentItem(2, true, true, false);
                    formatted += ". " + this.hoursLabel;
                }
                break;
            case 2:
                setTimeText(this.hoursText, false, "%02d", value, false);
                formatted = String.format(Locale.getDefault(), "%d", Integer.valueOf(value));
                if (!this.initialized || !announceValue) {
                    this.pickerLayout.setContentDescription(this.hoursDescription + ": " + value);
                } else {
                    setCurrentItem(3, true, true, false);
                    formatted += ". " + this.minutesLabel;
                }
                break;
            case 3:
                setTimeText(this.minutesText, false, "%02d", value, false);
                formatted = String.format(Locale.getDefault(), "%d", Integer.valueOf(value));
                if (!this.initialized || !announceValue) {
                    this.pickerLayout.setContentDescription(this.minutesDescription + ": " + value);
                } else {
                    setCurrentItem(4, true, true, false);
                    formatted += ". " + this.secondsLabel;
                }
                break;
            case 4:
                setTimeText(this.secondsText, false, "%02d", value, false);
                formatted = String.format(Locale.getDefault(), "%d", Integer.valueOf(value));
                if (!this.initialized || !announceValue) {
                    this.pickerLayout.setContentDescription(this.secondsDescription + ": " + value);
                } else {
                    setCurrentItem(5, true, true, false);
                    formatted += ". " + this.tenthSecondsLabel;
                }
                break;
            // Tenths are the last field, so they never advance and always update the content
            // description.
            case 5:
                setTimeText(this.tenthSecondsText, false, "%d", value, false);
                formatted = String.format(Locale.getDefault(), "%d", Integer.valueOf(value));
                this.pickerLayout.setContentDescription(this.tenthSecondsDescription + ": " + value);
                break;
        }
        // An item number outside 1–5 leaves formatted null, so nothing is passed on.
        if (formatted != null) {
            BillingTracker.announce(this.pickerLayout, formatted);
        }
    }

    /**
     * Shows ring item (1 days … 5 tenths) on the picker and highlights its header field. When
     * animate is set and the item differs from the one shown, the old ring fades out while the new
     * one fades in. It then records the item on the layout, updates the content description and
     * selected label, and pulses the field text; delay postpones that pulse by 300 ms.
     */
    public final void setCurrentItem(int item, boolean animate, boolean delay, boolean announce) {
        TextView textView;
        DurationRadialPickerLayout durationRadialPickerLayout = this.pickerLayout;
        int currentItemShowing = durationRadialPickerLayout.getCurrentItemShowing();
        Radial10SelectorView radialSelectorView = durationRadialPickerLayout.daySelectorView;
        Radial10TextsView textsView = durationRadialPickerLayout.dayTextsView;
        Radial12SelectorView radialSelectorView2 = durationRadialPickerLayout.hourSelectorView;
        Radial12TextsView textsView2 = durationRadialPickerLayout.hourTextsView;
        Radial12SelectorView radialSelectorView3 = durationRadialPickerLayout.minuteSelectorView;
        Radial12TextsView textsView3 = durationRadialPickerLayout.minuteTextsView;
        Radial12SelectorView radialSelectorView4 = durationRadialPickerLayout.secondSelectorView;
        Radial12TextsView textsView4 = durationRadialPickerLayout.secondTextsView;
        Radial10SelectorView radialSelectorView5 = durationRadialPickerLayout.tenthSecondSelectorView;
        Radial10TextsView textsView5 = durationRadialPickerLayout.tenthSecondTextsView;
        // With no animation, or when the item is already shown, alphas are set at once: only the
        // chosen item's texts and selector are opaque.
        if (!animate || item == currentItemShowing) {
            textsView.setAlpha(item == 1 ? 1.0f : 0.0f);
            radialSelectorView.setAlpha(item == 1 ? 1.0f : 0.0f);
            textsView2.setAlpha(item == 2 ? 1.0f : 0.0f);
            radialSelectorView2.setAlpha(item == 2 ? 1.0f : 0.0f);
            textsView3.setAlpha(item == 3 ? 1.0f : 0.0f);
            radialSelectorView3.setAlpha(item == 3 ? 1.0f : 0.0f);
            textsView4.setAlpha(item == 4 ? 1.0f : 0.0f);
            radialSelectorView4.setAlpha(item == 4 ? 1.0f : 0.0f);
            textsView5.setAlpha(item == 5 ? 1.0f : 0.0f);
            radialSelectorView5.setAlpha(item == 5 ? 1.0f : 0.0f);
        } else {
            // Holds up to four animators: the outgoing ring's text and selector, then the incoming
            // ring's.
            ObjectAnimator[] animators = new ObjectAnimator[4];
            int i = 0;
            // i counts the disappear animators added (2 when a ring from 1 to 5 is showing), so
            // the reappear animators go right after them.
            switch (currentItemShowing) {
                case 1:
                    animators[0] = textsView.getDisappearAnimator();
                    animators[1] = radialSelectorView.getDisappearAnimator();
                    i = 2;
                    break;
                case 2:
                    animators[0] = textsView2.getDisappearAnimator();
                    animators[1] = radialSelectorView2.getDisappearAnimator();
                    i = 2;
                    break;
                case 3:
                    animators[0] = textsView3.getDisappearAnimator();
                    animators[1] = radialSelectorView3.getDisappearAnimator();
                    i = 2;
                    break;
                case 4:
                    animators[0] = textsView4.getDisappearAnimator();
                    animators[1] = radialSelectorView4.getDisappearAnimator();
                    i = 2;
                    break;
                case 5:
                    i = 2;
                    animators[0] = textsView5.getDisappearAnimator();
                    animators[1] = radialSelectorView5.getDisappearAnimator();
                    break;
            }
            switch (item) {
                case 1:
                    animators[i] = textsView.getReappearAnimator();
                    animators[i + 1] = radialSelectorView.getReappearAnimator();
                    break;
                case 2:
                    animators[i] = textsView2.getReappearAnimator();
                    animators[i + 1] = radialSelectorView2.getReappearAnimator();
                    break;
                case 3:
                    animators[i] = textsView3.getReappearAnimator();
                    animators[i + 1] = radialSelectorView3.getReappearAnimator();
                    break;
                case 4:
                    animators[i] = textsView4.getReappearAnimator();
                    animators[i + 1] = radialSelectorView4.getReappearAnimator();
                    break;
                case 5:
                    animators[i] = textsView5.getReappearAnimator();
                    animators[i + 1] = radialSelectorView5.getReappearAnimator();
                    break;
            }
            // A transition still running is ended first so its final alphas are applied before the
            // new one starts.
            AnimatorSet transition = durationRadialPickerLayout.transition;
            if (transition != null && transition.isRunning()) {
                durationRadialPickerLayout.transition.end();
            }
            // Clears any slots past the animators filled above.
            for (int j = i + 2; j < 4; j++) {
                animators[j] = null;
            }
            AnimatorSet animatorSet = new AnimatorSet();
            durationRadialPickerLayout.transition = animatorSet;
            animatorSet.playTogether(animators);
            durationRadialPickerLayout.transition.start();
        }
        // Recorded after the transition is chosen, since the check above compares against the item
        // shown before.
        durationRadialPickerLayout.currentItemShowing = item;
        // Each case builds the content description from the picker's current value for that field,
        // not from the value the dialog opened with.
        switch (item) {
            case 1:
                int value1 = durationRadialPickerLayout.getDuration().getDays();
                durationRadialPickerLayout.setContentDescription(this.daysDescription + ": " + value1);
                if (announce) {
                    BillingTracker.announce(durationRadialPickerLayout, this.daysLabel);
                }
                textView = this.daysText;
                this.selectedItemText.setText(this.daysLabel);
                this.selectedItemText.setVisibility(View.VISIBLE);
                break;
            case 2:
                int value2 = durationRadialPickerLayout.getDuration().getHours();
                durationRadialPickerLayout.setContentDescription(this.hoursDescription + ": " + value2);
                if (announce) {
                    BillingTracker.announce(durationRadialPickerLayout, this.hoursLabel);
                }
                textView = this.hoursText;
                this.selectedItemText.setText(this.hoursLabel);
                this.selectedItemText.setVisibility(View.VISIBLE);
                break;
            case 3:
                int value3 = durationRadialPickerLayout.getDuration().getMinutes();
                durationRadialPickerLayout.setContentDescription(this.minutesDescription + ": " + value3);
                if (announce) {
                    BillingTracker.announce(durationRadialPickerLayout, this.minutesLabel);
                }
                textView = this.minutesText;
                this.selectedItemText.setText(this.minutesLabel);
                this.selectedItemText.setVisibility(View.VISIBLE);
                break;
            case 4:
                int value4 = durationRadialPickerLayout.getDuration().getSeconds();
                durationRadialPickerLayout.setContentDescription(this.secondsDescription + ": " + value4);
                if (announce) {
                    BillingTracker.announce(durationRadialPickerLayout, this.secondsLabel);
                }
                textView = this.secondsText;
                this.selectedItemText.setText(this.secondsLabel);
                this.selectedItemText.setVisibility(View.VISIBLE);
                break;
            case 5:
                int value5 = durationRadialPickerLayout.getDuration().millis() / 100;
                durationRadialPickerLayout.setContentDescription(this.tenthSecondsDescription + ": " + value5);
                if (announce) {
                    BillingTracker.announce(durationRadialPickerLayout, this.tenthSecondsLabel);
                }
                textView = this.tenthSecondsText;
                this.selectedItemText.setText(this.tenthSecondsLabel);
                this.selectedItemText.setVisibility(View.VISIBLE);
                break;
            // Any other item leaves no field to pulse and hides the selected label.
            default:
                textView = null;
                this.selectedItemText.setVisibility(View.INVISIBLE);
                break;
        }
        // Exactly one header field gets the selected colour when item is 1 to 5; the rest get the
        // unselected colour.
        this.daysText.setTextColor(item == 1 ? this.selectedColor : this.unselectedColor);
        this.hoursText.setTextColor(item == 2 ? this.selectedColor : this.unselectedColor);
        this.minutesText.setTextColor(item == 3 ? this.selectedColor : this.unselectedColor);
        this.secondsText.setTextColor(item == 4 ? this.selectedColor : this.unselectedColor);
        this.tenthSecondsText.setTextColor(item == 5 ? this.selectedColor : this.unselectedColor);
        if (textView != null) {
            // Scale pulse on the chosen field: from 1 down to 0.85 at 27.5 % of the time, up to
            // 1.1 at 69 %, then back to 1.
            PropertyValuesHolder ofKeyframe = PropertyValuesHolder.ofKeyframe("scaleX", Keyframe.ofFloat(0.0f, 1.0f),
                    Keyframe.ofFloat(0.275f, 0.85f), Keyframe.ofFloat(0.69f, 1.1f),
                    Keyframe.ofFloat(1.0f, 1.0f));
            ObjectAnimator ofPropertyValuesHolder = ObjectAnimator.ofPropertyValuesHolder(textView,
                    ofKeyframe,
                    PropertyValuesHolder.ofKeyframe("scaleY", Keyframe.ofFloat(0.0f, 1.0f), Keyframe.ofFloat(0.275f, 0.85f),
                            Keyframe.ofFloat(0.69f, 1.1f), Keyframe.ofFloat(1.0f, 1.0f)));
            // The pulse lasts 544 ms; with delay it starts 300 ms later, after a ring change has
            // had time to show.
            ofPropertyValuesHolder.setDuration(544L);
            if (delay) {
                ofPropertyValuesHolder.setStartDelay(300L);
            }
            ofPropertyValuesHolder.start();
        }
    }

    /**
     * Writes a value to a header field with the given format, or the placeholder text when
     * placeholderIfZero is true and the value is zero. For example, 5 with "%02d" shows "05",
     * while 0 with placeholderIfZero shows placeholderText. When announce is true, the shown text
     * is also passed to BillingTracker.announce.
     */
    public final void setTimeText(TextView textView, boolean announce, String format, int value, boolean placeholderIfZero) {
        String string = (value != 0 || !placeholderIfZero) ? String.format(Locale.getDefault(), format, Integer.valueOf(value)) : this.placeholderText;
        textView.setText(string);
        if (announce) {
            BillingTracker.announce(this.pickerLayout, string);
        }
    }
}
