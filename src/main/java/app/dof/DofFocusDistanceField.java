/*
 * Edit-text field for the focus distance: it parses typed input, converts it to meters, bounds it
 * and stores it as the DofController's exposure value, then asks the notifier to recalculate.
 * model4 and myDofContext are not set by the constructor and must be assigned before applyValue,
 * getValue or update use them. Model notifications flow back into the text through update, guarded
 * by the updating flag against re-entry.
 */
package app.dof;

import android.content.Context;

import app.camera.ChangeNotifier;
import app.camera.ModePair;
import app.camera.Observed;
import app.camera.ParameterType;
import app.camera.ResultType;
import app.dof2.DofController;
import app.dof2.DofHost;
import app.exposure.ExposureDisplayBase;
import app.exposure.FocusSeekBarBinder;
import app.textsearch.StringUtils;
import app.ui.UiUtils;

import com.drarozo.fotoapp.R;

import logging.Logger2;

import java.util.Observable;

import kotlin.jvm.internal.Intrinsics;

public final class DofFocusDistanceField extends ExposureDisplayBase {
    public DofHost model4;
    public ResultType myDofContext;
    public boolean updating;

    public DofFocusDistanceField(Context context, Observed observed) {
        super(context, observed);
    }

    @Override
    public final synchronized void applyValue() {
        if (!(this.text == null || this.text.length() == 0)) {
            try {
                String string = this.text;
                Intrinsics.checkNotNull(string);
                double in = Double.parseDouble(StringUtils.replace(string, ',', '.'));
                double measure = ChangeNotifier.Companion.toMetersFor(this.appContext, in);
                double lastFocusDistance = measure;
                boolean changed = false;
                FocusSeekBarBinder.Companion.getClass();
                // The fixed range is 0.1 m to 1000 m; a value outside it shows a toast and snaps
                // to the nearest bound.
                if (lastFocusDistance > 1000.0) {
                    UiUtils.showToast(this.appContext, R.string.msg_range_exceeded);
                    lastFocusDistance = 1000.0;
                    changed = true;
                } else if (lastFocusDistance < 0.1) {
                    UiUtils.showToast(this.appContext, R.string.msg_range_exceeded);
                    lastFocusDistance = 0.1;
                    changed = true;
                }
                // Also capped at the controller's blurScale, without a toast; for example, 800 m
                // with blurScale 50 becomes 50 and the text is rewritten.
                if (lastFocusDistance > ((DofController) this.model4).blurScale) {
                    lastFocusDistance = ((DofController) this.model4).blurScale;
                    changed = true;
                }
                if (changed) {
                    updateText(lastFocusDistance);
                }
                DofHost model = this.model4;
                ResultType resultFromUser = this.myDofContext;
                DofController controller = (DofController) model;
                controller.getClass();
                Intrinsics.checkNotNullParameter(resultFromUser, "myDofContext");
                // Writes the value and triggers a recalculation only when it differs from the
                // current one, so re-entering the same distance causes no recalculation.
                if (controller.exposure != lastFocusDistance) {
                    controller.exposure = lastFocusDistance;
                    controller.notifier.recalculate(4, resultFromUser);
                }
            } catch (Exception e) {
                if (Logger2.level() > 0) {
                    Logger2.debug("processInput exception", (Throwable)e);
                }
            }
            // Cleared after each non-empty attempt, including attempts that failed to parse.
            this.text = null;
        }
    }

    @Override
    public final double getValue() {
        // Reads the controller's exposure field, the same value that applyValue writes.
        return ((DofController) this.model4).exposure;
    }

    @Override
    public final void unregister() {
        super.unregister();
    }

    @Override
    public final void refresh() {
        super.refresh();
    }

    @Override
    public final void update(Observable o, Object arg) {
        Intrinsics.checkNotNullParameter(o, "observable");
        Intrinsics.checkNotNullParameter(arg, "data");
        if (this.updating) {
            return;
        }
        this.updating = true;
        if (o instanceof DofHost) {
            // Only CALCULATE notifications from the model refresh the text; unit changes arrive
            // through ChangeNotifier instead.
            if (((ModePair) arg).parameter == ParameterType.CALCULATE) {
                updateText(getValue());
            }
        } else if (o instanceof ChangeNotifier) {
            checkUnitChanged();
        }
        this.updating = false;
    }

}
