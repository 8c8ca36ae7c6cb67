package com.drarozo.android.fw.durationpicker.duration;

import android.content.Context;

/**
 * The hand of a ten-position ring (days, tenths of seconds): 36 degrees a step.
 */
public class Radial10SelectorView extends RadialSelectorView {
    public Radial10SelectorView(Context context) {
        super(context, 10);
    }
}
