/*
 * Shrinks a single text run to fit its width when it would overflow at the size the caller last
 * set. The setTextSize overrides keep that caller size in baseTextSize. Size changes and text
 * changes set needsResize, and the next layout pass measures the text and, if it is too wide,
 * binary-searches a smaller size between minTextSize and maxTextSize. The fitting step applies its
 * size through the superclass, so baseTextSize is left unchanged.
 */
package com.drarozo.android.fw.ui;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import calcui.OnResizeListener;

import kotlin.jvm.internal.Intrinsics;

public class AutoResizeTextView extends AppCompatTextView {

    public boolean addEllipsis = true;
    public float baseTextSize;
    public boolean needsResize = false;
    /**
     * Scratch paint for measuring, so trial sizes do not change the paint that draws the view.
     */
    public final Paint workPaint = new Paint();
    public float maxTextSize;
    public float minTextSize;

    public AutoResizeTextView(Context context) {
        this(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        workPaint.set(getPaint());
        baseTextSize = getTextSize();
        Intrinsics.checkNotNull(context, "context");
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Converts dp to px with rounding: at density 2.0, 32 * 2 + 0.5 = 64.5 truncates to 64 px,
        // and the minimum becomes 8 px.
        maxTextSize  = (int) (32 * metrics.density + 0.5f);
        minTextSize = (int) ( 4 * metrics.density + 0.5f);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (changed || needsResize) {
            final int widthLimit = (right - left) - getCompoundPaddingLeft()
                    - getCompoundPaddingRight();
            final int heightLimit = (bottom - top) - getCompoundPaddingBottom()
                    - getCompoundPaddingTop();
            final CharSequence text = getText();
            // Height is only checked to be positive, and the fit considers width alone. Empty
            // text, a zero-size box or a zero base size skips resizing and leaves needsResize set.
            if (null != text && text.length() != 0 && widthLimit > 0 && heightLimit > 0
                    && baseTextSize != 0) {
                float targetTextSize = baseTextSize;

                int availableWidth = widthLimit;
                final float maxTextSize = this.maxTextSize;
                final float minTextSize = this.minTextSize;

                // Recopied on each pass so the typeface and other paint settings match the view's
                // current state.
                workPaint.set(getPaint());
                workPaint.setTextSize(targetTextSize);
                final String textString = text.toString();
                final float textWidth = workPaint.measureText(textString);
                // Text that fits at the base size keeps that size unchanged.
                if ( textWidth <= availableWidth ) {
                    targetTextSize = baseTextSize;
                } else {
                    // figure out how big the text should be
                    float high = maxTextSize;
                    float low = minTextSize;
                    final float threshold = 0.5f; // How close we have to be
                    // The first probe uses the base size rather than a midpoint. With min 8, max
                    // 64 and base 40, text too wide at 40 sets high to 40 and probes 24; if 24
                    // fits, low becomes 24 and 32 is tried, and so on until high and low are
                    // within 0.5 px.
                    while ((high - low) > threshold) {
                        workPaint.setTextSize(targetTextSize);
                        final float testWidth = workPaint.measureText(textString);
                        if (testWidth >= availableWidth) {
                            high = targetTextSize;
                        } else {
                            low = targetTextSize;
                        }
                        targetTextSize = (high + low) / 2;
                    }
                    targetTextSize = low; // Use low, because high might be too big!

                }
                // Calls super directly so that baseTextSize keeps the original size.
                super.setTextSize(TypedValue.COMPLEX_UNIT_PX, targetTextSize);
                needsResize = false;
            }
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w != oldw || h != oldh) {
            needsResize = true;
        }
    }

    @Override
    public void setTextSize(float size) {
        super.setTextSize(size);
        // getTextSize returns pixels, so the base is stored in px whatever unit the caller used.
        baseTextSize = getTextSize();
    }

    @Override
    public final void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        baseTextSize = getTextSize();
    }

    @Override
    public final void onTextChanged(CharSequence text, int start,
                                    int before, int after) {
        needsResize = true;
        // Since this view may be reused, it is good to reset the text size
        if (baseTextSize > 0) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextSize);
        }
    }

    public boolean getAddEllipsis() {
        return addEllipsis;
    }

    public float getMaxTextSize() {
        return maxTextSize;
    }

    public float getMinTextSize() {
        return minTextSize;
    }

    public void setAddEllipsis(boolean addEllipsis) {
        this.addEllipsis = addEllipsis;
    }

    public void setMaxTextSize(float maxTextSize) {
        this.maxTextSize = maxTextSize;
        requestLayout();
        invalidate();
    }

    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
        requestLayout();
        invalidate();
    }

    public void setOnResizeListener(OnResizeListener onResizeListener) {
    }
}
