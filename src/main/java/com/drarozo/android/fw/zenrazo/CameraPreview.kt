/*
 * A SurfaceView that opens the first back-facing camera while it is constructed. It then sets the
 * display orientation and applies focus, metering, JPEG quality, smallest picture size, exposure
 * and flash settings. The surface callbacks drive the preview: surfaceCreated attaches the holder,
 * starts the preview and triggers autofocus, surfaceChanged restarts it on the stored holder, and
 * surfaceDestroyed releases the camera. The camera field is shared by all of these; when no back
 * camera exists, the holder callback is never registered.
 */
package com.drarozo.android.fw.zenrazo

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.hardware.Camera
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.WindowManager
import app.camera3.AutoFocusListener
import app.camera3.CameraOrientationListener
import java.io.IOException
import logging.Logger2

internal class CameraPreview(context : Context) : SurfaceView(context), SurfaceHolder.Callback {
    /**
     * Null when no back-facing camera was found, after releaseCamera, or after a failed preview
     * setup in surfaceCreated.
     */
    var camera : Camera?
    var cameraId: Int? = null
        private set

    private var surfaceHolder: SurfaceHolder? = null

    private val autoFocusCallback = AutoFocusListener()

    /**
     * Filled from the opened camera's parameters and stays empty when no camera was opened;
     * setCameraMode picks the picture size from it.
     */
    var mPictureSizeList : List<Camera.Size> = emptyList<Camera.Size>()

    var mPreviewSizeList : List<Camera.Size> = emptyList<Camera.Size>()

    init {
        camera = null
        val cameraCount: Int
        val cameraInfo = Camera.CameraInfo()
        cameraCount = Camera.getNumberOfCameras()
        // Stops at the first back-facing camera; with zero cameras the range 0..-1 is empty and
        // camera stays null.
        cameraIdLoop@ for (i in 0..cameraCount - 1) {
            Camera.getCameraInfo(i, cameraInfo)
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                camera = Camera.open(i)
                cameraId = i
                if (Logger2.level() > 0)
                    Logger2.debug("Open Camera id=" + i, null)
                break@cameraIdLoop
            }
        }
        // The callback, size lists, orientation and settings are set up only when a camera was
        // opened.
        if (camera != null) {
            surfaceHolder = holder
            surfaceHolder?.addCallback(this)
            surfaceHolder?.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)
            val cameraParams = camera!!.getParameters()
            mPreviewSizeList = cameraParams.supportedPreviewSizes
            mPictureSizeList = cameraParams.supportedPictureSizes

            val currentOrientation = getContext().getResources().getConfiguration().orientation

            cameraId?.let { id ->
                var degrees = 0
                val rotation = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.rotation
                when (rotation) {
                    Surface.ROTATION_0 -> degrees = 0
                    Surface.ROTATION_90 -> degrees = 90
                    Surface.ROTATION_180 -> degrees = 180
                    Surface.ROTATION_270 -> degrees = 270
                }

                val info = Camera.CameraInfo()
                Camera.getCameraInfo(id, info)

                var resultAngle = 0
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    // Example: sensor at 270 with display at 90 gives (270 + 90) % 360 = 0, then
                    // (360 - 0) % 360 = 0 to undo mirroring.
                    resultAngle = (info.orientation + degrees) % 360
                    resultAngle = (360 - resultAngle) % 360// compensate the mirror
                } else {  // back-facing
                    // Example: sensor at 90 with display at 270 gives (90 - 270 + 360) % 360 =
                    // 180; adding 360 keeps the value non-negative before the modulo.
                    resultAngle = (info.orientation - degrees + 360) % 360
                }

                if (Logger2.level() > 0) {
                    Logger2.debug("configureOrientation: angle=" + degrees + ", resultAngle=" + resultAngle)
                }
                camera?.setDisplayOrientation(resultAngle)
            }
            // Runs after the size lists are filled, since the smallest picture size is chosen from
            // mPictureSizeList.
            setCameraMode(camera!!)
            CameraOrientationListener(context, this)
        }
    }

    @SuppressLint("NewApi")
    private fun setCameraMode(camera : Camera) {
        val parameters = camera.parameters

        val focusModes = parameters.supportedFocusModes
        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO))
            parameters.focusMode = Camera.Parameters.FOCUS_MODE_AUTO
        val maxNumMeteringAreas = parameters.maxNumMeteringAreas
        if (maxNumMeteringAreas > 0) {
            val meteringAreas = ArrayList<Camera.Area>()
            // Camera area coordinates span -1000..1000, so this is a centred square covering a
            // tenth of each axis; 1000 is the maximum weight.
            val areaRect1 = Rect(-100, -100, 100, 100)
            meteringAreas.add(Camera.Area(areaRect1, 1000))
            parameters.meteringAreas = meteringAreas
        }
        // Sets the raw jpeg-quality parameter, which uses a 1–100 scale.
        parameters["jpeg-quality"] = 70

        var smallest : Camera.Size? = null
        for (size in mPictureSizeList) {
            // Compares width only: given 640x480 and 320x240 the latter wins, and ties keep the
            // first size seen.
            if(smallest == null || size.width < smallest.width)
                smallest = size
        }
        if (smallest != null) {
            parameters.setPictureSize(smallest.width, smallest.height)
        }

        parameters.exposureCompensation = 0

        parameters.flashMode = Camera.Parameters.FLASH_MODE_OFF
        // The changes take effect only once the modified parameters object is written back here.
        camera.parameters = parameters
    }

    /**
     * Each step is guarded separately so a failing stopPreview still lets release run; nulling the
     * field makes later callbacks skip the camera.
     */
    fun releaseCamera() {
        try {
            camera?.stopPreview()
        } catch (ignored : Exception) {
        }

        try {
            camera?.release()
        } catch (ignored : Exception) {
        }

        camera = null
    }

    override fun surfaceChanged(holder : SurfaceHolder, format : Int, width : Int, height : Int) {
        // Checks the stored holder rather than the parameter and returns while it has no surface.
        if (this@CameraPreview.surfaceHolder?.getSurface() == null)
            return

        // The preview is stopped before the display is re-attached; an exception here, such as
        // when no preview was running, is ignored.
        try {
            camera?.stopPreview()
        } catch (ignored: Exception) {
        }

        try {
            camera?.setPreviewDisplay(this@CameraPreview.surfaceHolder)
            camera?.startPreview()
        } catch (e: Exception) {
            if (Logger2.level() > 0)
                Logger2.debug("Error starting camera preview: ", e)
        }

    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        try {
            if (camera != null) {
                camera!!.setPreviewDisplay(holder)
                camera!!.startPreview()
                // Autofocus results go to the shared AutoFocusListener.
                camera!!.autoFocus(autoFocusCallback)
            }
        } catch (e: IOException) {
            if (Logger2.level() > 0)
                Logger2.debug("Error setting camera preview", e)

            // Only an IOException leads here; the camera is released and cleared, so later
            // surfaceChanged calls do nothing.
            camera?.release()
            camera = null
        }

    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // Releasing here ties the camera's lifetime to the surface; nothing in this class reopens
        // it.
        releaseCamera()
    }

    companion object
}
