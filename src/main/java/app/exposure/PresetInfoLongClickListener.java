/*
 * On a long click, shows the EV settings buttons got-it dialog for the owner's activity with a
 * UserEvClickHandler built from the enabled flag, the owner and 1.
 */
package app.exposure;

import android.view.View;

import app.help3.GotItDialogs;
import app.icons.InfoTextKeys;

import com.drarozo.fotoapp.R;

public final class PresetInfoLongClickListener implements View.OnLongClickListener {
    public final UserEvController owner;
    public final boolean enabled;

    public PresetInfoLongClickListener(UserEvController userEvController, boolean z) {
        this.owner = userEvController;
        this.enabled = z;
    }

    @Override
    public final boolean onLongClick(View view) {
        UserEvController this$0 = this.owner;
        boolean z = this.enabled;
        GotItDialogs.showGotIt(this$0.activity, 9, R.string.msg_gotit_evsettingsbuttons_title, R.string.msg_gotit_evsettingsbuttons_desc, Integer.valueOf(R.drawable.icon_evPresetsButtonToolbar), InfoTextKeys.evSettingsButtons, new UserEvClickHandler(z, this$0, 1));
        // Returning true consumes the long click, so no ordinary click follows.
        return true;
    }
}
