package app.display

import app.compass.CompassRotator
import com.robinhood.ticker.TickerView

/** A compass screen: the ticker showing the azimuth in degrees and the rotator of the compass rose. */
interface TickerDisplay {
    val degreeTicker: TickerView?
    val compassRotation: CompassRotator
}
