package app.shutter

import android.content.Context
import android.hardware.Camera
import android.media.AudioManager
import androidx.appcompat.app.AppCompatActivity
import com.drarozo.android.fw.tracking.CameraActivity
import com.drarozo.fotoapp.zenrazo.ZenrazoActivity

class ShutterSoundCallback(private val activity: AppCompatActivity, private val mode: Int) : Camera.ShutterCallback {

    override fun onShutter() {

        // mode 0 belongs to the camera screen, any other value to the light meter
        when (mode) {

            0 -> {

                // This cast throws unless mode 0 is used with a CameraActivity.
                val context: Context = activity as CameraActivity

                (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).playSoundEffect(4)
            }

            else -> {

                // Any non-zero mode needs a ZenrazoActivity, or this cast throws.
                val context: Context = activity as ZenrazoActivity

                (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).playSoundEffect(4)
            }
        }
    }
}
