/*
 * Keeps the far-infinite button's text colour in step with whether the DofController's blurScale
 * is infinite. The constructor resolves both colours from the activity theme, colours the button
 * once from the current value and wires the click handler. Only then does it register as an
 * observer of the model, so later changes arrive through update.
 */
package app.dof;

import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.camera.ResultType;
import app.dof2.DofController;
import app.dof2.DofHost;

import com.drarozo.fotoapp.R;

import java.util.Observable;
import java.util.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class FarInfiniteButtonBinder implements Observer {
    public final DofHost model;
    public final ResultType myDofContext;
    public final int infiniteColor;
    public final int finiteColor;
    public final Button farInfiniteButton;
    public boolean updating;

    public FarInfiniteButtonBinder(FragmentActivity fragmentActivity, View view, DofHost dofHost, ResultType resultType) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(dofHost, "model");
        Intrinsics.checkNotNullParameter(resultType, "myDofContext");
        this.model = dofHost;
        this.myDofContext = resultType;
        TypedValue typedValue = new TypedValue();
        fragmentActivity.getTheme().resolveAttribute(R.attr.calcDofDistanceColor, typedValue, true);
        // calcDofDistanceColor is used when the far distance is infinite, and colorPrimaryVariant
        // otherwise.
        this.infiniteColor = typedValue.data;
        TypedValue typedValue2 = new TypedValue();
        fragmentActivity.getTheme().resolveAttribute(R.attr.colorPrimaryVariant, typedValue2, true);
        this.finiteColor = typedValue2.data;
        // updateColor skips a null button, but the click wiring below requires the button to be
        // present in the view.
        this.farInfiniteButton = (Button) view.findViewById(R.id.button_farInfinite);
        updateColor(((DofController) dofHost).blurScale);
        View button = this.farInfiniteButton;
        Intrinsics.checkNotNull(button);
        // A tap sets the far distance to infinity.
        button.setOnClickListener(v -> ((DofController) this.model).setBlurScale(Double.POSITIVE_INFINITY, this.myDofContext));
        dofHost.addObserver(this);
    }

    @Override
    public final void update(Observable o, Object arg) {
        Intrinsics.checkNotNullParameter(o, "observable");
        Intrinsics.checkNotNullParameter(arg, "data");
        // Guards against re-entry while a colour update is running.
        if (this.updating) {
            return;
        }
        this.updating = true;
        if (o instanceof DofHost) {
            updateColor(((DofController) this.model).blurScale);
        }
        this.updating = false;
    }

    public final void updateColor(double distance) {
        // Only positive or negative infinity counts; any finite value, however large, gets the
        // finite colour.
        boolean infinite = Double.isInfinite(distance);
        TextView button = this.farInfiniteButton;
        if (button != null) {
            button.setTextColor(infinite ? this.infiniteColor : this.finiteColor);
        }
    }

}
