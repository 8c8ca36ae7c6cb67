package app.speed;

import android.content.Context;

/**
 * A speed display that follows the speed unit setting (pref_key_tracking_speed_uom): the
 * preference listener of kind 5 calls updateSpeedUnit with the display's host context.
 */
public abstract class SpeedUnitListener {
    public Object host;

    public abstract void updateSpeedUnit(Context context);
}
