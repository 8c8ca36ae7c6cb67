package controller

import android.app.Activity
import android.view.View
import android.widget.TextView
import app.ephemeris.EphemerisManager
import com.drarozo.fotoapp.R
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Observable
import java.util.Observer

/**
 * Keeps the header of the ephemeris map (the place and the date and time the sun and moon lines
 * are drawn for) in step with the EphemerisManager it observes. The owner removes it from the
 * model when its view goes.
 */
class EphemerisMapController(
    private val activity: Activity,
    private val view: View,
    val model: EphemerisManager
) : Observer {

    private val formatter = DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT)

    init {
        model.addObserver(this)
        refresh()
    }

    override fun update(o: Observable?, arg: Any?) {
        activity.runOnUiThread { refresh() }
    }

    /** Shows the model's current place and date/time. */
    fun refresh() {
        view.findViewById<TextView>(R.id.textView_ephemeris_datetime)?.text =
            model.getDateTime().format(formatter)
        view.findViewById<TextView>(R.id.textView_ephemeris_place)?.text =
            model.currentLocation?.name ?: ""
    }
}
