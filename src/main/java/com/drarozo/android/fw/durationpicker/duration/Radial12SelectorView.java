package com.drarozo.android.fw.durationpicker.duration;

import android.content.Context;

/**
 * The hand of a twelve-label ring: hours (30 degrees a step, inner or outer circle), minutes and
 * seconds (6 degrees a step).
 */
public class Radial12SelectorView extends RadialSelectorView {
    public Radial12SelectorView(Context context) {
        super(context, 12);
    }
}
