package com.github.clans.fab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for the Clans FloatingActionButton library's FloatingActionMenu (com.github.clans:fab),
 * which cannot sit on the class path beside the getbase library (both declare attr fab_size).
 * A plain vertical group of its buttons, always expanded; only View members are called.
 */
public class FloatingActionMenu extends LinearLayout {
    public FloatingActionMenu(Context context) {
        this(context, null);
    }

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
