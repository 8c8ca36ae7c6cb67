/*
 * An editable number field bound to one EditText that edits a far distance on a DofController
 * (mode 2) or a height or width through a DepthOfFieldModel (modes 0 and 1). Typed text is parsed
 * with a comma accepted as the decimal point, converted to meters by UnitConverter and pushed into
 * the model. Model notifications arrive through update(), which writes the computed value back
 * with updateText. Changes from a ChangeNotifier lead to checkUnitChanged. The apply methods are
 * synchronized on the instance, and each one clears the pending text after it is handled.
 */
package app.measure;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.camera.ChangeNotifier;
import app.camera.ModePair;
import app.camera.ParameterType;
import app.camera.ResultType;
import app.camera.UnitConverter;

import com.drarozo.fotoapp.R;

import app.exposure.ExposureDisplayBase;
import app.exposure.FocusSeekBarBinder;

import java.util.Observable;

import app.textsearch.StringUtils;

import app.ui.UiUtils;

import app.exposure3.DepthOfFieldModel;

import app.dof2.DofController;
import app.dof2.DofHost;

import kotlin.jvm.internal.Intrinsics;

public final class FarDistanceEditText extends ExposureDisplayBase {

    /**
     * Holds a DofHost in mode 2 and a DepthOfFieldModel in modes 0 and 1; the casts in every
     * method rely on mode matching the object stored here.
     */
    public final Object target;
    public final ResultType dataContext;
    public final String tag;
    /**
     * Re-entry guard for update(): while one notification is being handled, further ones are
     * dropped.
     */
    public boolean updating;
    /**
     * 0 selects height, 1 selects width, and any other value selects the far distance.
     */
    public final int mode;

    /**
     * Always builds the far-distance variant (mode 2) and binds the fixed editText_distanceFar
     * view.
     */
    public FarDistanceEditText(
            FragmentActivity fragmentActivity,
            View view,
            DofHost dofHost,
            ResultType resultType) {
        super(fragmentActivity, dofHost);
        this.mode = 2;
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(resultType, "myDofContext");
        this.target = dofHost;
        this.dataContext = resultType;
        this.tag = "FarDistanceEditText";
        bindEditText(view, R.id.editText_distanceFar);
    }

    /**
     * i is the id of the EditText to bind, and i2 is stored as the mode. A value of 1 gives the
     * width setup and any other value the height setup; only the log tag differs between the two
     * branches.
     */
    public FarDistanceEditText(
            FragmentActivity fragmentActivity,
            View view,
            DepthOfFieldModel depthOfFieldModel,
            int i,
            ResultType resultType,
            int i2) {
        super(fragmentActivity, depthOfFieldModel);
        this.mode = i2;
        if (i2 != 1) {
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(resultType, "myDataContext");
            this.target = depthOfFieldModel;
            this.dataContext = resultType;
            this.tag = "HeightEditText";
            bindEditText(view, i);
            return;
        }
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(resultType, "myDataContext");
        this.target = depthOfFieldModel;
        this.dataContext = resultType;
        this.tag = "WidthEditText";
        bindEditText(view, i);
    }

    @Override
    public final synchronized void applyValue() {
        switch (mode) {
            case 0:
                applyHeightInput();
                break;
            case 1:
                applyWidthInput();
                break;
            default:
                applyFarInput();
                break;
        }
    }

    /**
     * Does nothing when the text is null or empty. Parse failures such as "abc" are caught by the
     * catch below and logged under the tag.
     */
    private synchronized void applyFarInput() {
        if (text != null && text.length() != 0) {
            try {
                double value = Double.parseDouble(StringUtils.replace(text, ',', '.'));
                Context context = this.appContext;
                ChangeNotifier.Companion.getClass();
                double metersFor = UnitConverter.toMetersFor(this.appContext, value);
                FocusSeekBarBinder.Companion.getClass();
                // Clamp out-of-range input and show the corrected value
                boolean clamped;
                if (metersFor > 1000.0d) {
                    UiUtils.showToast(context, R.string.msg_range_infinity);
                    metersFor = Double.POSITIVE_INFINITY;
                    clamped = true;
                } else if (metersFor < 0.1d) {
                    UiUtils.showToast(context, R.string.msg_range_exceeded);
                    metersFor = 0.1d;
                    clamped = true;
                } else {
                    clamped = false;
                }
                // A further lower bound comes from the controller's exposure field. With exposure
                // 2.0, an input of 0.05 m first becomes 0.1 and then 2.0.
                if (metersFor < ((DofController) (DofHost) target).exposure) {
                    metersFor = ((DofController) (DofHost) target).exposure;
                    clamped = true;
                }
                // The text is rewritten only when a clamp applied, so valid input stays exactly as
                // typed.
                if (clamped) {
                    updateText(metersFor);
                }
                ((DofController) (DofHost) target).setBlurScale(metersFor, dataContext);
            } catch (Exception e) {
                Log.w(this.tag, "processInput exception", e);
            }
            // The text is cleared after success and after failure alike, so the same text is not
            // applied again.
            this.text = null;
        }
    }

