package com.drarozo.android.fw.durationpicker.duration;

import android.content.Context;

/**
 * Twelve labels 30 degrees apart: the hours (with an inner ring), minutes and seconds rings.
 */
public class Radial12TextsView extends RadialTextsView {
    public Radial12TextsView(Context context) {
        super(context, 12);
    }
}
