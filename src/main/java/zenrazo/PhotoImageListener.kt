/*
 * Handles each captured frame: copies its bytes to a temporary file in the cache directory, reads
 * aperture, exposure time, ISO and orientation from its EXIF tags, and decodes an upright bitmap
 * before deleting the file. It then computes an exposure stop, shrinks the bitmap to roughly
 * 80,000 pixels and returns all of it to the fragment's activity in an Intent with RESULT_OK
 * before finishing. The handled failures log, set result -99 with no data and finish the activity.
 */
package zenrazo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.media.Image
import android.media.ImageReader
import android.view.WindowManager
import app.exposure3.ExposureValueDefault
import logging.Logger2
import app.exposure3.ExposureValues
import geo.MercatorProjection
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer

class PhotoImageListener(val fragment: ZenrazoFragment) : ImageReader.OnImageAvailableListener {

    override fun onImageAvailable(reader: ImageReader) {
        val image: Image = reader.acquireLatestImage()
        val cacheDir = fragment.requireContext().cacheDir
        val mediaFile: File? = try {
            // The file exists only until the EXIF block below, whose finally deletes it.
            File.createTempFile("tempImage", "jpg", cacheDir)
        } catch (e: Exception) {
            Logger2.error("Error creating media file, check storage permissions", e)
            null
        }
        // Creation failed, so the image is closed and the activity ends with -99 before any bytes
        // are read.
        if (mediaFile == null) {
            Logger2.error("Error creating picture file ", null)
            image.close()
            fragment.requireActivity().setResult(-99, null)
            fragment.requireActivity().finish()
            return
        }
        // All remaining bytes of plane 0 are copied out; later steps read them back as an image
        // file carrying EXIF tags.
        val buffer: ByteBuffer = image.planes[0].buffer
        val bytes = ByteArray(buffer.remaining())
        buffer.get(bytes)
        try {
            val out = FileOutputStream(mediaFile)
            // A failed write closes the stream before rethrowing, so the outer IOException handler
            // deletes the file with no stream left open.
            try {
                out.write(bytes)
            } catch (e: IOException) {
                out.close()
                throw e
            }
            try {
                out.close()
            } catch (e: IOException) {
                Logger2.warn("Exception in onPictureTaken", e)
                fragment.requireActivity().setResult(-99, null)
                fragment.requireActivity().finish()
            }
        } catch (e: FileNotFoundException) {
            Logger2.error("File not found", e)
            fragment.requireActivity().setResult(-99, null)
            fragment.requireActivity().finish()
            mediaFile.delete()
            return
        } catch (e: IOException) {
            Logger2.error("Error accessing file", e)
            fragment.requireActivity().setResult(-99, null)
            fragment.requireActivity().finish()
            mediaFile.delete()
            return
        } finally {
            image.close()
        }
        // Any missing tag leaves its value at 0, since each getAttribute call falls back to its
        // second argument.
        var aperture = 0.0
        var expTime = 0.0
        var iso = 0.0
        var degree = 0
        var camBitmap: Bitmap? = null
        try {
            val exif = ExifInterface(mediaFile.absolutePath)
            aperture = exif.getAttributeDouble(ExifInterface.TAG_F_NUMBER, 0.0)
            expTime = exif.getAttributeDouble(ExifInterface.TAG_EXPOSURE_TIME, 0.0)
            iso = exif.getAttributeDouble(ExifInterface.TAG_ISO_SPEED_RATINGS, 0.0)
            // Undefined orientation is only logged, and mirrored or other values fall to else;
            // both leave degree at 0.
            when (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)) {
                0 -> Logger2.info("EXIF: orientation undefined!", null)
                ExifInterface.ORIENTATION_NORMAL -> degree = 0
                ExifInterface.ORIENTATION_ROTATE_90 -> degree = 90
                ExifInterface.ORIENTATION_ROTATE_180 -> degree = 180
                ExifInterface.ORIENTATION_ROTATE_270 -> degree = 270
                else -> Unit
            }
            val rotateMatrix = Matrix()
            val display = (fragment.requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
            display.rotation
            // createBitmap applies this rotation, so a 4000x3000 frame tagged ROTATE_90 comes out
            // as a 3000x4000 upright bitmap.
            rotateMatrix.postRotate(degree.toFloat())
            val origCamBitmap = BitmapFactory.decodeFile(mediaFile.absolutePath)
            camBitmap = Bitmap.createBitmap(origCamBitmap, 0, 0,
                    origCamBitmap.width, origCamBitmap.height, rotateMatrix, true)
        } catch (e: Exception) {
            Logger2.error("Error reading EXIF data: ", e)
            fragment.requireActivity().setResult(-99, null)
            fragment.requireActivity().finish()
            return
        } finally {
            // Deleted whether decoding worked or not; after this only the in-memory bitmap is
            // used.
            mediaFile.delete()
        }
        try {
		    // computeEv gets the exposure time wrapped in MercatorProjection, and toStop turns the
		    // result into a stop whose value is sent as "ev".
		    val ev = ExposureValueDefault.INSTANCE.toStop(
				    ExposureValues.computeEv(aperture, MercatorProjection(expTime), iso)
		    )
            val data = Intent()
            data.putExtra("ev", ev!!.value)
            data.putExtra("aperture", aperture)
            data.putExtra("exptime", expTime)
            data.putExtra("iso", iso)
            // Larger bitmaps are scaled by the square root of the pixel ratio, keeping the aspect
            // ratio: 4000x3000 is 12,000,000 pixels, the ratio is sqrt(150) ≈ 12.25, giving
            // 326x244 = 79,544 pixels. At or under 80,000 the bitmap is sent unchanged.
            val scaledBitmapTargetPixels = 80000
            val mask = camBitmap!!.width * camBitmap.height
            var resizedBitmap: Bitmap = camBitmap
            if (mask > scaledBitmapTargetPixels) {
                val scaleRatio = Math.sqrt(mask / scaledBitmapTargetPixels.toDouble())
                resizedBitmap = Bitmap.createScaledBitmap(camBitmap,
                        (camBitmap.width / scaleRatio).toInt(),
                        (camBitmap.height / scaleRatio).toInt(), true)
            }
            data.putExtra("bitmap", resizedBitmap)
            Logger2.info("EXIF: aperture=" + aperture + ", expTime=" + expTime + ", iso=" + iso
								+ ", EV=" + ev + ", degree=" + degree, null)
            // Any exception while building the result, such as toStop returning null, skips this
            // and finishes with -99 instead.
            fragment.requireActivity().setResult(Activity.RESULT_OK, data)
            fragment.requireActivity().finish()
        } catch (e: Exception) {
            Logger2.error("Error converting EXIF data: ", e)
            fragment.requireActivity().setResult(-99, null)
            fragment.requireActivity().finish()
        }
    }

}
