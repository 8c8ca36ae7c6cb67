/*
 * Handles clicks for two buttons on ZenrazoActivity, which uses the older android.hardware.Camera
 * API through its CameraPreview. Kind 0 takes a picture: it turns the shutter sound on, then
 * starts autofocus with a ShutterAutoFocusCallback. Once focus reports, that callback takes the
 * picture with the shutter sound callback and a PhotoCallback. Any other kind cancels, returning
 * result code 0 and finishing the activity.
 */
package zenrazo;

import android.hardware.Camera;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.drarozo.android.fw.zenrazo.CameraPreview;
import com.drarozo.fotoapp.R;
import com.drarozo.fotoapp.zenrazo.ZenrazoActivity;

import kotlin.jvm.internal.Intrinsics;
import app.ui.UiUtils;
import logging.Logger2;
import app.shutter.ShutterSoundCallback;

public final class CaptureClickListener implements View.OnClickListener {
    public final int kind;
    public final ZenrazoActivity this$0;

    public CaptureClickListener(ZenrazoActivity receiver$0, int kind) {
        this.kind = kind;
        this.this$0 = receiver$0;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0: {
                ZenrazoActivity.Companion companion = ZenrazoActivity.Companion;
                CameraPreview cameraPreview = this.this$0.cameraPreview;
                // Clicks are ignored until the preview holds an open camera.
                if (cameraPreview != null && cameraPreview.getCamera() != null) {
                    try {
                        CameraPreview it = this.this$0.cameraPreview;
                        if (it != null) {
                            Camera camera = it.getCamera();
                            if (camera != null) {
                                camera.enableShutterSound(true);
                            }
                        }
                    } catch (Exception e) {
                        if (Logger2.level() > 0) {
                            Logger2.debug("Can't enable Shutter Sound", e);
                        }
                    }
                    ShutterSoundCallback shutterCallback = new ShutterSoundCallback(this.this$0, 1);
                    PhotoCallback pictureCallback = new PhotoCallback(this.this$0, this.this$0);
                    try {
                        CameraPreview it2 = this.this$0.cameraPreview;
                        if (it2 != null) {
                            Camera camera2 = it2.getCamera();
                            if (camera2 != null) {
                                camera2.autoFocus(new ShutterAutoFocusCallback(this.this$0, shutterCallback, pictureCallback));
                            }
                        }
                    } catch (Exception e2) {
                        UiUtils.showToast(this.this$0.getApplicationContext(), R.string.msg_zenrazo_camera_failed);
                        Tracker tracker = this.this$0.tracker;
                        if (tracker != null) {
                            tracker.send(new HitBuilders.EventBuilder().setCategory(this.this$0.getString(R.string.event_cat_Error)).setAction(this.this$0.getString(R.string.event_action_take_picture)).setLabel(this.this$0.getString(R.string.event_label_Zenrazo)).build());
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("tracker");
                            throw null;
                        }
                    }
                }
                return;
            }
            default: {
                ZenrazoActivity.Companion companion = ZenrazoActivity.Companion;
                // 0 is Activity.RESULT_CANCELED, and no result data is sent back.
                this.this$0.setResult(0, null);
                this.this$0.finish();
                return;
            }
        }
    }
}
