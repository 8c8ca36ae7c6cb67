/*
 * Binds an edit field to a ValueSource that holds a guide number in meters, and converts between
 * meters and the display unit in both directions. applyValue parses the typed text and writes it
 * back, tagged with the ResultType given at construction; updateText formats a model value for the
 * field. The update method only checks its arguments for null and changes nothing.
 */
package app.camera.flash;

import android.content.Context;
import android.util.Log;
import android.view.View;

import app.camera.ChangeNotifier;
import app.camera.ResultType;
import app.camera.UnitConverter;

import app.exposure.ExposureDisplayBase;

import java.util.Observable;


import app.exposure3.ValueSource;

import app.ui.UiUtils;

public final class GuideNumberEditor extends ExposureDisplayBase {
    /**
     * Passed unchanged as the second argument of each setValue2 call.
     */
    public final ResultType dataContext;
    public final String logTag;
    public final ValueSource model;

    public GuideNumberEditor(Context context, View view, ValueSource valueSource, int i, ResultType resultType) {
        super(context, valueSource);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(valueSource, "model");
        this.model = valueSource;
        this.dataContext = resultType;
        this.logTag = "GuideNumberEditText";
        bindEditText(view, i);
    }

    @Override // ExposureDisplayBase
    public double getValue() {
        // Reads the stored value straight from the model, in meters; no unit conversion happens
        // here.
        return this.model.getValue();
    }

    // Parses the typed guide number, accepting a comma as decimal separator, and stores it in the model
    @Override // ExposureDisplayBase
    public void applyValue() {
        // Synchronized on this, so a parse and the later reset of text cannot interleave with
        // another call to this method.
        synchronized (this) {
            String str = this.text;
            // Null or empty text does nothing and leaves text as it is.
            if (str != null && str.length() != 0) {
                try {
                    String str2 = this.text;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(str2);
                    // A comma works as the decimal separator: "12,5" becomes "12.5" and parses to
                    // 12.5, while "1,2,3" becomes "1.2.3" and fails to parse.
                    double parseDouble = Double.parseDouble(str2.replace(',', '.'));
                    UnitConverter companion = ChangeNotifier.Companion;
                    Context appContext = this.appContext;
                    companion.getClass();
                    // The parsed number is taken to be in the display unit and is converted to
                    // meters before it is stored, the reverse of updateText.
                    this.model.setValue2(UnitConverter.toMetersFor(appContext, parseDouble), this.dataContext);
                } catch (Exception e) {
                    // Unparsable input such as "abc" is logged as a warning, and the model keeps
                    // its old value.
                    Log.w(this.logTag, "processInput exception", e);
                }
                // Cleared after both success and failure, so the same text is never applied twice.
                this.text = null;
            }
        }
    }

    @Override // ExposureDisplayBase
    public void updateText(double d) {
        ChangeNotifier.Companion.getClass();
        Context appContext = this.appContext;
        // Converts meters to the display unit and formats the result with the app's precision
        // setting.
        String formatValueOrInfinity = UiUtils.formatValueOrInfinity(appContext, UnitConverter.fromMetersFor(appContext, d), UiUtils.getPrecision(appContext));
        // Rewrites the field only when the formatted text differs, so an unchanged value leaves
        // the field alone; clearing and then appending replaces the whole contents.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(formatValueOrInfinity, getEditText().getText().toString())) {
            getEditText().setText("");
            getEditText().append(formatValueOrInfinity);
        }
    }

    @Override // ExposureDisplayBase
    public void unregister() {
        super.unregister();
    }

    @Override // ExposureDisplayBase
    public void refresh() {
        super.refresh();
    }

    @Override // ExposureDisplayBase, java.util.Observer
    public void update(Observable observable, Object obj) {
        // Only validates the arguments; observed changes do not alter the field here.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(observable, "observable");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(obj, "data");
    }
}
