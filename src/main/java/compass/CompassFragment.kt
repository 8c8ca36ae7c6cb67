package compass

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.compass.CompassManager
import app.compass.CompassRotator
import app.display.TickerDisplay
import com.drarozo.fotoapp.R
import com.robinhood.ticker.TickerView
import sensordisplay.SensorDisplayCallback

/**
 * The compass tab of the tools screen: the azimuth in degrees on a ticker and a compass rose
 * turned to it, fed by a CompassManager while the tab is resumed.
 */
class CompassFragment : Fragment(), TickerDisplay {
    override var degreeTicker: TickerView? = null
    override lateinit var compassRotation: CompassRotator
    private var compassManager: CompassManager? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_compass, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        degreeTicker = view.findViewById<TickerView>(R.id.tickerView_compass_degree)
        // Only digits roll on the ticker.
        degreeTicker?.setCharacterLists("0123456789")
        compassRotation = CompassRotator(view.findViewById(R.id.imageView_compass_rose))
        compassManager = CompassManager(
            view.context,
            SensorDisplayCallback(this, view.findViewById<View>(R.id.imageView_compass_accuracy)!!, view, 0)
        )
    }

    override fun onResume() {
        super.onResume()
        compassManager?.enable()
    }

    override fun onPause() {
        compassManager?.pause()
        super.onPause()
    }

    override fun onDestroyView() {
        compassManager?.destroy()
        compassManager = null
        super.onDestroyView()
    }
}
