/*
 * Completes the camera2 preview setup once the capture session exists. It stores the session on
 * the fragment and switches the preview builder to continuous autofocus with auto-flash off. The
 * built request is kept in the fragment's previewRequest and started repeating, with results going
 * to the fragment's captureCallback on its background handler. A failed configuration only shows a
 * toast.
 */
package zenrazo;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

import com.drarozo.fotoapp.R;

import kotlin.jvm.internal.Intrinsics;
import app.ui.UiUtils;
import logging.Logger2;

public final class CaptureSessionCallback extends CameraCaptureSession.StateCallback {
    public final ZenrazoFragment this$0;
    public final CaptureRequest.Builder builder;

    public CaptureSessionCallback(ZenrazoFragment receiver$0, CaptureRequest.Builder builder) {
        this.this$0 = receiver$0;
        this.builder = builder;
    }

    @Override
    public final void onConfigured(CameraCaptureSession cameraCaptureSession) {
        CaptureRequest previewRequest;
        Intrinsics.checkNotNullParameter(cameraCaptureSession, "cameraCaptureSession");
        // If the device was closed while the session was being configured, the session is neither
        // stored nor used.
        if (this.this$0.cameraDevice != null) {
            this.this$0.captureSession = cameraCaptureSession;
            try {
                // AF mode 4 is CONTROL_AF_MODE_CONTINUOUS_PICTURE.
                builder.set(CaptureRequest.CONTROL_AF_MODE, Integer.valueOf(4));
                this.this$0.setAutoFlash(builder, false);
                this.this$0.previewRequest = previewRequest = builder.build();
                cameraCaptureSession = this.this$0.captureSession;
                if (cameraCaptureSession != null) {
                    cameraCaptureSession.setRepeatingRequest(previewRequest, this.this$0.captureCallback, this.this$0.backgroundHandler);
                }
            } catch (CameraAccessException e) {
                if (Logger2.level() > 0) {
                    Logger2.warn("Exception in createCameraPreviewSession", e);
                }
            }
        }
    }

    @Override
    public final void onConfigureFailed(CameraCaptureSession session) {
        Intrinsics.checkNotNullParameter(session, "session");
        Context context = this.this$0.getContext();
        // Throws if the fragment is no longer attached to a context.
        Intrinsics.checkNotNull(context);
        UiUtils.showToast(context, R.string.msg_zenrazo_camera_failed);
    }
}
