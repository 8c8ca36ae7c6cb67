/*
 * Shows and edits one number held by a ScenarioCallback, which must be a SettingsBinding because
 * both getValue and applyValue cast to it. formatValue chooses fewer decimals for larger values,
 * capped by maxDecimals. applyValue parses the pending text, writes it through the binding
 * together with dataContext, then clears the text. detach must be called to stop the model from
 * notifying this field.
 */
package app.duration;

import android.content.Context;
import android.util.Log;

import app.camera.Observed;
import app.camera.ResultType;
import app.ui.BoundEditText;
import kotlin.jvm.internal.Intrinsics;

import java.text.DecimalFormat;
import java.util.Observable;

// app.duration.DurationEditText

//
// Numeric text field bound to a timelapse value. Input accepts
// ',' or '.' as decimal separator.
//
public final class DurationEditText extends BoundEditText {

	public ScenarioCallback source;
	public int maxDecimals;
	public ResultType dataContext;

	public DurationEditText(final Context context, final Observed model) {
		super(context, model);
	}

	public String formatValue(final double value) {
		// Small values keep more decimals: 0.015 gets 3, 0.15 gets 2, 5.0 gets 1, before the cap
		// below.
		int n = (value < 0.02) ? 3 : ((value < 0.2) ? 2 : 1);
		final int maxDecimals = this.maxDecimals;
		// maxDecimals is 0 unless assigned, and 0 yields the pattern "#", which rounds to a whole
		// number.
		if (n > maxDecimals) {
			n = maxDecimals;
		}
		String s;
		if (n == 0) {
			s = "#";
		} else {
			final StringBuffer sb = new StringBuffer();
			sb.append("#.");
			for (int i = 0; i < n; ++i) {
				sb.append("#");
			}
			s = sb.toString();
			Intrinsics.checkNotNullExpressionValue(s, "sb.toString()");
		}
		// The "#" digits are optional, so trailing zeros are dropped; with two decimals 2.50
		// prints as 2.5.
		final String format = new DecimalFormat(s).format(value);
		Intrinsics.checkNotNullExpressionValue(format, "df.format(value)");
		return format;
	}

	public double getValue() {
		return ((SettingsBinding) this.source).getValue();
	}

	public synchronized void applyValue() {
		// Null or empty text means nothing is pending and nothing is written. Otherwise commas
		// become dots, so "1,5" parses as 1.5; a parse or write failure is only logged.
		if (this.text != null && this.text.length() != 0) {
			try {
				((SettingsBinding) this.source).setValue(Double.parseDouble(this.text.replace(',', '.')), this.dataContext);
			}
			catch (Exception e) {
				Log.w("DurationEditText", "processInput exception", e);
			}
			// The text is cleared even after a failure, so the same input is not applied twice.
			this.text = null;
		}
	}

	/**
	 * Model notifications are ignored here, so the shown text is not refreshed by this method.
	 */
	public void update(final Observable o, final Object o2) {
	}

	public final void detach() {
		// Without this the model keeps a reference to the field and keeps notifying it.
		this.getModel().deleteObserver(this);
	}

}
