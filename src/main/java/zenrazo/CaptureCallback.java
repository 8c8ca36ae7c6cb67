/*
 * Drives the fragment's still-capture sequence from camera2 capture results. Kind 0 feeds every
 * partial and complete result into processCaptureResult, which moves the fragment's shared state
 * field from waiting for the focus lock, through the auto-exposure precapture, to taking the
 * picture via ZenrazoFragment.captureStillPicture. Any other kind handles completion of the still
 * capture: it cancels the focus trigger, turns auto-flash off and restarts the repeating preview
 * with state reset to 0. FocusClickListener starts the sequence by setting STATE_WAITING_LOCK.
 */
package zenrazo;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

import kotlin.jvm.internal.Intrinsics;
import logging.Logger2;

public final class CaptureCallback extends CameraCaptureSession.CaptureCallback {
    /**
     * Selects which behavior the shared callback methods run: 0 for the preview state machine,
     * anything else for still-capture completion.
     */
    public final int kind;
    public final ZenrazoFragment this$0;

    public CaptureCallback(ZenrazoFragment receiver$0, int kind) {
        this.kind = kind;
        this.this$0 = receiver$0;
    }

    @Override
    public final void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request, CaptureResult partialResult) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(session, "session");
                Intrinsics.checkNotNullParameter(request, "request");
                Intrinsics.checkNotNullParameter(partialResult, "partialResult");
                processCaptureResult(partialResult);
                return;
            default:
                // Other kinds ignore partial results and leave them to the base class.
                super.onCaptureProgressed(session, request, partialResult);
                return;
        }
    }

    @Override
    public final void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(session, "session");
                Intrinsics.checkNotNullParameter(request, "request");
                Intrinsics.checkNotNullParameter(result, "result");
                if (Logger2.level() > 0) {
                    Logger2.debug("captureCallback.onCaptureCompleted: state=" + this.this$0.state + ", sensitivity=" + result.get(CaptureResult.SENSOR_SENSITIVITY) + ", expTime=" + result.get(CaptureResult.SENSOR_EXPOSURE_TIME) + ", aperture=" + result.get(CaptureResult.LENS_APERTURE), null);
                }
                processCaptureResult(result);
                return;
            default: {
                Intrinsics.checkNotNullParameter(session, "session");
                Intrinsics.checkNotNullParameter(request, "request");
                Intrinsics.checkNotNullParameter(result, "result");
                if (Logger2.level() > 0) {
                    Logger2.debug("Capture completed", null);
                }
                CaptureRequest.Builder builder = this.this$0.previewRequestBuilder;
                if (builder != null) {
                    // Unlock the focus and go back to the preview
                    try {
                        // Trigger 2 is CONTROL_AF_TRIGGER_CANCEL. It is sent as a single capture
                        // so the lens leaves its locked position before the preview resumes.
                        builder.set(CaptureRequest.CONTROL_AF_TRIGGER, Integer.valueOf(2));
                        this.this$0.setAutoFlash(builder, false);
                        CameraCaptureSession cameraCaptureSession = this.this$0.captureSession;
                        if (cameraCaptureSession != null) {
                            cameraCaptureSession.capture(builder.build(), this.this$0.captureCallback, this.this$0.backgroundHandler);
                        }
                        // State goes back to 0 before the repeating preview starts, so
                        // processCaptureResult ignores the preview results that follow.
                        this.this$0.state = 0;
                        CameraCaptureSession previewSession = this.this$0.captureSession;
                        if (previewSession != null) {
                            // Reuses the preview request built in
                            // CaptureSessionCallback.onConfigured, not the builder changed above.
                            previewSession.setRepeatingRequest(this.this$0.previewRequest, this.this$0.captureCallback, this.this$0.backgroundHandler);
                        }
                    } catch (CameraAccessException e) {
                        if (Logger2.level() > 0) {
                            Logger2.warn("Exception in unlockFocus", e);
                        }
                    } catch (Exception e) {
                        if (Logger2.level() > 0) {
                            Logger2.warn("Exception in unlockFocus", e);
                        }
                    }
                }
                return;
            }
        }
    }

    public final void processCaptureResult(CaptureResult result) {
        Integer afState;
        if (Logger2.level() > 0) {
            Logger2.debug("captureCallback.process: state=" + this.this$0.state + ", sensitivity=" + result.get(CaptureResult.SENSOR_SENSITIVITY) + ", expTime=" + result.get(CaptureResult.SENSOR_EXPOSURE_TIME) + ", aperture=" + result.get(CaptureResult.LENS_APERTURE), null);
        }
        int it = this.this$0.state;
        ZenrazoFragment.Companion companion = ZenrazoFragment.Companion;
        // State 0 is plain preview. Any state not tested below, such as STATE_PICTURE_TAKEN, also
        // leaves the result unused.
        if (it != 0) {
            CameraCaptureSession cameraCaptureSession;
            CaptureRequest.Builder builder2;
            CameraAccessException e;
            if (it == ZenrazoFragment.STATE_WAITING_LOCK) {
                afState = result.get(CaptureResult.CONTROL_AF_STATE);
                // A device that reports no AF state cannot lock focus, so the picture is taken at
                // once. State is left at STATE_WAITING_LOCK here.
                if (afState == null) {
                    ZenrazoFragment.captureStillPicture(this.this$0);
                    return;
                } else if (afState.intValue() == 4 || afState.intValue() == 5) {
                    Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
                    // AE state 2 is CONVERGED: when exposure has already settled, or is not
                    // reported, no precapture is needed.
                    if (aeState == null || aeState.intValue() == 2) {
                        this.this$0.state = ZenrazoFragment.STATE_PICTURE_TAKEN;
                        ZenrazoFragment.captureStillPicture(this.this$0);
                        return;
                    }
                    builder2 = this.this$0.previewRequestBuilder;
                    if (builder2 != null) {
                        try {
                            // Trigger 1 starts the AE precapture metering. State is set before the
                            // capture so that its results are read as STATE_WAITING_PRECAPTURE.
                            builder2.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, Integer.valueOf(1));
                            this.this$0.state = ZenrazoFragment.STATE_WAITING_PRECAPTURE;
                            cameraCaptureSession = this.this$0.captureSession;
                            if (cameraCaptureSession != null) {
                                cameraCaptureSession.capture(builder2.build(), this.this$0.captureCallback, this.this$0.backgroundHandler);
                            }
                        } catch (CameraAccessException e2) {
                            e = e2;
                            if (Logger2.level() > 0) {
                                Logger2.warn("Exception in runPrecaptureSequence", e);
                            }
                        }
                    }
                }
            } else if (it == ZenrazoFragment.STATE_WAITING_PRECAPTURE) {
                Integer aeState2 = result.get(CaptureResult.CONTROL_AE_STATE);
                // AE states 5 and 4 are PRECAPTURE and FLASH_REQUIRED, which show that the
                // precapture has begun; the next step waits for it to end.
                if (aeState2 == null || aeState2.intValue() == 5 || aeState2.intValue() == 4) {
                    this.this$0.state = ZenrazoFragment.STATE_WAITING_NON_PRECAPTURE;
                }
            } else if (it == ZenrazoFragment.STATE_WAITING_NON_PRECAPTURE) {
                Integer aeState3 = result.get(CaptureResult.CONTROL_AE_STATE);
                // Once AE leaves PRECAPTURE, or stops reporting, exposure is ready and the still
                // picture is taken.
                if (aeState3 == null || aeState3.intValue() != 5) {
                    this.this$0.state = ZenrazoFragment.STATE_PICTURE_TAKEN;
                    ZenrazoFragment.captureStillPicture(this.this$0);
                }
            }
        }
    }
}
