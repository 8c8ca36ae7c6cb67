package app.ephemeris3

import android.widget.CheckBox

/** The morning and evening check boxes of one twilight row on the alarm screen. */
class CheckboxConfig(
    @JvmField val twilight: Twilight,
    @JvmField val morning: CheckBox,
    @JvmField val evening: CheckBox
)
