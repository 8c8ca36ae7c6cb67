/*
 * Dialog action for LightSensorDialog, run with the MaterialDialog as its argument. Both kinds
 * stop the light sensor. Kind 0 also turns the dialog's pending reading into a whole exposure step
 * and hands it to the dialog's listener, which must be an ExposureStepCallback. That callback
 * either writes the step as an EV into the shared ExposureCalculator model, or stores it in
 * FlashExposure and refreshes a FlashManualFragment.
 */
package zenrazo;

import kotlin.jvm.internal.Intrinsics;
import common.ExposureHost;
import com.afollestad.materialdialogs.MaterialDialog;
import exposure.ExposureStepCallback;
import app.exposure3.ExposureCalculator;
import exposuremodel.ExposureModel;
import exposuremodel.ExposureSetting;
import exposuremodel.ExposureValue;
import exposuremodel.ExposureValueType;
import exposuremodel.FlashExposure;
import app.camera.flash.FlashManualFragment;
import functions.UnaryFunction;
import lambdas.LambdaBase;
import kotlin.Unit;
import app.nearby.ui.LightSensorController;

public final class ExposureStepAction extends LambdaBase implements UnaryFunction {
    public final int kind;
    public final LightSensorDialog $fragment;

    public ExposureStepAction(LightSensorDialog receiver$0, int kind) {
        super(1);
        this.kind = kind;
        this.$fragment = receiver$0;
    }

    public final void invoke(MaterialDialog it) {
        switch (this.kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(it, "<anonymous parameter 0>");
                LightSensorController controller = this.$fragment.getLightSensor();
                if (controller != null) {
                    controller.stopListening();
                }
                // With no pending reading nothing is delivered, though the sensor is still
                // stopped.
                Number lightReading = this.$fragment.pendingValue;
                if (lightReading != null) {
                    // Whole exposure steps of the reading: log2(reading / 2.5)
                    int exposureStep = (int) Math.round(Math.log(((double) lightReading.floatValue()) / 2.5d) / Math.log(2.0d));
                    ExposureStepListener listener = this.$fragment.listener;
                    if (listener != null) {
                        // Example: a reading of 40 gives 40 / 2.5 = 16 and log2 = 4, so 4 steps; 3
                        // gives log2 of 1.2 ≈ 0.26, which rounds to 0. A reading of 0 or below
                        // also ends as 0, since Math.round yields 0 for NaN and the int cast of
                        // Long.MIN_VALUE is 0.
                        double steps = exposureStep;
                        // A listener of any other class throws ClassCastException here.
                        ExposureStepCallback callback = (ExposureStepCallback) listener;
                        ExposureHost target = callback.target;
                        switch (callback.kind) {
                            case 0: {
                                ExposureModel model = ExposureCalculator.model;
                                model.exposureValue.setValue((ExposureValue) ExposureValueType.EV.of(steps));
                                ExposureSetting setting = model.exposureValue;
                                setting.setApertureLocked(false);
                                setting.setShutterLocked(false);
                                setting.setIsoLocked(false);
                                // EV becomes the only locked value; aperture, shutter and ISO are
                                // all unlocked.
                                setting.setEvLocked(true);
                                break;
                            }
                            default: {
                                // In this branch the callback's target must be a
                                // FlashManualFragment. It is redrawn after the shared
                                // FlashExposure steps change.
                                FlashManualFragment fragment = (FlashManualFragment) target;
                                FlashExposure.INSTANCE.setSteps(steps);
                                fragment.updateDisplay();
                                break;
                            }
                        }
                    }
                }
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(it, "<anonymous parameter 0>");
                LightSensorController controller = this.$fragment.getLightSensor();
                if (controller != null) {
                    controller.stopListening();
                }
                return;
            }
        }
    }

    @Override
    public final Object invoke(Object o) {
        Unit result = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                // The argument must be an AlertDialogBuilder or the cast throws. Both kinds return
                // the shared Unit.
                invoke((MaterialDialog) o);
                return result;
            default:
                invoke((MaterialDialog) o);
                return result;
        }
    }
}
