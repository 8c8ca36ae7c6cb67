/*
 * Shows a number inside an inflated icon layout and can make the whole frame act as one clickable
 * button. The public count field is copied into the text child only while measuring, and only when
 * it differs from lastCount, so a new value shows up on the next measure pass. Setting a click
 * listener also makes the frame take every touch before its children see it.
 */
package com.drarozo.android.fw.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drarozo.fotoapp.R;

public class ArchiveStatusActionView extends FrameLayout {

    public int count = 0;
    /**
     * Starts at -1 so the first measure, with count still 0, always writes the text.
     */
    public int lastCount = -1;

    public OnClickListener clickListener;

    public ArchiveStatusActionView(Context context) {
        super(context, null);
        init(context);
    }

    public ArchiveStatusActionView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init(context);
    }

    public ArchiveStatusActionView(Context context, AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public TextView countView;
    public View iconView;

    public final void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With this frame passed as root, inflate attaches the layout's views here and returns the
        // frame itself, so the later lookup searches those children.
        iconView = inflater.inflate(com.drarozo.fotoapp.R.layout.archive_icon, this);
        // Children cannot take focus, so the frame stays the single focus target.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        updateCount();
    }

    public final void updateCount() {
        if (countView == null && iconView != null) {
            countView = iconView.findViewById(R.id.TextView_archive);
        }
        if (countView != null) {
            countView.setText(Integer.toString(count));
        }
    }

    /**
     * Intercepts all touch events while a click listener is set, so the whole view acts as one button.
     *
     * @param ev The motion event.
     * @return True if the event should be intercepted, false otherwise.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        return clickListener != null;
    }

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        if (count != lastCount) {
            updateCount();
            lastCount = count;
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        // Kept separately because the intercept check reads it; passing null stops interception
        // and lets children receive touches again.
        clickListener = l;
    }
}