    private synchronized void applyHeightInput() {
        if (text != null && text.length() != 0) {
            try {
                double value = Double.parseDouble(StringUtils.replace(text, ',', '.'));
                ChangeNotifier.Companion.getClass();
                double metersFor = UnitConverter.toMetersFor(this.appContext, value);
                DepthOfFieldModel depthOfFieldModel = (DepthOfFieldModel) target;
                ResultType resultType = dataContext;
                depthOfFieldModel.getClass();
                Intrinsics.checkNotNullParameter(resultType, "myDataContext");
                // Height mode passes the sensor height in mm as the dimension that turns the
                // distance into a focus setting; width mode below passes widthMm instead.
                depthOfFieldModel.setFocusFromDistance(metersFor, resultType, depthOfFieldModel.camera.sensor.heightMm);
            } catch (Exception e) {
                Log.w(this.tag, "processInput exception", e);
            }
            this.text = null;
        }
    }

    private synchronized void applyWidthInput() {
        if (text != null && text.length() != 0) {
            try {
                double value = Double.parseDouble(StringUtils.replace(text, ',', '.'));
                ChangeNotifier.Companion.getClass();
                double metersFor = UnitConverter.toMetersFor(this.appContext, value);
                DepthOfFieldModel depthOfFieldModel = (DepthOfFieldModel) target;
                ResultType resultType = dataContext;
                depthOfFieldModel.getClass();
                Intrinsics.checkNotNullParameter(resultType, "myDataContext");
                depthOfFieldModel.setFocusFromDistance(metersFor, resultType, depthOfFieldModel.camera.sensor.widthMm);
            } catch (Exception e) {
                Log.w(this.tag, "processInput exception", e);
            }
            this.text = null;
        }
    }

    @Override
    public final double getValue() {
        switch (mode) {
            case 0:
                DepthOfFieldModel depthOfFieldModel = (DepthOfFieldModel) target;
                double d = depthOfFieldModel.getMeasure();
                return Math.tan(depthOfFieldModel.angleOfView((depthOfFieldModel.camera.sensor.heightMm) / 1000.0d) / 2.0d) * (2.0d * d);
            case 1:
                DepthOfFieldModel depthOfFieldModel2 = (DepthOfFieldModel) target;
                double d2 = depthOfFieldModel2.getMeasure();
                return Math.tan(depthOfFieldModel2.angleOfView((depthOfFieldModel2.camera.sensor.widthMm) / 1000.0d) / 2.0d) * (2.0d * d2);
            default:
                // In far mode the controller's blurScale is returned unchanged.
                return ((DofController) (DofHost) target).blurScale;
        }
    }

    @Override
    public final void refresh() {
        switch (mode) {
            case 0:
                super.refresh();
                break;
            case 1:
                super.refresh();
                break;
            default:
                super.refresh();
                break;
        }
    }

    @Override
    public final void unregister() {
        switch (mode) {
            case 0:
                super.unregister();
                return;
            case 1:
                super.unregister();
                return;
            default:
                super.unregister();
                return;
        }
    }

    @Override
    public final void update(Observable observable, Object data) {
        Intrinsics.checkNotNullParameter(observable, "observable");
        Intrinsics.checkNotNullParameter(data, "data");
        switch (mode) {
            case 0:
                if (!updating) {
                    updating = true;
                    if (observable instanceof DepthOfFieldModel) {
                        updateText(getValue());
                    }
                    if (observable instanceof ChangeNotifier) {
                        checkUnitChanged();
                    }
                    updating = false;
                    break;
                }
                break;
            case 1:
                if (!updating) {
                    updating = true;
                    if (observable instanceof DepthOfFieldModel) {
                        updateText(getValue());
                    }
                    if (observable instanceof ChangeNotifier) {
                        checkUnitChanged();
                    }
                    updating = false;
                    break;
                }
                break;
            default:
                if (!updating) {
                    updating = true;
                    if (observable instanceof DofHost) {
                        if (((ModePair) data).parameter == ParameterType.CALCULATE) {
                            updateText(getValue());
                        }
                    } else if (observable instanceof ChangeNotifier) {
                        checkUnitChanged();
                    }
                    updating = false;
                    return;
                }
                break;
        }
    }
}
