package accuracy

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.hardware.SensorManager
import android.widget.ImageView

/**
 * Shows the accuracy that the magnetic sensor reports (SensorManager.SENSOR_STATUS_*) as a coloured
 * mark in the given image view: red unreliable, orange low, yellow medium, green high; no mark
 * while the sensors are stopped (SENSOR_STATUS_NO_CONTACT).
 */
class AccuracyIndicator(@JvmField val imageView: ImageView) {
    fun setAccuracy(accuracy: Int) {
        if (accuracy == SensorManager.SENSOR_STATUS_NO_CONTACT) {
            imageView.setImageDrawable(null)
            return
        }
        val color = when (accuracy) {
            SensorManager.SENSOR_STATUS_ACCURACY_HIGH -> Color.rgb(56, 142, 60)
            SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM -> Color.rgb(251, 192, 45)
            SensorManager.SENSOR_STATUS_ACCURACY_LOW -> Color.rgb(245, 124, 0)
            else -> Color.rgb(211, 47, 47)
        }
        imageView.setImageDrawable(ColorDrawable(color))
    }
}
