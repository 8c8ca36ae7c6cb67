/*
 * Extends an Androidplot XY plot for light sensor readings with a second vertical range title
 * docked on the right edge, and rounds the y bounds outward to whole numbers, with headroom above
 * the data.
 */
package com.drarozo.android.fw.lightsensor.graph

import androidx.fragment.app.FragmentActivity
import com.androidplot.xy.XYPlot
import com.androidplot.ui.HorizontalPositioning
import com.androidplot.ui.VerticalPositioning
import com.androidplot.ui.Size
import com.androidplot.ui.SizeMode
import com.androidplot.ui.widget.TextLabelWidget
import com.androidplot.ui.Anchor
import com.androidplot.ui.TextOrientation

class AndroidPlotLightSensorGraph1(activity: FragmentActivity) : XYPlot(activity, "") {

    lateinit var rangeTitleRight: TextLabelWidget

    protected val marginLeft: Int get() = 50
    protected val marginTop: Int get() = 10

    override fun onPreInit() {
        super.onPreInit()
        // Set during the plot's own initialization so the lateinit widget exists before
        // setRangeLabelRight uses it; it is 50 by 10 absolute units and reads top to bottom.
        rangeTitleRight = TextLabelWidget(layoutManager, Size(marginLeft.toFloat(), SizeMode.ABSOLUTE, marginTop.toFloat(), SizeMode.ABSOLUTE), TextOrientation.VERTICAL_DESCENDING)
        // dock to right
        rangeTitleRight.position(0f, HorizontalPositioning.ABSOLUTE_FROM_RIGHT, 0f, VerticalPositioning.ABSOLUTE_FROM_CENTER, Anchor.RIGHT_MIDDLE)
    }

    override fun calculateMinMaxVals() {
        super.calculateMinMaxVals()

        getBounds().setMinY(Math.floor(getBounds().minY.toDouble()))
        // Example: data from 2.4 to 7.2 gives y bounds 2 to 11 (7.2 + 3 = 10.2, rounded up);
        // taking the max with minY keeps the top from falling below the bottom.
        getBounds().setMaxY(Math.ceil(Math.max(getBounds().minY.toDouble(), (getBounds().maxY.toDouble() + 3.0))))
    }

    fun setRangeLabelRight(rangeLabel: String) {
        rangeTitleRight.text = rangeLabel
    }
}
