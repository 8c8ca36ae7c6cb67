/*
 * Reacts to camera2 device state changes for the owning ZenrazoFragment. When the device opens, it
 * stores the device and sizes the TextureView's buffer to the fragment's preview size. It then
 * builds a preview request aimed at that surface and asks for a capture session over the preview
 * surface, plus the image reader's surface when one exists; CaptureSessionCallback finishes the
 * setup. Disconnect and error both free the fragment's open/close lock, close the device and clear
 * the fragment's reference, and an error also finishes the host activity.
 */
package zenrazo;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.media.ImageReader;
import android.view.Surface;
import android.view.TextureView;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import logging.Logger2;

public final class CameraDeviceCallback extends CameraDevice.StateCallback {
    public final ZenrazoFragment this$0;

    public CameraDeviceCallback(ZenrazoFragment receiver$0) {
        this.this$0 = receiver$0;
    }

    @Override
    public final void onOpened(CameraDevice cameraDevice) {
        Surface readerSurface;
        Intrinsics.checkNotNullParameter(cameraDevice, "cameraDevice");
        // The lock is freed before any setup, so it is released even when building the session
        // below throws.
        this.this$0.cameraOpenCloseLock.release();
        this.this$0.cameraDevice = cameraDevice;
        this.this$0.getClass();
        try {
            TextureView textureView = this.this$0.textureView;
            if (textureView == null) {
                // An unset textureView throws UninitializedPropertyAccessException, which the
                // CameraAccessException handler below does not catch.
                Intrinsics.throwUninitializedPropertyAccessException("textureView");
                throw null;
            }
            SurfaceTexture surfaceTexture = textureView.getSurfaceTexture();
            if (surfaceTexture != null) {
                surfaceTexture.setDefaultBufferSize(this.this$0.previewSize.getWidth(), this.this$0.previewSize.getHeight());
            }
            Surface previewSurface = new Surface(surfaceTexture);
            CameraDevice it = this.this$0.cameraDevice;
            Intrinsics.checkNotNull(it);
            // Template 1 is CameraDevice.TEMPLATE_PREVIEW. The builder is stored on the fragment
            // so that later focus and capture steps change the same request.
            CaptureRequest.Builder previewRequestBuilder = it.createCaptureRequest(1);
            this.this$0.previewRequestBuilder = previewRequestBuilder;
            previewRequestBuilder.addTarget(previewSurface);
            CameraDevice cameraDevice2 = this.this$0.cameraDevice;
            if (cameraDevice2 != null) {
                Surface[] surfaceArr = new Surface[2];
                surfaceArr[0] = previewSurface;
                ImageReader imageReader = this.this$0.imageReader;
                if (imageReader != null) {
                    readerSurface = imageReader.getSurface();
                } else {
                    readerSurface = null;
                }
                // With no image reader this slot stays null and filterNotNull drops it, so the
                // session gets one or two outputs.
                surfaceArr[1] = readerSurface;
                // A null handler makes the session callbacks run on the calling thread's looper.
                cameraDevice2.createCaptureSession(ArraysKt.filterNotNull(surfaceArr), new CaptureSessionCallback(this.this$0, previewRequestBuilder), null);
            }
        } catch (CameraAccessException e) {
            if (Logger2.level() > 0) {
                Logger2.warn("Exception in createCameraPreviewSession", e);
            }
        }
    }

    @Override
    public final void onDisconnected(CameraDevice cameraDevice) {
        Intrinsics.checkNotNullParameter(cameraDevice, "cameraDevice");
        this.this$0.cameraOpenCloseLock.release();
        cameraDevice.close();
        this.this$0.cameraDevice = null;
    }

    @Override
    public final void onError(CameraDevice cameraDevice, int error) {
        Intrinsics.checkNotNullParameter(cameraDevice, "cameraDevice");
        // The error code is not inspected. Every error is handled as a disconnect, and the
        // activity is then finished if the fragment is still attached.
        onDisconnected(cameraDevice);
        Activity activity = this.this$0.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
