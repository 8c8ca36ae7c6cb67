/*
 * Base text field that shows a model's distance in the user's length unit and redraws when the
 * unit or the output precision preference changes. The constructor joins ChangeNotifier.shared,
 * and unregister leaves both that notifier and the model. updateText records the precision it drew
 * with, and refresh compares the stored preference against it and checks the unit so a redraw
 * happens only on a real change.
 */
package app.exposure;

import android.content.Context;

import app.camera.ChangeNotifier;
import app.camera.LengthUnit;
import app.camera.Observed;
import app.camera.UnitConverter;
import app.ui.BoundEditText;
import app.ui.UiUtils;

import com.drarozo.fotoapp.R;

import android.preference.PreferenceManager;

public abstract class ExposureDisplayBase extends BoundEditText {
    public LengthUnit distanceUnit = LengthUnit.none;
    public final Context appContext;
    public int precision;

    @Override
    public void updateText(double value) {
        Context context = this.appContext;
        // the default precision comes from the resources and is loaded once
        if (UiUtils.cachedPrecision == -1) {
            UiUtils.cachedPrecision = context.getResources().getInteger(R.integer.default_output_precision);
        }
        String string = context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE)
                .getString("pref_key_precision_setting", Integer.toString(UiUtils.cachedPrecision));
        // The parsed value is kept so refresh can tell later whether the preference moved; a
        // non-numeric stored string makes parseInt throw.
        this.precision = Integer.parseInt(string);
        super.updateText(value);
    }

    public ExposureDisplayBase(Context context, Observed model) {
        super(context, model);
        this.appContext = context.getApplicationContext();
        ChangeNotifier.shared.addObserver(this);
    }

    @Override
    public final String formatValue(double d) {
        Context context = this.appContext;
        // The distance arrives in meters and is converted to the user's unit first; the digit
        // count comes from UiUtils.getPrecision, not from the precision field.
        return UiUtils.formatValueOrInfinity(context, UnitConverter.fromMetersFor(context, d), UiUtils.getPrecision(context));
    }

    public void unregister() {
        getModel().deleteObserver(this);
        ChangeNotifier.shared.deleteObserver(this);
    }

    public void refresh() {
        checkUnitChanged();
        Context context = this.appContext;
        if (UiUtils.cachedPrecision == -1) {
            UiUtils.cachedPrecision = context.getResources().getInteger(R.integer.default_output_precision);
        }
        String string = context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE)
                .getString("pref_key_precision_setting", Integer.toString(UiUtils.cachedPrecision));
        // Redraws only when the saved setting differs from the one last applied, for example after
        // it changes from 2 to 3.
        if (Integer.parseInt(string) != this.precision) {
            updateText(getValue());
        }
    }

    public final void checkUnitChanged() {
        LengthUnit unit = UnitConverter.getUnit(this.appContext);
        // distanceUnit starts as none, so the first check redraws unless the converter also
        // reports none; the redraw runs before the new unit is stored.
        if (this.distanceUnit != unit) {
            updateText(getValue());
            this.distanceUnit = unit;
        }
    }
}
