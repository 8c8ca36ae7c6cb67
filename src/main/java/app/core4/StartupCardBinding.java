package app.core4;

import android.widget.CompoundButton;

import bindings.BindingBase;

/**
 * The views of one row of the start actions list: the switch that turns its action on or off.
 */
public final class StartupCardBinding extends BindingBase {
    public final CompoundButton enabledSwitch;

    public StartupCardBinding(CompoundButton enabledSwitch) {
        this.enabledSwitch = enabledSwitch;
    }
}
