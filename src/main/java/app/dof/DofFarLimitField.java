/*
 * Edit-text field for the far depth-of-field limit: it parses typed distances, converts them to
 * meters and keeps them inside a lens-dependent range before writing them to an Adjustable model.
 * The range runs from a minimum derived from the lens up to a fixed 1000 m. applyValue pushes user
 * input into the model, while update pulls model changes back into the text, and the updating flag
 * stops the two from feeding each other. refresh and unregister add and remove this field as an
 * observer of Step2Preset alongside the base registration.
 */
package app.dof;

import android.content.Context;
import android.view.View;

import app.camera.Adjustable;
import app.camera.ChangeNotifier;
import app.camera.ModePair;
import app.camera.ParameterType;
import app.camera.ResultType;
import app.exposure.ExposureDisplayBase;
import app.exposure.FocusLimits;
import app.exposure.FocusSeekBarBinder;
import app.exposure3.Lens;
import app.exposure3.Step2Preset;
import app.textsearch.StringUtils;
import app.ui.UiUtils;

import com.drarozo.fotoapp.R;

import logging.Logger2;

import java.util.Observable;

import kotlin.jvm.internal.Intrinsics;

public final class DofFarLimitField extends ExposureDisplayBase {
    public final Adjustable model3;
    public final ResultType myDofContext;
    public final double minDistance;
    public final double maxDistance;
    public boolean updating;

    public DofFarLimitField(Context context, View view, Adjustable adjustable, int i, ResultType resultType, Lens lensFilter) {
        super(context, adjustable);
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(adjustable, "model");
        Intrinsics.checkNotNullParameter(resultType, "myDofContext");
        this.myDofContext = resultType;
        FocusSeekBarBinder.Companion.getClass();
        this.maxDistance = 1000.0;
        this.model3 = adjustable;
        // The lower bound comes from the lens passed in, so fields built for different lenses can
        // accept different minimum distances.
        this.minDistance = FocusLimits.clampFocusDistance(lensFilter);
        bindEditText(view, i);
    }

    @Override
    public final synchronized void applyValue() {
        if (!(this.text == null || this.text.length() == 0)) {
            try {
                String string = this.text;
                Intrinsics.checkNotNull(string);
                // Accepts a comma as the decimal separator, so "2,5" parses as 2.5; text that
                // cannot be parsed ends up in the catch block below.
                double in = Double.parseDouble(StringUtils.replace(string, ',', '.'));
                double in2 = ChangeNotifier.Companion.toMetersFor(this.appContext, in);
                boolean changed = false;
                // Out-of-range values are clamped with a toast; for example, a value that converts
                // to 1500 m becomes 1000 m and the text is rewritten to show it.
                if (in2 > this.maxDistance) {
                    UiUtils.showToast(this.appContext, R.string.msg_range_exceeded);
                    in2 = this.maxDistance;
                    changed = true;
                } else if (in2 < this.minDistance) {
                    UiUtils.showToast(this.appContext, R.string.msg_range_exceeded);
                    in2 = this.minDistance;
                    changed = true;
                }
                if (changed) {
                    updateText(in2);
                }
                this.model3.setValue(in2, this.myDofContext);
            } catch (Exception e) {
                if (Logger2.level() > 0) {
                    Logger2.debug("processInput exception", (Throwable)e);
                }
            }
            // Cleared after every non-empty attempt, whether parsing succeeded or threw.
            this.text = null;
        }
    }

    @Override
    public final double getValue() {
        return this.model3.getMeasure();
    }

    @Override
    public final void updateText(double value) {
        // The display is clamped the same way, so a model value outside the range still shows as
        // the nearest bound.
        if (value > this.maxDistance) {
            if (value > this.maxDistance) {
                value = this.maxDistance;
            }
        } else if (value < this.minDistance) {
            if (value < this.minDistance) {
                value = this.minDistance;
            }
        }
        super.updateText(value);
    }

    @Override
    public final void unregister() {
        super.unregister();
        Step2Preset.INSTANCE.deleteObserver(this);
    }

    @Override
    public final void refresh() {
        super.refresh();
        Step2Preset.INSTANCE.addObserver(this);
    }

    @Override
    public final void update(Observable observable, Object arg) {
        Intrinsics.checkNotNullParameter(observable, "observable");
        Intrinsics.checkNotNullParameter(arg, "data");
        if (this.updating) {
            return;
        }
        this.updating = true;
        if (observable instanceof Adjustable) {
            if (arg instanceof ModePair) {
                ParameterType parameter = ((ModePair) arg).parameter;
                // Only focus-distance and calculate notifications redraw the text; other parameter
                // changes are ignored.
                if (parameter == ParameterType.FOCUS_DISTANCE || parameter == ParameterType.CALCULATE) {
                    updateText(this.model3.getMeasure());
                }
            }
        } else if (observable instanceof ChangeNotifier) {
            checkUnitChanged();
        }
        this.updating = false;
    }

}
