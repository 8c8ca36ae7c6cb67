package com.drarozo.fotoapp.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.drarozo.fotoapp.R
import com.google.android.material.chip.Chip
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.switchmaterial.SwitchMaterial
import com.robinhood.ticker.TickerView

/**
 * View binding of the ephemeris tab (R.layout.location_ephemeris) in the form the Android build
 * generates it: one child binding per part (base, onoff, calc, twilight).
 */
class LocationEphemerisBinding(@JvmField val root: View) {
    @JvmField val base = Base(root.findViewById<View>(R.id.base)!!)
    @JvmField val onoff = Onoff(root.findViewById<View>(R.id.onoff)!!)
    @JvmField val calc = Calc(root.findViewById<View>(R.id.calc)!!)
    @JvmField val twilight = Twilight(root.findViewById<View>(R.id.twilight)!!)
    @JvmField val footer: View = root.findViewById<View>(R.id.footer)!!

    /** Place, date, time, time zone and compass controls. */
    class Base(@JvmField val root: View) {
        @JvmField val ImageButtonSearch: ImageButton = root.findViewById<ImageButton>(R.id.ImageButton_search)!!
        @JvmField val buttonDate: Button = root.findViewById<Button>(R.id.button_date)!!
        @JvmField val buttonTime: Button = root.findViewById<Button>(R.id.button_time)!!
        @JvmField val buttonNow: Button = root.findViewById<Button>(R.id.button_now)!!
        @JvmField val textViewTimezone: TextView = root.findViewById<TextView>(R.id.textView_timezone)!!
        @JvmField val timezoneSelector: Chip = root.findViewById<Chip>(R.id.timezoneSelector)!!
        @JvmField val textViewDegree: TickerView = root.findViewById<TickerView>(R.id.textView_degree)!!
        @JvmField val textViewMagneticStrength: TextView = root.findViewById<TextView>(R.id.textView_magnetic_strength)!!
        @JvmField val imageViewAccuracy: ImageView = root.findViewById<ImageView>(R.id.imageView_accuracy)!!
        @JvmField val switchCompass: SwitchMaterial = root.findViewById<SwitchMaterial>(R.id.switch_compass)!!
        @JvmField val layoutSwitch2d3d: View = root.findViewById<View>(R.id.layout_switch_2d3d)!!
        @JvmField val switch2d3d: SwitchMaterial = root.findViewById<SwitchMaterial>(R.id.switch_2d3d)!!
        @JvmField val msgDynLoadStatus: TextView = root.findViewById<TextView>(R.id.msg_dyn_load_status)!!
        @JvmField val dynLoadProgress: LinearProgressIndicator = root.findViewById<LinearProgressIndicator>(R.id.dyn_load_progress)!!
    }

    /** The automatic calculation switch. */
    class Onoff(@JvmField val root: View) {
        @JvmField val switchCalculations: SwitchMaterial = root.findViewById<SwitchMaterial>(R.id.switch_calculations)!!
    }

    /** Sun and moon rows, moon age and phase, day graph. */
    class Calc(@JvmField val root: View) {
        @JvmField val ImageButtonSettingsEphemerisCalc: ImageButton = root.findViewById<ImageButton>(R.id.ImageButton_settings_ephemeris_calc)!!
        @JvmField val textViewMoonAge: TextView = root.findViewById<TextView>(R.id.textView_moon_age)!!
        @JvmField val textViewMoonPhase: TextView = root.findViewById<TextView>(R.id.textView_moon_phase)!!
        @JvmField val imageViewMoon: ImageView = root.findViewById<ImageView>(R.id.imageView_moon)!!
    }

    /** Twilight ranges and the alarm button. */
    class Twilight(@JvmField val root: View) {
        @JvmField val ImageButtonAddAlarm: ImageButton = root.findViewById<ImageButton>(R.id.ImageButton_add_alarm)!!
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LocationEphemerisBinding =
            LocationEphemerisBinding(inflater.inflate(R.layout.location_ephemeris, parent, attachToParent))
    }
}
