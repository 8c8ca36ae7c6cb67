package com.github.clans.fab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * Stand-in for the Clans FloatingActionButton library's FloatingActionButton (com.github.clans:fab),
 * which cannot sit on the class path beside the getbase library (both declare attr fab_size).
 * A plain image button; only View members are called.
 */
public class FloatingActionButton extends ImageButton {
    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
