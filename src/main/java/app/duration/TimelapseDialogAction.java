/*
 * Acts as a one-argument callback whose variant decides how the shared view and payload fields are
 * cast. Variant 0 sets up a ChipSelectorBinder as the frame rate picker: its items come from the
 * default fps settings, its change handler and observe filter from FrameRateEventHandler, and its
 * display and settings actions from ScenarioActionLambda. For variant 0, view must be a View and
 * payload a TimelapseFragment. Any other variant is a dialog button action where view is the
 * MaterialDialog and payload the TimelapseScenarioLauncher, and it starts the launcher's list
 * activity.
 */
package app.duration;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import app.fps.DefaultFpsSettings;
import app.picker.ChipSelectorBinder;
import app.startup.StartupActions;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import com.drarozo.fotoapp.R;
import com.afollestad.materialdialogs.MaterialDialog;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

// app.duration.TimelapseDialogAction

public final class TimelapseDialogAction extends Lambda implements Function1 {

	public final int variant;
	/**
	 * Typed as KeyEvent.Callback because both View and Dialog implement it, so either variant's
	 * object fits.
	 */
	public final KeyEvent.Callback view;
	public final Object payload;

	public TimelapseDialogAction(final KeyEvent.Callback view, final Object payload, final int value) {
		super(1);
		this.variant = value;
		this.view = view;
		this.payload = payload;
	}

	public final Object invoke(final Object value) {
		switch (this.variant) {
			case 0: {
				final ChipSelectorBinder show = (ChipSelectorBinder) value;
				Intrinsics.checkNotNullParameter(show, "$this$show");
				final DefaultFpsSettings default1 = DefaultFpsSettings.DEFAULT;
				show.setItems(default1.items);
				show.currentItem = TimelapseTitleProvider.INSTANCE;
				show.setTitleResId(R.string.title_fps_select_dialog);
				show.setIconResId(R.drawable.ic_filter_none_black_24dp);
				show.currentDisplayValue = new ScenarioActionLambda((View) this.view, 0);
				// The picked row index is written into the shared timelapse settings as the new
				// frame rate.
				show.onSelectionChanged = FrameRateEventHandler.setFrameRate;
				// isFrameRateEvent returns true only for an Observable that is a
				// DefaultFpsSettings.
				show.observe(default1, FrameRateEventHandler.isFrameRateEvent);
				show.settingsAction = new ScenarioActionLambda((TimelapseFragment) this.payload, 1);
				return Unit.INSTANCE;
			}
			default: {
				final MaterialDialog dialog = (MaterialDialog) value;
				Intrinsics.checkNotNullParameter(dialog, "dialog");
				// The context comes from the dialog captured at construction, which
				// TimelapsePresetAction sets to the preset dialog it is building.
				final Dialog dialog2 = (MaterialDialog) this.view;
				final Context context = dialog2.getContext();
				Intrinsics.checkNotNullExpressionValue(context, "context");
				final Intent intent = StartupActions.createIntent(0, context, ((TimelapseScenarioLauncher) this.payload).listActivityClass);
				dialog2.getContext().startActivity(intent);
				return Unit.INSTANCE;
			}
		}
	}

}
