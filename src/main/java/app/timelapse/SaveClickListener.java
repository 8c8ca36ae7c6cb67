/*
 * Saves the scenario edited in a TimelapseScenarioDetailFragment when its button is clicked. A new
 * scenario is added to the fragment's repository and persisted; an existing one replaces the
 * fragment's original. A name clash or a missing original shows a toast and stops. Success sends
 * an analytics event and closes the host activity when it is the detail activity.
 */
package app.timelapse;

import android.app.Activity;
import android.view.View;

import app.ui.UiUtils;

import com.google.android.gms.analytics.HitBuilders;
import com.drarozo.android.fw.timelapse.settings.timelapseScenario.TimelapseScenarioDetailActivity;
import com.drarozo.fotoapp.R;

public final class SaveClickListener implements View.OnClickListener
// ..................................................................
{
	public final TimelapseScenarioDetailFragment fragment;
	
	public SaveClickListener(TimelapseScenarioDetailFragment _fragment)
	{
		this.fragment = _fragment;
	}

	public void onClick(View v)
	// ........................
	{
		final TimelapseScenarioDetailFragment f = this.fragment; 
		// A null result means the views gave no scenario: nothing is saved and no message is shown
		// here.
		TimelapseScenario scen = fragment.readScenarioFromViews(f.getView(), true);
		if (scen == null)			
		return;

		if (f.isNew())
		{
			// The repository is persisted only after a successful add. A rejected add is reported
			// as a duplicate name and returns before tracking or closing.
			boolean added = f.repository.addItem(scen);
			if (added)
			{
				f.repository.persist();
			}

			if (!added)
			{
				UiUtils.showToast(f.getActivity(), R.string.msg_timelapse_scenario_duplicate_name);
				return;
			}

			f.getTracker().send(new HitBuilders.EventBuilder()
										.setCategory(f.getString(R.string.event_cat_Configuration))
										.setAction(f.getString(R.string.event_action_AddNew))
										.setLabel(f.getString(R.string.event_label_TimelapseScenarioDetails))
										.build());
		}
		else
		{
			// An edit needs the original item to replace; without it the save is refused.
			if (f.getOriginal() == null)
			{
				UiUtils.showToast(f.getActivity(), R.string.msg_details_cant_save);
				return;
			}

			// A false result from replaceItem is reported as a duplicate name, and the screen
			// stays open.
			if (!f.repository.replaceItem(f.getOriginal(), scen))
			{
				UiUtils.showToast(f.getActivity(), R.string.msg_timelapse_scenario_duplicate_name);
				return;
			}
			
			f.getTracker().send(new HitBuilders.EventBuilder()
										.setCategory(f.getString(R.string.event_cat_Configuration))
										.setAction(f.getString(R.string.event_action_Changed))
										.setLabel(f.getString(R.string.event_label_TimelapseScenarioDetails))
										.build());
		}
		
		Activity fa = f.getActivity();
		// getActivity can return null once the fragment is detached, and a host of any other class
		// is left open.
		if ((fa != null) && (fa instanceof TimelapseScenarioDetailActivity))
		{
			TimelapseScenarioDetailActivity tsdfa = (TimelapseScenarioDetailActivity) fa;
			tsdfa.finish();
		}
	} // onClick
} // class SaveClickListener
