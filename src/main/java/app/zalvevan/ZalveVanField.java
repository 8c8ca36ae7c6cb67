/*
 * Binds one edit text to a ZalveVanModel value, with type choosing which value. Type 0 edits the
 * viewing distance, which is shown in the fragment's length unit and stored in meters. Other types
 * edit focusDistance, shown as a whole number, and fall back to the selve-ro's dpi when it is
 * null. applyValue parses the pending text into the model and calls updateCalculations. updateText
 * writes a model value back only when the shown text differs.
 */
package app.zalvevan;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.camera.ChangeNotifier;
import app.camera.LengthUnit;
import app.camera.UnitConverter;
import app.exposure.ExposureDisplayBase;
import app.exposure3.ZalveVanModel;
import app.ui.UiUtils;

import com.drarozo.fotoapp.R;

import logging.Logger2;
import kotlin.jvm.internal.Intrinsics;

import java.util.Observable;

public final class ZalveVanField extends ExposureDisplayBase {

    public final ZalveVanModel zalveVanModel;
    public final View view;
    public final int type;
    public final ZalveVanFragment fragment;

    public ZalveVanField(ZalveVanFragment fragment, Context context, View view, ZalveVanModel zalveVanModel, int editTextId, int type) {
        super(context, zalveVanModel);
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(zalveVanModel, "zalveVanModel");
        this.fragment = fragment;
        this.view = view;
        this.type = type;
        this.zalveVanModel = zalveVanModel;
        // bindEditText runs after every field is assigned, so the view must already contain
        // editTextId.
        bindEditText(view, editTextId);
    }

    @Override
    public final double getValue() {
        double value;
        switch (this.type) {
            case 0:
                return this.zalveVanModel.getViewingDistance();
            default:
                ZalveVanModel it = this.zalveVanModel;
                // A null focusDistance makes the getter return getSelveRo().dpi instead.
                Double value2 = it.focusDistance;
                if (value2 == null) {
                    value = it.getSelveRo().dpi;
                } else {
                    value = value2.doubleValue();
                }
                return value;
        }
    }

    @Override
    public final synchronized void applyValue() {
        switch (this.type) {
            case 0:
                // Null text means nothing is pending. An empty string returns before text is
                // cleared, so it stays pending.
                String text = this.text;
                if (text != null) {
                    if (text.length() == 0) {
                        return;
                    }
                    try {
                        String str = this.text;
                        Intrinsics.checkNotNull(str);
                        // A comma is accepted as the decimal separator: "1,5" becomes "1.5" and
                        // parses to 1.5.
                        String processValue = str.replace(',', '.');
                        double d = Double.parseDouble(processValue);
                        UnitConverter companion = ChangeNotifier.Companion;
                        LengthUnit lengthUnit = this.fragment.lengthUnit;
                        Intrinsics.checkNotNull(lengthUnit);
                        // The number is read in the fragment's current unit and converted to
                        // meters before it is stored. checkNotNull above throws if no unit is set.
                        double distance = UnitConverter.toMeters(lengthUnit, d);
                        this.zalveVanModel.viewingDistance = distance;
                        this.fragment.updateCalculations(this.view);
                    } catch(Exception e) {
                        if (Logger2.level() > 0) {
                            Logger2.debug("processInput exception", e);
                        }
                    }
                    // Clearing after both success and failure means each entered text is applied
                    // at most once.
                    this.text = null;
                    return;

                }
                return;

            default:
                String text2 = this.text;
                if (text2 != null) {
                    if (text2.length() == 0) {
                        return;
                    }
                    try {

                        String str = this.text;
                        Intrinsics.checkNotNull(str);
                        String resolution = str.replace(',', '.');
                        double resolution2 = Double.parseDouble(resolution);
                        // Unlike type 0, the parsed number is stored as entered, with no unit
                        // conversion.
                        this.zalveVanModel.focusDistance = resolution2;
                        this.fragment.updateCalculations(this.view);
                    } catch(Exception e2) {
                        if (Logger2.level() > 0) {
                            Logger2.debug("processInput exception", e2);
                        }
                    }
                    this.text = null;
                    return;

                }
                return;

        }
    }

    @Override
    public final void updateText(double value) {
        switch (this.type) {
            case 0:
                // If the view has the unit label, it is set to the fragment's current unit so it
                // matches the converted number.
                TextView $this$apply = (TextView)this.view.findViewById(R.id.textView_zalvevan_minViewingDistanceUom);
                if (($this$apply != null)) {
                    LengthUnit lengthUnit = this.fragment.lengthUnit;
                    Intrinsics.checkNotNull(lengthUnit);
                    $this$apply.setText(this.fragment.getUnitLabel(lengthUnit));
                }
                FragmentActivity fragmentActivity = this.fragment.getActivity();
                Intrinsics.checkNotNull(fragmentActivity);
                Context safeContext = fragmentActivity;
                UnitConverter companion = ChangeNotifier.Companion;
                LengthUnit lengthUnit2 = this.fragment.lengthUnit;
                Intrinsics.checkNotNull(lengthUnit2);
                // Converts the stored meters into the display unit, then formats with the app's
                // precision setting through UiUtils.formatValueOrInfinity.
                String formatValueOrInfinity = UiUtils.formatValueOrInfinity(safeContext, UnitConverter.fromMeters(lengthUnit2, value), UiUtils.getPrecision(safeContext));
                // The field is rewritten only when the formatted text differs from what it already
                // shows.
                if (!Intrinsics.areEqual(formatValueOrInfinity, getEditText().getText().toString())) {
                    getEditText().setText("");
                    getEditText().append(formatValueOrInfinity);
                }
                return;

            default:
                // Rounds to a whole number using the default locale, e.g. 299.6 shows as "300".
                String format = String.format("%.0f", Double.valueOf(value));
                if (!Intrinsics.areEqual(format, getEditText().getText().toString())) {
                    getEditText().setText("");
                    getEditText().append(format);
                    return;
                }
                return;

        }
    }

    /**
     * Notifications from the Observable are ignored; the shown text changes only through
     * updateText.
     */
    @Override
    public final void update(Observable o, Object arg) {
    }
}
