package app.actions

import android.graphics.Color
import android.view.View
import com.drarozo.android.fw.feedback.ui.FeedbackActivity
import drawing.DrawConfig

/**
 * Colour picker of the screenshot preview: code 0 draws in the activity's highlight colour, code 1
 * blacks out. The picked view is marked selected and the other one cleared.
 */
class ApertureDefault(
    private val config: DrawConfig,
    private val activity: FeedbackActivity,
    private val blackoutView: View,
    private val highlightView: View,
    private val code: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val highlight = code == 0
        config.strokeColor = if (highlight) activity.highlightColor else Color.BLACK
        highlightView.isSelected = highlight
        blackoutView.isSelected = !highlight
    }
}
