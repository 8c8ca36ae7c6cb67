package app.reward

import android.widget.ImageView
import android.widget.TextView

/**
 * The views of one reward row, kept in the row's tag.
 */
class RewardViewHolder {
    var title: TextView? = null
    var icon: ImageView? = null
}
