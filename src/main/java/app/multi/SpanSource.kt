package app.multi

import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.material.button.MaterialButton

/** The date part (alarm1) of the ephemeris alarm screen: the date button, its header and label. */
class SpanSource(
    @JvmField val root: LinearLayout,
    @JvmField val buttonDateFrom: MaterialButton,
    @JvmField val headerAlarms: RelativeLayout,
    @JvmField val textViewDateLabel: TextView,
)
