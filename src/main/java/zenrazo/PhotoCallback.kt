/*
 * Handles the JPEG bytes that the legacy camera API delivers after a shot and turns them into an
 * activity result. The bytes are written to a temporary file in the cache directory so
 * ExifInterface can read aperture, exposure time and ISO from it. The same file is then decoded
 * into a bitmap and rotated by an angle taken from the display rotation. The values are shown in a
 * toast and converted into an exposure value, and the bitmap is downscaled before everything goes
 * into the result intent. Handled failures end the activity through
 * ZenrazoActivity.finishWithResult with -99 and no intent.
 */
package zenrazo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.hardware.Camera
import android.media.ExifInterface
import android.view.Surface
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import com.drarozo.fotoapp.R
import com.drarozo.fotoapp.zenrazo.ZenrazoActivity
import app.exposure3.ExposureValues
import logging.Logger2
import app.exposure3.ExposureValueDefault
import geo.MercatorProjection
import app.ui.UiUtils
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.sqrt

internal class PhotoCallback(private val zenrazoActivity: ZenrazoActivity, private val fragmentActivity: FragmentActivity) :
    Camera.PictureCallback {
    override fun onPictureTaken(data: ByteArray, camera: Camera) {
        val cacheDir = zenrazoActivity.baseContext.cacheDir
        var fileOrNull: File? =  null
        try {
            // If the temp file cannot be created there is nothing to clean up, so the method
            // finishes and returns before the outer try/finally that deletes the file.
            fileOrNull = File.createTempFile("tempImage", "jpg", cacheDir)
        } catch (e: Exception) {
            if (Logger2.level() > 0) Logger2.warn("Error creating media file, check storage permissions: ",  e)
            ZenrazoActivity.finishWithResult(zenrazoActivity,zenrazoActivity, null, -99)
            return
        }
        if (fileOrNull != null) {
            try {
                // use closes the stream even when write throws; on a write failure the partial
                // file is deleted right here because the later finally has not been entered yet.
                FileOutputStream(fileOrNull).use { fos ->
                    fos.write(data)
                }
            } catch (e: FileNotFoundException) {
                if (Logger2.level() > 0) Logger2.warn("File not found: ",  e)
                ZenrazoActivity.finishWithResult(zenrazoActivity,zenrazoActivity, null, -99)
                fileOrNull.delete()
                return
            } catch (e: IOException) {
                if (Logger2.level() > 0) Logger2.warn("Error accessing file: ",  e)
                ZenrazoActivity.finishWithResult(zenrazoActivity,zenrazoActivity, null, -99)
                fileOrNull.delete()
                return
            }
        }
        // From here on the outer finally deletes the file on every path, including the early
        // return after an EXIF or decoding error.
        val theFile = fileOrNull
        try {
            var aperture = 0.0
            var expTime = 0.0
            var iso = 0.0
            var degree= 0
            val bitmap: Bitmap
            try {
                val exif = ExifInterface(theFile!!.absolutePath)
                // Missing tags read as 0.0, so a picture without EXIF exposure data still reaches
                // the EV step, with zeros.
                aperture = exif.getAttributeDouble(ExifInterface.TAG_F_NUMBER, 0.0)
                expTime = exif.getAttributeDouble(ExifInterface.TAG_EXPOSURE_TIME, 0.0)
                iso = exif.getAttributeDouble(ExifInterface.TAG_ISO_SPEED_RATINGS, 0.0)
                val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)
                degree  = when (orientation) {
                    ExifInterface.ORIENTATION_UNDEFINED -> {
                        if (Logger2.level() > 0) Logger2.debug("EXIF: orientation undefined!", null)
                        0
                    }
                    ExifInterface.ORIENTATION_NORMAL -> 0
                    ExifInterface.ORIENTATION_ROTATE_90 -> 90
                    ExifInterface.ORIENTATION_ROTATE_180 -> 180
                    ExifInterface.ORIENTATION_ROTATE_270 -> 270
                    else -> 0
                }
                val display = (fragmentActivity.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
                val rotation = display.rotation
                // The angle applied to the bitmap is set from the display rotation: ROTATION_0
                // gives 90, ROTATION_90 gives 0, ROTATION_180 gives 270, ROTATION_270 gives 180,
                // and unknown values fall back to 90.
                degree = when (rotation) {
                    Surface.ROTATION_0 -> 90
                    Surface.ROTATION_90 -> 0
                    Surface.ROTATION_180 -> 270
                    Surface.ROTATION_270 -> 180
                    else -> 90
                }
                val matrix = Matrix()
                matrix.postRotate(degree.toFloat())
                val image = BitmapFactory.decodeFile(theFile.absolutePath)
                // createBitmap with the rotation matrix returns a new bitmap, whose width and
                // height are swapped relative to the decoded image for 90 or 270 degrees. If
                // decodeFile returns null, image.width throws and the catch below reports the
                // failure.
                bitmap  = Bitmap.createBitmap(image, 0, 0, image.width, image.height, matrix, true)
            } catch (e: Exception) {
                if (Logger2.level() > 0) Logger2.warn("Error reading EXIF data: ",  e)
                ZenrazoActivity.finishWithResult(zenrazoActivity,zenrazoActivity, null, -99)
                return
            }
            UiUtils.showToast(zenrazoActivity.baseContext, R.string.msg_zenrazo_exif, aperture, expTime, iso)
            // convert EXIF data into EV
            try {
                // If the EV conversion yields null, ev!! throws and the catch below reports a
                // failure instead of returning a partial intent.
                val ev = ExposureValueDefault.INSTANCE.toStop(ExposureValues.computeEv(aperture, MercatorProjection(expTime), iso))
                val intent = Intent()
                intent.putExtra("ev", ev!!.value)
                intent.putExtra("aperture", aperture)
                intent.putExtra("exptime", expTime)
                intent.putExtra("iso", iso)
                // resize bitmap, if necessary
                val bmWidth = bitmap.width
                val bmHeight = bitmap.height
                val nPixels = bmWidth * bmHeight
                val maxPixels = 80000
                // The scale factor keeps the aspect ratio and brings the area to at most 80000
                // pixels. For 4000x3000 (12,000,000 pixels) the factor is sqrt(80000/12000000) ≈
                // 0.0816, giving 326x244 = 79,544 pixels after truncation.
                val sizedBitmap = if (nPixels <= maxPixels) bitmap else {
                    val factor = sqrt(maxPixels.toFloat() / nPixels).toDouble() // keep aspect ratio!
                    Bitmap.createScaledBitmap(bitmap, (bmWidth * factor).toInt(), (bmHeight * factor).toInt(), true)
                }
                intent.putExtra("bitmap", sizedBitmap)
                if (Logger2.level() > 0)  Logger2.debug("EXIF: aperture=$aperture, expTime=$expTime, iso=$iso, EV=$ev, degree=$degree", null)
                // return
                ZenrazoActivity.finishWithResult(zenrazoActivity, fragmentActivity, intent, Activity.RESULT_OK)
            } catch (e: Exception) {
                if (Logger2.level() > 0) Logger2.warn("Error converting EXIF data: ",  e)
                ZenrazoActivity.finishWithResult(zenrazoActivity, fragmentActivity, null, -99)
            }
        } finally {
            // Runs after finishWithResult on both success and error paths, and the intent carries
            // the bitmap itself rather than the file, so the result does not refer to the deleted
            // file.
            if (theFile!=null) {
                theFile.delete()
            }
        }
    }
}
