package com.drarozo.android.fw.durationpicker.duration;

import android.content.Context;

/**
 * Ten labels 36 degrees apart: the days and the tenths of seconds rings.
 */
public class Radial10TextsView extends RadialTextsView {
    public Radial10TextsView(Context context) {
        super(context, 10);
    }
}
