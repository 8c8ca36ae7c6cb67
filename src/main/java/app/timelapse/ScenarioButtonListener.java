/*
 * Handles the detail screen's use and cancel buttons, chosen by mode: 0 means use, and any other
 * value means cancel. Each click first sends an analytics event. Use then starts the activity
 * class supplied by a ClassProvider host, with the current settings attached; cancel finishes the
 * detail activity.
 */
package app.timelapse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.startup.StartupActions;

import com.google.android.gms.analytics.HitBuilders;
import com.drarozo.android.fw.timelapse.settings.timelapseScenario.TimelapseScenarioDetailActivity;
import com.drarozo.fotoapp.R;

public final class ScenarioButtonListener implements View.OnClickListener
// .......................................................................
{
	public final int mode;
	public final TimelapseScenarioDetailFragment fragment;
	
	public ScenarioButtonListener(TimelapseScenarioDetailFragment _fragment, int mode)
	{
		this.mode = mode;
		this.fragment = _fragment;
	}

	public void onClick(View v)
	// ........................
	{
		switch (mode)
		{
			case 0:
			{
				fragment.getTracker().send(new HitBuilders.EventBuilder()
											.setCategory(fragment.getString(R.string.event_cat_Configuration))
											.setAction(fragment.getString(R.string.event_action_Use))
											.setLabel(fragment.getString(R.string.event_label_TimelapseScenarioDetails))
											.build());
				Context activity = fragment.getActivity();
				// Only hosts that implement ClassProvider can start the target; with any other
				// host the click just records the event.
				if ((activity != null) && (activity instanceof ClassProvider))
				{
					Intent intent = StartupActions.createIntent(0, activity, ((ClassProvider) activity).getTargetClass());
					TimelapseScenario scen = fragment.scenario;
					// The "sc" extra holds a scenario built from the fragment, named "temp". It
					// keeps the note of the loaded scenario, or null when none is loaded.
					intent.putExtra("sc", fragment.createScenario("temp", scen != null ? scen.note : null));
					activity.startActivity(intent);
				}
				break;
			}
				
			default:
			{
				fragment.getTracker().send(new HitBuilders.EventBuilder()
											.setCategory(fragment.getString(R.string.event_cat_Configuration))
											.setAction(fragment.getString(R.string.event_action_Cancel))
											.setLabel(fragment.getString(R.string.event_label_TimelapseScenarioDetails))
											.build());
				Activity activity = fragment.getActivity();
				// Cancel closes only the detail activity; any other host is left as it is.
				if ((activity != null) && (activity instanceof TimelapseScenarioDetailActivity))
				{
					activity.finish();
				}
				break;
			}
				
		}
	}
}
