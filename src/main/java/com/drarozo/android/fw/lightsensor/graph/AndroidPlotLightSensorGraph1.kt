package com.drarozo.android.fw.lightsensor.graph

import androidx.fragment.app.FragmentActivity
import com.drarozo.fw.androidplot.xy.XYPlot
import el.LegendAnchorX
import el.LegendAnchorY
import el.LegendSize
import el.SizeMode
import fl.RangeTitleWidget
import gl.PlotValue

class AndroidPlotLightSensorGraph1(activity: FragmentActivity) : XYPlot(activity) {

    /**
     * Assigned in h(); calling setRangeLabelRight before h() has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rangeTitleRight: RangeTitleWidget

    protected val marginLeft: Int = 50
    protected val marginTop: Int = 10

    override fun h() {
        super.h()
        // Adds a second range title sized absolutely from the margins (50 by 10), then docks it to
        // the right edge, vertically centred.
        rangeTitleRight = RangeTitleWidget(layoutManager, LegendSize(PlotValue.of(marginLeft.toFloat()), SizeMode.ABSOLUTE, PlotValue.of(marginTop.toFloat()), SizeMode.ABSOLUTE), 2)
        // dock to right
        rangeTitleRight.setPosition(PlotValue.of(0f), LegendAnchorX.ABSOLUTE_FROM_RIGHT, PlotValue.of(0f), LegendAnchorY.ABSOLUTE_FROM_CENTER, 6)
    }

    override fun o() {
        super.o()

        getBounds().setMinimum(Math.floor(getBounds().range.maximum.toDouble()))
        getBounds().setMaximum(Math.ceil(Math.max(getBounds().range.minimum.toDouble(), (getBounds().range.maximum.toDouble() + 3.0))))
    }

    fun setRangeLabelRight(rangeLabel: String) {
        rangeTitleRight.text = rangeLabel
    }
}
