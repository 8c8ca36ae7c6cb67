/*
 * Acts as a one-argument callback whose variant selects the action. Variants 0 and 1 receive a
 * Context and go through handleClick: 0 opens the preset list dialog and 1 opens a new scenario.
 * Any other variant is the preset dialog's add button, which receives the MaterialDialog. Purchase
 * state is read from the launcher's fragment host, and the dialog is built on the launcher's
 * context.
 */
package app.duration;

import android.content.Context;

import app.timelapse.DefaultScenarioProvider;
import app.timelapse.TimelapseScenario;
import app.ui.SimpleListAdapter;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import com.drarozo.fotoapp.R;
import com.afollestad.materialdialogs.list.DialogListExtKt;
import com.afollestad.materialdialogs.MaterialDialog;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import java.util.ArrayList;

// app.duration.TimelapsePresetAction

//
// Timelapse preset actions: open the preset selection dialog or a
// new scenario, or start the purchase when nothing was bought yet.
//
public final class TimelapsePresetAction extends Lambda implements Function1 {

	public final int variant;
	public final TimelapseScenarioLauncher controller;

	public TimelapsePresetAction(final TimelapseScenarioLauncher controller, final int value) {
		super(1);
		this.variant = value;
		this.controller = controller;
	}

	public final void handleClick(final Context obj) {
		switch (this.variant) {
			case 0: {
				Intrinsics.checkNotNullParameter(obj, "it");
				final TimelapseFragment fragment = this.controller.fragmentHost.fragment;
				final boolean hasPurchased = fragment.hasPurchased;
				if (hasPurchased) {
					if (hasPurchased) {
						// Row labels are the scenario names in list order, so row i in
						// ScenarioSelectListener maps to the same scenario.
						final ArrayList<TimelapseScenario> scenarios = DefaultScenarioProvider.instance.scenarios;
						final ArrayList<Object> list = new ArrayList<>();
						for (final TimelapseScenario scenario : scenarios) {
							list.add(scenario.name);
						}
						final MaterialDialog dialog = new MaterialDialog(this.controller.context, MaterialDialog.getDEFAULT_BEHAVIOR());
						dialog.title(R.string.title_timelapse_preset_dialog, null);
						// The add button is variant 2 of this class: it opens a new scenario, then
						// dismisses the dialog.
						dialog.positiveButton(R.string.button_add_scenario, null, new TimelapsePresetAction(this.controller, 2));
						// The neutral button uses TimelapseDialogAction's dialog variant, which
						// starts the launcher's list activity from this dialog's context.
						dialog.neutralButton(R.string.button_timelapse_preset_dialog, null, new TimelapseDialogAction(dialog, this.controller, 1));
						dialog.cancelable(true);
						// Cancel uses the shared DialogCancelAction.cancelDialogAlt.
						dialog.negativeButton(android.R.string.cancel, null, DialogCancelAction.cancelDialogAlt);
						dialog.icon(R.drawable.icon_TimeLapseToolbar, null);
						// ScenarioSelectListener receives the same scenarios list that produced
						// the labels.
						DialogListExtKt.customListAdapter(dialog, new SimpleListAdapter(dialog, list, false, new ScenarioSelectListener(scenarios, this.controller)), null);
						dialog.show();
					}
				} else {
					fragment.startPurchase();
				}
				break;
			}
			default: {
				Intrinsics.checkNotNullParameter(obj, "it");
				final TimelapseFragment fragment2 = this.controller.fragmentHost.fragment;
				// Without a purchase the purchase flow starts instead of the scenario screen.
				if (fragment2.hasPurchased) {
					TimelapseScenarioLauncher.openNewScenario(this.controller);
				} else {
					fragment2.startPurchase();
				}
				break;
			}
		}
	}

	public final Object invoke(final Object obj) {
		switch (this.variant) {
			case 0: {
				this.handleClick((Context) obj);
				return Unit.INSTANCE;
			}
			case 1: {
				this.handleClick((Context) obj);
				return Unit.INSTANCE;
			}
			default: {
				// There is no purchase check here; the preset dialog carrying this button is
				// opened only after variant 0's check passes.
				final MaterialDialog dialog = (MaterialDialog) obj;
				Intrinsics.checkNotNullParameter(dialog, "dialog");
				TimelapseScenarioLauncher.openNewScenario(this.controller);
				// The dialog is dismissed after the new scenario is opened.
				dialog.dismiss();
				return Unit.INSTANCE;
			}
		}
	}

}
