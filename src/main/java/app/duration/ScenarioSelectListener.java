/*
 * Acts on a list row picked in the preset dialog. The row index selects a scenario from the list
 * given at construction. Its frame rate, interval, image size and capture duration are copied into
 * the shared timelapse settings, the fragment summary is refreshed through the launcher's fragment
 * host, and the dialog is dismissed. TimelapsePresetAction builds the row labels from the same
 * list in the same order, so row index and list index match.
 */
package app.duration;

import java.util.ArrayList;
import java.util.List;

import app.timelapse.TimelapseScenario;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import com.afollestad.materialdialogs.MaterialDialog;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;

// app.duration.ScenarioSelectListener

//
// Scenarios: Apply the selected scenario to the timelapse settings.
//
public final class ScenarioSelectListener extends Lambda implements Function3 {

	public final List scenarios;
	public final TimelapseScenarioLauncher controller;

	public ScenarioSelectListener(final ArrayList scenarios, final TimelapseScenarioLauncher controller) {
		super(3);
		this.scenarios = scenarios;
		this.controller = controller;
	}

	public final Object invoke(final Object value0, final Object value1, final Object o) {
		final MaterialDialog alertDialogBuilder = (MaterialDialog) value0;
		final int intValue = ((Number) value1).intValue();
		final CharSequence text = (CharSequence) o;
		Intrinsics.checkNotNullParameter(alertDialogBuilder, "dialog");
		Intrinsics.checkNotNullParameter(text, "<anonymous parameter 2>");
		// An index outside the list throws IndexOutOfBoundsException before any setting changes.
		final TimelapseScenario scenario = (TimelapseScenario) this.scenarios.get(intValue);
		final FragmentHolder fragmentHost = this.controller.fragmentHost;
		Intrinsics.checkNotNullParameter(scenario, "scenario");
		final TimelapseSettings settings = TimelapseSettingsInstance.instance;
		// These three fields are assigned directly, with no recompute and no notification.
		settings.frameRate = scenario.frameRateOption;
		settings.intervalSeconds = scenario.clipDurationSec;
		settings.imageSizeMb = scenario.imageSizeMb;
		// setDuration runs last so it re-derives speed or interval from the new values. It
		// notifies only if the duration differs from the current one.
		settings.setDuration(scenario.captureDurationSec);
		// The summary is refreshed here because setDuration does not notify when the scenario's
		// duration equals the current one.
		fragmentHost.fragment.updateSummary();
		alertDialogBuilder.dismiss();
		return Unit.INSTANCE;
	}

}
