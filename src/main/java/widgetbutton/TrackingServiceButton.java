package widgetbutton;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.drarozo.fotoapp.R;

import app.widget.GadgetButton;
import photo.TrackingIntents;

/**
 * Widget button for the tracking service (FotoAppAppWidgetProvider). Variant 0 is the logging
 * button (logging on starts tracking too, off finishes the track), variant 1 the tracking button.
 * The state is what the service last broadcast ("log"/"track" in its status data).
 */
public final class TrackingServiceButton extends GadgetButton {

    public final int variant;

    /** The service's last reported flag; null until a broadcast arrives. */
    private Boolean reported;

    public TrackingServiceButton(int variant) {
        this.variant = variant;
    }

    @Override
    public int getDescriptionResId() {
        return variant == 0 ? R.string.gadget_tracking : R.string.widget_gps_tracking;
    }

    @Override
    public int queryState(Context context) {
        return reported != null && reported ? 2 : 1;
    }

    @Override
    public int getIconResId(Context context, boolean state) {
        if (variant == 0) {
            return state ? R.drawable.tools_icon_fab_tracking_stop : R.drawable.tools_icon_fab_tracking_start;
        }
        return state ? R.drawable.tools_icon_fab_tracking_pause : R.drawable.tools_icon_fab_tracking_resume;
    }

    @Override
    public int getButtonId() {
        return variant == 0 ? R.id.btn_logging : R.id.btn_tracking;
    }

    @Override
    public int getImageViewId() {
        return variant == 0 ? R.id.img_logging : R.id.img_tracking;
    }

    @Override
    public int getIndicatorId() {
        return variant == 0 ? R.id.ind_logging : R.id.ind_tracking;
    }

    @Override
    public int getTextViewId() {
        return variant == 0 ? R.id.txt_logging : R.id.txt_tracking;
    }

    /** Sends the service command; the state follows from the service's answer broadcast. */
    @Override
    public void applyChange(Context context, boolean state) {
        String cmd;
        if (variant == 0) {
            cmd = state ? "ltstart" : "lstop";
        } else {
            cmd = state ? "tstart" : "tstop";
        }
        TrackingIntents.startService(context, cmd, null);
    }

    /**
     * A service broadcast: STATUS and the start commands carry "data" with "log" and "track";
     * the others name the change in their command code (photo.BroadcastCommand).
     */
    public void onBroadcast(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        Bundle data = extras.getBundle("data");
        if (data != null) {
            reported = data.getBoolean(variant == 0 ? "log" : "track");
        } else {
            int cmd = extras.getInt("cmd", 0);
            if (variant == 0) {
                if (cmd == photo.BroadcastCommand.BROADCAST_CMD_START_LOGGING.code) {
                    reported = true;
                } else if (cmd == photo.BroadcastCommand.BROADCAST_CMD_STOP_LOGGING.code
                        || cmd == photo.BroadcastCommand.BROADCAST_CMD_STOP_TRACKING.code) {
                    reported = false;
                }
            } else {
                if (cmd == photo.BroadcastCommand.BROADCAST_CMD_START_TRACKING.code
                        || cmd == photo.BroadcastCommand.BROADCAST_CMD_START_LOGGING.code) {
                    reported = true;
                } else if (cmd == photo.BroadcastCommand.BROADCAST_CMD_STOP_TRACKING.code) {
                    reported = false;
                }
            }
        }
        applyState(context, queryState(context));
    }
}
