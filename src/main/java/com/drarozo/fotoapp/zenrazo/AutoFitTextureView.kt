/*
 * Sizes the view to the largest rectangle with the stored ratio that fits the offered space;
 * setAspectRatio stores the ratio and requests layout, so onMeasure runs again.
 */
package com.drarozo.fotoapp.zenrazo

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView
import android.view.View

/**
 * A [TextureView] that keeps the aspect ratio given by [ratioWidth] and [ratioHeight] when both are set.
 */
class AutoFitTextureView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0)
    : TextureView(context, attrs, defStyle) {

    private var ratioWidth = 0
    private var ratioHeight = 0

    /** Sets the ratio to keep, e.g. the camera preview's size; negative sizes are rejected. */
    fun setAspectRatio(width: Int, height: Int) {
        require(width >= 0 && height >= 0) { "Size cannot be negative." }
        ratioWidth = width
        ratioHeight = height
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        val height = View.MeasureSpec.getSize(heightMeasureSpec)
        // Zero is allowed by setAspectRatio and turns the ratio off, taking the full offered size;
        // it also keeps the divisions below from dividing by zero.
        if (ratioWidth == 0 || ratioHeight == 0) {
            setMeasuredDimension(width, height)
        } else {
            val newWidth:Int
            val newHeight:Int

            // Integer maths, e.g. ratio 4:3 offered 1080x1920: 1920*4/3 = 2560 exceeds 1080,
            // giving 1080x810; offered 1920x1080: 1080*4/3 = 1440 does not, giving 1440x1080.
            if (width < height * ratioWidth / ratioHeight) {
                newWidth = width
                newHeight = width * ratioHeight / ratioWidth
                setMeasuredDimension(newWidth, newHeight)
            } else {
                newWidth = height * ratioWidth / ratioHeight
                newHeight = height
                setMeasuredDimension(newWidth, newHeight)
            }
        }
    }

}
