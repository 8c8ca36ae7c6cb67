/*
 * Click listener for the two hint buttons of the light sensor screen. The constructor that is
 * called fixes the action. Action 0 always shows the discovery hint. Action 1 shows the publishing
 * hint only when nearby access is available, and otherwise opens a dialog built around a
 * ViewClickListener instead. Each hint gets a ToolbarActionHandler for the same fragment, with the
 * matching action number.
 */
package app.nearby.ui;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.drarozo.fotoapp.R;

import util.DialogHelper;
import app.help3.HelpLinks;
import app.help3.GotItDialogs;

/**
 * Shows the "got it" hints of the light sensor screen: action 0 for discovery,
 * action 1 for publishing.
 */
public final class GotItClickListener implements View.OnClickListener {
    public final int action;
    public final View view;
    public final AbstractLightSensorFragment fragment;

    /**
     * The argument order alone selects the action: view first gives action 0, and fragment first
     * gives action 1.
     */
    public GotItClickListener(View view, AbstractLightSensorFragment fragment) {
        this.action = 0;
        this.view = view;
        this.fragment = fragment;
    }

    public GotItClickListener(AbstractLightSensorFragment fragment, View view) {
        this.action = 1;
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onClick(View clicked) {
        // The same toolbar icon is passed to both hints.
        Integer icon = R.drawable.icon_lightsensorToolbar;
        switch (action)
        {   case 0 :
                {   Context context = view.getContext();
                    // This branch takes its context from the stored view, while the publishing
                    // branch uses the clicked view.
                    GotItDialogs.show(context, 18, R.string.msg_gotit_lightsensor_discover_title,
                            R.string.msg_gotit_lightsensor_discover_desc, icon, HelpLinks.lightsensorP2pLink,
                            new ToolbarActionHandler(fragment, 0));
                }
                return;
            default :
                {   if (!fragment.isNearbyAvailable()) {
                        FragmentActivity activity = fragment.requireActivity();
                        DialogHelper.showDialog(activity, new ViewClickListener(fragment, view, 0));
                    } else {
                        Context context = clicked.getContext();
                        GotItDialogs.show(context, 16, R.string.msg_gotit_lightsensor_publish_title,
                                R.string.msg_gotit_lightsensor_publish_desc, icon, HelpLinks.lightsensorP2pLink,
                                new ToolbarActionHandler(fragment, 1));
                    }
                }
                return;
        }
    }

}
