package app.camera.detail

import android.text.Editable
import android.text.TextWatcher
import app.exposure3.Camera2
import java.util.Locale

/**
 * Watches a field of the camera detail screen: 0 sensor width, 1 sensor height, 2 image size.
 * A change of the sensor size shows the default circle of confusion again, computed from the
 * sensor as entered (the same scale the screen fills it with); the image size feeds nothing on
 * the screen.
 */
internal class TextWatcherListener(private val fragment: CameraDetailFragment,
                                   private val kind: Int) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (kind != 0 && kind != 1) return
        val binding = fragment._binding ?: return
        val camera = Camera2()
        // An empty or unreadable field counts as 0 mm.
        camera.sensor.widthMm = binding.editTextSensorWidthMm.text.toString().replace(',', '.').toDoubleOrNull() ?: 0.0
        camera.sensor.heightMm = binding.editTextSensorHeightMm.text.toString().replace(',', '.').toDoubleOrNull() ?: 0.0
        val coc = camera.cropFactor * 1000.0 * 1000.0
        binding.textViewCameraCocDefault.text = String.format(Locale.getDefault(), "%.0f", coc)
    }
}
