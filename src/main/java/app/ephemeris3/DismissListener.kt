package app.ephemeris3

/** The host of EphemerisAlarmFragment: takes the alarms the user chose to add. */
interface DismissListener {
    fun onAlarmAdd(alarms: List<AlarmData?>)
}
