/*
 * Handles two buttons on ZenrazoFragment. Kind 0 starts the camera2 still-capture sequence by
 * locking focus, and CaptureCallback carries it on from the results. Any other kind cancels by
 * finishing the host activity with result code 0.
 */
package zenrazo;

import android.app.Activity;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import logging.Logger2;

public final class FocusClickListener implements View.OnClickListener {
    public final int kind;
    public final ZenrazoFragment this$0;

    public FocusClickListener(ZenrazoFragment receiver$0, int kind) {
        this.kind = kind;
        this.this$0 = receiver$0;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                ZenrazoFragment.Companion companion = ZenrazoFragment.Companion;
                CaptureRequest.Builder builder = this.this$0.previewRequestBuilder;
                // Nothing happens before the preview builder exists.
                if (builder != null) {
                    try {
                        // Trigger 1 is CONTROL_AF_TRIGGER_START. State is set before the capture
                        // is sent so that its results are handled as STATE_WAITING_LOCK.
                        builder.set(CaptureRequest.CONTROL_AF_TRIGGER, Integer.valueOf(1));
                        this.this$0.state = ZenrazoFragment.STATE_WAITING_LOCK;
                        CameraCaptureSession cameraCaptureSession = this.this$0.captureSession;
                        if (cameraCaptureSession != null) {
                            cameraCaptureSession.capture(builder.build(), this.this$0.captureCallback, this.this$0.backgroundHandler);
                        }
                    } catch (CameraAccessException e) {
                        if (Logger2.level() > 0) {
                            Logger2.warn("Exception in lockFocus", e);
                        }
                    }
                }
                return;
            }
            default: {
                ZenrazoFragment.Companion companion = ZenrazoFragment.Companion;
                // requireActivity throws IllegalStateException when the fragment is detached.
                Activity activity = this.this$0.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                activity.setResult(0, null);
                activity.finish();
                return;
            }
        }
    }
}
