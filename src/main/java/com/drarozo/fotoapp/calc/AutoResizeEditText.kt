package com.drarozo.fotoapp.calc

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatEditText
import calcui.OnResizeListener

/**
 * [AppCompatEditText] that shrinks its text size so that the text fits the available width.
 */
class AutoResizeEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = android.R.attr.editTextStyle
) :
    AppCompatEditText(context, attrs, defStyle) {
    var needsResize: Boolean = false
    var addEllipsis: Boolean = true
    private val measurePaint = Paint()
    var originalTextSize: Float = 0.0f
    private var maxTextSize: Float = 0.0f
    private var minTextSize: Float = 0.0f

    companion object {
        private const val DEFAULT_MAX_TEXT_SIZE = 32f
        private const val DEFAULT_MIN_TEXT_SIZE = 4f
    }

    init {
        // Converts dp to px and rounds to nearest. At density 2.0, 32 * 2 + 0.5 = 64.5 gives 64
        // px, and the minimum becomes 8 px.
        maxTextSize =
            (DEFAULT_MAX_TEXT_SIZE * context.resources.displayMetrics.density + 0.5f).toInt()
                .toFloat()
        minTextSize =
            (DEFAULT_MIN_TEXT_SIZE * context.resources.displayMetrics.density + 0.5f).toInt()
                .toFloat()

        // Get an instance of measure text paint
        measurePaint.set(paint)
        // Save original text size
        originalTextSize = textSize
    }


    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Is resize needed?
        if (changed || needsResize) {
            val widthLimit = (
                    right - left - compoundPaddingLeft
                            - compoundPaddingRight)
            val heightLimit = (
                    bottom - top - compoundPaddingBottom
                            - compoundPaddingTop)
            val text = getText()
            // Skips fitting for empty text, no usable space, or an unknown original size.
            if (text != null && text.isNotEmpty() && widthLimit > 0 &&
                heightLimit > 0 && originalTextSize != 0f && widthLimit > 0
            ) {
                // Update textSize to get real text to be measured
                var targetSize = getPaint().textSize
                // Max text width
                val maxWidth = widthLimit
                // Values for binary search
                var hi: Float = maxTextSize
                var lo: Float = minTextSize
                measurePaint.set(getPaint())
                // Testing length with original text size
                targetSize = originalTextSize
                measurePaint.textSize = targetSize
                val width: Float = measurePaint.measureText(text.toString())
                // Value is too big
                if (!(width <= maxWidth)) {
                    // Binary search for best text size
                    while (hi - lo > 0.5f) {
                        // Update target text size
                        measurePaint.textSize = targetSize
                        // Test new target value
                        val widthMeasured: Float = measurePaint.measureText(text.toString())
                        // Equal width counts as too wide, so lo only ever holds a size that
                        // measured narrower.
                        if (widthMeasured >= maxWidth) {
                            hi = targetSize
                        } else {
                            lo = targetSize
                        }
                        targetSize = (hi + lo) / 2
                    }
                    // lo is the largest size known to fit, or minTextSize if none fitted.
                    targetSize = lo
                }
                // Apply the found size
                super.setTextSize(TypedValue.COMPLEX_UNIT_PX, targetSize)
                // Reset need is complete
                needsResize = false
            }
        }

        // Propagate to original
        super.onLayout(changed, left, top, right, bottom)
    }

    /**
     * The base class can call this during construction, while originalTextSize is still 0; the
     * check skips that case. super.setTextSize keeps originalTextSize unchanged.
     */
    override fun onTextChanged(text: CharSequence, start: Int, before: Int, after: Int) {
        needsResize = true

        // Reset to the original text size
        val os = originalTextSize
        if (os > 0f) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, os)
        }
    }

    fun getMaxTextSize(): Float {
        return maxTextSize
    }

    /**
     * Takes effect at the next onLayout with changed bounds or needsResize set.
     */
    fun setMaxTextSize(maxTextSize: Float) {
        this.maxTextSize = maxTextSize
        requestLayout()
        invalidate()
    }

    fun getMinTextSize(): Float {
        return minTextSize
    }

    fun setMinTextSize(minTextSize: Float) {
        this.minTextSize = minTextSize
        requestLayout()
        invalidate()
    }

    public fun setOnResizeListener(listener: OnResizeListener) {
        // No resize notifications are sent
    }


    override fun setTextSize(size: Float) {
        super.setTextSize(size)
        // Save original text size
        originalTextSize = getTextSize()
    }

    override fun setTextSize(unit: Int, size: Float) {
        super.setTextSize(unit, size)
        // Save original text size
        originalTextSize = getTextSize()
    }

    /**
     * Marks the text for refitting at the next onLayout.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // If width changed check if text needs resize
        if (w != oldw || h != oldh) {
            needsResize = true
        }
    }
}
