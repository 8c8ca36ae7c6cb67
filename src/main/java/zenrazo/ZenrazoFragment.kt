/*
 * Shows a Camera2 preview of the first camera that is not front-facing and has a stream
 * configuration map, and captures a still JPEG into an ImageReader. onResume starts a background
 * HandlerThread. Once the TextureView is available, configureTransformAndSetUp checks the camera
 * permission, picks sizes and the camera in setUpCameraOutputs, sets the view transform and opens
 * the camera. onPause closes session, device and reader under cameraOpenCloseLock and then stops
 * the thread. Many fields are public @JvmField, and the callback objects (CameraDeviceCallback,
 * PhotoImageListener, CaptureCallback, SurfaceTextureCallback, FocusClickListener) are all
 * constructed with this fragment, so its state is shared with them.
 */
package zenrazo

import android.Manifest
import android.annotation.TargetApi
import android.content.Context
import android.content.res.Configuration
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.media.ImageReader
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.util.Size
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import com.drarozo.fotoapp.R
import com.drarozo.fotoapp.zenrazo.AutoFitTextureView
import app.util2.SortComparator
import app.help3.HelpLinks
import app.help3.InfoButtonHelper
import app.help3.InfoDialogController
import logging.Logger2
import permissions.PermissionHelper
import app.ui.UiUtils
import java.util.Collections
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class ZenrazoFragment : Fragment() {
    /**
     * Holds the single CAMERA permission; configureTransformAndSetUp checks it before any camera
     * call, and onRequestPermissionsResult forwards results to it.
     */
    private val permissionHelper = PermissionHelper(Manifest.permission.CAMERA)
    private val surfaceListener = SurfaceTextureCallback(this)
    /**
     * Assigned only by setUpCameraOutputs when a usable camera is found;
     * configureTransformAndSetUp checks isInitialized and stops if it is unset.
     */
    private lateinit var cameraId: String
    lateinit var textureView: AutoFitTextureView
    @JvmField var captureSession: CameraCaptureSession? = null
    @JvmField var cameraDevice: CameraDevice? = null
    /**
     * Set in setUpCameraOutputs; configureTransform returns early until it is initialized, because
     * the transform is computed from it.
     */
    lateinit var previewSize: Size
    /**
     * Created in onResume and stopped in onPause; backgroundHandler runs on its looper and is
     * passed to openCamera and to the ImageReader listener.
     */
    private var backgroundThread: HandlerThread? = null
    @JvmField var backgroundHandler: Handler? = null
    @JvmField var imageReader: ImageReader? = null
    @JvmField var previewRequestBuilder: CaptureRequest.Builder? = null
    @JvmField var previewRequest: CaptureRequest? = null
    @JvmField var state = 0
    private var flashSupported = false
    private var sensorOrientation = 0
    private val stateCallback = CameraDeviceCallback(this)
    private val imageAvailableListener = PhotoImageListener(this)
    /**
     * One permit guards the camera device: onPause takes it before closing, and
     * configureTransformAndSetUp takes it before openCamera.
     */
    @JvmField val cameraOpenCloseLock = Semaphore(1)
    @JvmField val captureCallback = CaptureCallback(this, 0)

    companion object {
        // Display rotation constants mapped to degrees, used by captureStillPicture to compute
        // JPEG_ORIENTATION.
        val ORIENTATIONS = SparseIntArray().apply {
            append(Surface.ROTATION_0, 90)
            append(Surface.ROTATION_90, 0)
            append(Surface.ROTATION_180, 270)
            append(Surface.ROTATION_270, 180)
        }
        const val STATE_PREVIEW = 1
        const val STATE_WAITING_LOCK = 2
        const val STATE_WAITING_PRECAPTURE = 3
        const val STATE_WAITING_NON_PRECAPTURE = 4
        const val STATE_PICTURE_TAKEN = 5
        // Caps on the preview size limit in setUpCameraOutputs, applied on top of the display
        // size.
        const val MAX_PREVIEW_WIDTH = 1920
        const val MAX_PREVIEW_HEIGHT = 1080

        @JvmStatic
        fun captureStillPicture(fragment: ZenrazoFragment) {
            try {
                // Returns silently when the fragment is detached or the camera is not open;
                // onPause sets cameraDevice to null, so a call after pausing does nothing.
                if (fragment.activity == null || fragment.cameraDevice == null) return
                val rotation = fragment.requireActivity().windowManager.defaultDisplay.rotation
                // The JPEG orientation is (ORIENTATIONS[rotation] + sensorOrientation + 270) %
                // 360. At ROTATION_0 with a sensor orientation of 90 this is (90 + 90 + 270) % 360
                // = 90. The ImageReader surface is added as a target only if the reader exists.
                val builder = fragment.cameraDevice!!.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE).apply {
                    fragment.imageReader?.surface?.let { addTarget(it) }
                    set(
                        CaptureRequest.JPEG_ORIENTATION,
                        (ORIENTATIONS.get(rotation) + fragment.sensorOrientation + 270) % 360
                    )
                    set(
                        CaptureRequest.CONTROL_AF_MODE,
                        CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE
                    )
                }
                // When the camera has flash, the still shot sets auto exposure on and flash off;
                // otherwise the request is left unchanged.
                fragment.setAutoFlash(builder, false)
                val captureCallback = CaptureCallback(fragment, 1)
                // stopRepeating and abortCaptures end the preview stream and discard pending
                // requests before the single still capture is submitted; with no session nothing
                // is sent.
                fragment.captureSession?.apply {
                    stopRepeating()
                    abortCaptures()
                    capture(builder.build(), captureCallback, null)
                }
            } catch (e: CameraAccessException) {
                if (Logger2.level() > 0) Logger2.error("Exception in captureStillPicture", e)
            }
        }

        /** Picks a preview size with the aspect ratio of [aspectRatio] that fits within the maximum size. */
        private fun chooseOptimalSize(
            choices: Array<Size>,
            textureViewWidth: Int,
            textureViewHeight: Int,
            maxWidth: Int,
            maxHeight: Int,
            aspectRatio: Size
        ): Size {
            val w = aspectRatio.width
            val h = aspectRatio.height
            // A size fits when it is within the maxima and has exactly the given aspect ratio,
            // checked by cross-multiplying instead of dividing. With aspectRatio 4000x3000,
            // 1440x1080 passes (1080·4000 = 1440·3000) but 1920x1080 does not.
            val fitting = choices.filter { it.width <= maxWidth && it.height <= maxHeight && it.height * w == it.width * h }
            val bigEnough = fitting.filter { it.width >= textureViewWidth && it.height >= textureViewHeight }
            // Prefers the smallest fitting size at least as large as the view, then the largest
            // fitting size, and finally the first choice; areas use Long to avoid Int overflow.
            // For a 1000x700 view with 1440x1080 and 640x480 fitting, 1440x1080 is chosen.
            return bigEnough.minByOrNull { it.width.toLong() * it.height }
                ?: fitting.maxByOrNull { it.width.toLong() * it.height }
                ?: choices[0]
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_zenrazo2, container, false)

    override fun onPause() {
        try {
            // Closing happens under the lock so it cannot overlap an open in progress, and waiting
            // more than 2.5 s throws. Session, device and reader are closed in that order and set
            // to null so later calls see them as gone.
            cameraOpenCloseLock.tryAcquire(2500L, TimeUnit.MILLISECONDS).let { lock ->
                if (!lock) throw RuntimeException("Time out waiting to lock camera closing.")
            }
            captureSession?.close()
            captureSession = null
            cameraDevice?.close()
            cameraDevice = null
            imageReader?.close()
            imageReader = null
        } catch (e: InterruptedException) {
            throw RuntimeException("Interrupted while trying to lock camera closing.", e)
        } finally {
            cameraOpenCloseLock.release()
        }
        // quitSafely lets already queued messages run, and join waits for the thread to end before
        // handler and thread are dropped; an interrupt is only logged.
        backgroundThread?.quitSafely()
        try {
            backgroundThread?.join()
            backgroundThread = null
            backgroundHandler = null
        } catch (e: InterruptedException) {
            if (Logger2.level() > 0) Logger2.error("Exception in stopBackgroundThread", e)
        }
        super.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        permissionHelper.handleResult(requireActivity(), requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // The thread is started before setup because openCamera and the ImageReader listener both
        // receive backgroundHandler.
        backgroundThread = HandlerThread("CameraBackground").also { it.start() }
        backgroundHandler = backgroundThread?.looper?.let { Handler(it) }
        // If the surface already exists, setup runs now; otherwise surfaceListener is registered
        // for when the TextureView becomes available.
        if (textureView.isAvailable) {
            configureTransformAndSetUp(textureView.width, textureView.height)
        } else {
            textureView.surfaceTextureListener = surfaceListener
        }
    }

    fun configureTransformAndSetUp(width: Int, height: Int) {
        val activv = context
        // With no context the permission check is skipped; without the permission a request is
        // made and this setup call stops.
        if (activv != null && !PermissionHelper.hasPermissions(activv, permissionHelper.permissions)) {
            permissionHelper.requestPermissions(this, R.string.msg_permissions_camera_zenrazo)
            return
        }
        setUpCameraOutputs(width, height)
        // setUpCameraOutputs leaves cameraId unset when no suitable camera exists or an exception
        // occurred, so no transform is set and nothing is opened.
        if (!this::cameraId.isInitialized) return
        configureTransform(width, height)
        val manager = (activity?.getSystemService(Context.CAMERA_SERVICE)) as CameraManager?
        try {
            // The lock is taken here and released in this method only when opening fails.
            cameraOpenCloseLock.tryAcquire(2500L, TimeUnit.MILLISECONDS).let { success ->
                if (!success) throw RuntimeException("Time out waiting to lock camera opening.")
            }
            manager?.openCamera(cameraId, stateCallback, backgroundHandler)
        } catch (e: CameraAccessException) {
            if (Logger2.level() > 0) Logger2.error("Exception in openCamera", e)
            cameraOpenCloseLock.release()
        } catch (e: InterruptedException) {
            throw RuntimeException("Interrupted while trying to lock camera opening.", e)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The capture and cancel buttons get FocusClickListener with 0 and 1 respectively. The
        // capture button and the texture view are required and throw if absent; the cancel button
        // is optional.
        view.findViewById<View>(R.id.button_zenrazo_capture)!!.setOnClickListener(FocusClickListener(this, 0))
        textureView = view.findViewById<AutoFitTextureView>(R.id.texture)!!
        view.findViewById<Button>(R.id.button_zenrazo_cancel)?.setOnClickListener(FocusClickListener(this, 1))

        InfoButtonHelper.setupInfoButtonFromView(InfoDialogController.Companion, view, R.id.ImageButton_zenrazo_Info, R.string.infoText_zenrazo, HelpLinks.zenrazoLink, arrayOf())
    }

    fun shouldSwapDimensions(rotation: Int): Boolean =
        when (rotation) {
            // A swap is needed when display and sensor are a quarter turn apart: ROTATION_0 with a
            // sensor at 90 gives true, ROTATION_90 with a sensor at 90 gives false. Unknown
            // rotations are logged and treated as no swap.
            Surface.ROTATION_0, Surface.ROTATION_180 -> sensorOrientation == 90 || sensorOrientation == 270
            Surface.ROTATION_90, Surface.ROTATION_270 -> sensorOrientation == 0 || sensorOrientation == 180
            else -> { if (Logger2.level() > 0) Logger2.error("Display rotation is invalid: $rotation", null); false }
        }

    fun configureTransform(viewWidth: Int, viewHeight: Int) {
        activity ?: return
        if (!this::previewSize.isInitialized) return
        val rotation = requireActivity().windowManager.defaultDisplay.rotation
        val matrix = Matrix()
        val viewRect = RectF(0f, 0f, viewWidth.toFloat(), viewHeight.toFloat())
        // The buffer rectangle is the preview turned a quarter, so its width is
        // previewSize.height.
        val bufferRect = RectF(0f, 0f, previewSize.height.toFloat(), previewSize.width.toFloat())
        val centerX = viewRect.centerX()
        val centerY = viewRect.centerY()
        // For landscape rotations the view is mapped onto the centred buffer, scaled to cover the
        // view, then rotated by 90·(rotation−2): ROTATION_90 (1) gives −90 degrees and
        // ROTATION_270 (3) gives 90. A 2160x1620 view with a 1440x1080 preview scales by
        // max(1620/1080, 2160/1440) = 1.5.
        if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation) {
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY())
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL)
            val scale = Math.max(
                viewHeight.toFloat() / previewSize.height,
                viewWidth.toFloat() / previewSize.width
            )
            matrix.postScale(scale, scale, centerX, centerY)
            matrix.postRotate((90 * (rotation - 2)).toFloat(), centerX, centerY)
        } else if (Surface.ROTATION_180 == rotation) {
            // Upside-down portrait needs only a half turn, and ROTATION_0 keeps the identity
            // matrix.
            matrix.postRotate(180f, centerX, centerY)
        }
        textureView.setTransform(matrix)
    }

    fun setUpCameraOutputs(viewWidth: Int, viewHeight: Int) {
        val manager = requireActivity().getSystemService(Context.CAMERA_SERVICE) as CameraManager
        try {
            // Cameras are tried in the order cameraIdList returns them. Front-facing ones and ones
            // without a stream configuration map are skipped, and the loop stops at the first
            // camera that completes setup.
            for (id in manager.cameraIdList) {
                val characteristics = manager.getCameraCharacteristics(id)
                if (characteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT) continue
                val map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP) ?: continue
                // The JPEG size chosen by Collections.min with SortComparator(12) sets the
                // ImageReader buffer size and serves as the aspect ratio for the preview; the
                // reader holds at most one image.
                val largest = Collections.min(listOf(*map.getOutputSizes(ImageFormat.JPEG)), SortComparator(12))
                imageReader = ImageReader.newInstance(largest.width, largest.height, ImageFormat.JPEG, 1).apply {
                    setOnImageAvailableListener(imageAvailableListener, backgroundHandler)
                }
                val displayRotation = requireActivity().windowManager.defaultDisplay.rotation
                // sensorOrientation must be set before shouldSwapDimensions, which reads it.
                sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 0
                var swappedDimensions = shouldSwapDimensions(displayRotation)
                val displaySize = Point().also { requireActivity().windowManager.defaultDisplay.getSize(it) }
                // When swapped, view and display sizes are exchanged. For example, a 1080x2340
                // portrait display with a swap gives a limit of 2340x1080, which the caps reduce
                // to 1920x1080.
                val rotatedPreviewWidth = if (swappedDimensions) viewHeight else viewWidth
                val rotatedPreviewHeight = if (swappedDimensions) viewWidth else viewHeight
                var maxPreviewWidth = if (swappedDimensions) displaySize.y else displaySize.x
                var maxPreviewHeight = if (swappedDimensions) displaySize.x else displaySize.y
                if (maxPreviewWidth > MAX_PREVIEW_WIDTH) maxPreviewWidth = MAX_PREVIEW_WIDTH
                if (maxPreviewHeight > MAX_PREVIEW_HEIGHT) maxPreviewHeight = MAX_PREVIEW_HEIGHT
                previewSize = chooseOptimalSize(map.getOutputSizes(SurfaceTexture::class.java), rotatedPreviewWidth, rotatedPreviewHeight, maxPreviewWidth, maxPreviewHeight, largest)
                val orientation = resources.configuration.orientation
                // The view's aspect ratio follows the preview size, with width and height
                // exchanged in portrait.
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) textureView.setAspectRatio(previewSize.width, previewSize.height)
                else textureView.setAspectRatio(previewSize.height, previewSize.width)
                flashSupported = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true
                // cameraId is assigned last, so an exception earlier in the iteration leaves it
                // unset and configureTransformAndSetUp stops.
                cameraId = id
                break// Currently only using rear camera
            }
        } catch (e: CameraAccessException) {
            if (Logger2.level() > 0) Logger2.error("Exception in setUpCameraOutputs", e)
        } catch (e: NullPointerException) {
            if (Logger2.level() > 0) Logger2.error("Exception in setUpCameraOutputs", e)
            UiUtils.showToast(requireContext(), R.string.msg_zenrazo_camera_failed)
        }
    }

    /**
     * Does nothing when the camera has no flash. With useFlash false, auto exposure stays on but
     * the flash is switched off.
     */
    fun setAutoFlash(builder: CaptureRequest.Builder, useFlash: Boolean) {
        if (flashSupported) {
            if (useFlash) {
                builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH)
            } else {
                builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON)
                builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF)
            }
        }
    }

}
