package com.drarozo.android.fw.durationpicker.duration;

import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import haptics.HapticFeedback;
import timeformat.ElapsedTime;
import timeformat.ValueSelectedListener;

/**
 * The radial duration dial: the circle with one ring of labels and one hand per item (1 = days,
 * 2 = hours, 3 = minutes, 4 = seconds, 5 = tenths), stacked; the owner shows one item at a time
 * (currentItemShowing) by fading its ring and hand in. Touching the dial picks the value under the
 * finger for the showing item and reports it to the listener, finally when the finger is lifted.
 */
public class DurationRadialPickerLayout extends FrameLayout implements View.OnTouchListener {
    public boolean timeInitialized;
    public HapticFeedback hapticFeedback;
    public final CircleView circleView;
    public final Radial10TextsView dayTextsView;
    public final Radial12TextsView hourTextsView;
    public final Radial12TextsView minuteTextsView;
    public final Radial12TextsView secondTextsView;
    public final Radial10TextsView tenthSecondTextsView;
    public final Radial10SelectorView daySelectorView;
    public final Radial12SelectorView hourSelectorView;
    public final Radial12SelectorView minuteSelectorView;
    public final Radial12SelectorView secondSelectorView;
    public final Radial10SelectorView tenthSecondSelectorView;
    /** The item shown, 1 to 5; 0 before the owner picks one. */
    public int currentItemShowing;
    /** The fade between two items while it runs. */
    public AnimatorSet transition;

    private ValueSelectedListener listener;
    /** Values by item number; index 0 unused. */
    private final int[] values = new int[6];

    public DurationRadialPickerLayout(Context context) {
        this(context, null);
    }

    public DurationRadialPickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        circleView = add(new CircleView(context));
        dayTextsView = add(new Radial10TextsView(context));
        hourTextsView = add(new Radial12TextsView(context));
        minuteTextsView = add(new Radial12TextsView(context));
        secondTextsView = add(new Radial12TextsView(context));
        tenthSecondTextsView = add(new Radial10TextsView(context));
        daySelectorView = add(new Radial10SelectorView(context));
        hourSelectorView = add(new Radial12SelectorView(context));
        minuteSelectorView = add(new Radial12SelectorView(context));
        secondSelectorView = add(new Radial12SelectorView(context));
        tenthSecondSelectorView = add(new Radial10SelectorView(context));
        setOnTouchListener(this);
    }

    private <V extends View> V add(V view) {
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    public void setOnValueSelectedListener(ValueSelectedListener listener) {
        this.listener = listener;
    }

    public int getCurrentItemShowing() {
        return currentItemShowing;
    }

    /** Sets one item's value; item numbers outside 1 to 5 are ignored. */
    public void setValueForItem(int item, int value) {
        if (item >= 1 && item <= 5) {
            values[item] = value;
        }
    }

    /** The duration the dial shows, from its days, hours, minutes, seconds and tenths. */
    public ElapsedTime getDuration() {
        long seconds = ((values[1] * 24L + values[2]) * 60L + values[3]) * 60L + values[4];
        return new ElapsedTime(seconds * 1000L + values[5] * 100L);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int item = currentItemShowing;
        if (item < 1 || item > 5 || getWidth() == 0) {
            return false;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float dx = event.getX() - cx;
        float dy = event.getY() - cy;
        float distance = (float) Math.hypot(dx, dy);
        float circleRadius = Math.min(cx, cy) * circleView.circleRadiusMultiplier;
        int action = event.getActionMasked();
        // A touch that starts outside the circle is not for the dial.
        if (action == MotionEvent.ACTION_DOWN && distance > circleRadius) {
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP) {
            return true;
        }
        // Degrees clockwise from twelve o'clock.
        double degrees = Math.toDegrees(Math.atan2(dx, -dy));
        if (degrees < 0) {
            degrees += 360.0;
        }
        boolean inner = distance < circleRadius * (RadialTextsView.OUTER_RING + RadialTextsView.INNER_RING) / 2f;
        int value = pick(item, degrees, inner);
        boolean changed = value != values[item];
        if (changed && hapticFeedback != null) {
            hapticFeedback.vibrate();
        }
        values[item] = value;
        boolean lifted = action == MotionEvent.ACTION_UP;
        if ((changed || lifted) && listener != null) {
            listener.updateItemDescription(item, lifted, value);
        }
        return true;
    }

    /** The value at the given angle for the item, with its hand moved there. */
    private int pick(int item, double degrees, boolean inner) {
        switch (item) {
            case 2: {
                // Inner circle 12, 1 ... 11; outer circle 0, 13 ... 23.
                int step = (int) Math.round(degrees / 30.0) % 12;
                hourSelectorView.setSelection(step * 30, inner);
                return inner ? (step == 0 ? 12 : step) : (step == 0 ? 0 : step + 12);
            }
            case 3:
            case 4: {
                int value = (int) Math.round(degrees / 6.0) % 60;
                (item == 3 ? minuteSelectorView : secondSelectorView).setSelection(value * 6, false);
                return value;
            }
            default: {
                int value = (int) Math.round(degrees / 36.0) % 10;
                (item == 1 ? daySelectorView : tenthSecondSelectorView).setSelection(value * 36, false);
                return value;
            }
        }
    }
}
