/*
 * Takes a picture with the legacy Camera API once autofocus reports. It uses the activity's
 * current camera, the given shutter callback and a PhotoCallback for the JPEG data, and ignores
 * repeated autofocus reports.
 */
package zenrazo;

import android.hardware.Camera;

import com.drarozo.android.fw.zenrazo.CameraPreview;
import com.drarozo.fotoapp.R;
import com.drarozo.fotoapp.zenrazo.ZenrazoActivity;

import kotlin.jvm.internal.Intrinsics;
import app.ui.UiUtils;
import app.shutter.ShutterSoundCallback;

public final class ShutterAutoFocusCallback implements Camera.AutoFocusCallback {
    public final ZenrazoActivity activity;
    // Set on the first autofocus callback so the picture is taken only once
    public boolean focused;
    public final PhotoCallback pictureCallback;
    public final Camera.ShutterCallback shutterCallback;

    public ShutterAutoFocusCallback(ZenrazoActivity activity, ShutterSoundCallback shutterCallback, PhotoCallback pictureCallback) {
        this.activity = activity;
        this.shutterCallback = shutterCallback;
        this.pictureCallback = pictureCallback;
    }

    @Override
    public final void onAutoFocus(boolean success, Camera camera) {
        Intrinsics.checkNotNullParameter(camera, "camera");
        // The success flag is not checked, so a picture is taken even when focus failed.
        if (!this.focused) {
            this.focused = true;
            try {
                CameraPreview cameraPreview = this.activity.cameraPreview;
                if (cameraPreview != null) {
                    Camera camera2 = cameraPreview.getCamera();
                    if (camera2 != null) {
                        // No raw image callback is passed; only the shutter and JPEG callbacks are
                        // given.
                        camera2.takePicture(this.shutterCallback, null, this.pictureCallback);
                    }
                }
            } catch (RuntimeException e) {
                UiUtils.showToast(this.activity.getApplicationContext(), R.string.msg_zenrazo_camera_failed);
            }
        }
    }
}
