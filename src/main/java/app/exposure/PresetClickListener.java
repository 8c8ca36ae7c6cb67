/*
 * On a click, shows the EV settings buttons got-it dialog for the owner's activity and passes it a
 * UserEvClickHandler built from the enabled flag, the owner and 0, leaving the follow-up action to
 * that handler.
 */
package app.exposure;

import android.view.View;

import app.help3.GotItDialogs;
import app.icons.InfoTextKeys;

import com.drarozo.fotoapp.R;

public final class PresetClickListener implements View.OnClickListener {
    public final UserEvController owner;
    public final boolean enabled;

    public PresetClickListener(UserEvController userEvController, boolean z) {
        this.owner = userEvController;
        this.enabled = z;
    }

    @Override
    public final void onClick(View view) {
        UserEvController this$0 = this.owner;
        boolean z = this.enabled;
        GotItDialogs.showGotIt(this$0.activity, 9, R.string.msg_gotit_evsettingsbuttons_title, R.string.msg_gotit_evsettingsbuttons_desc, Integer.valueOf(R.drawable.icon_evPresetsButtonToolbar), InfoTextKeys.evSettingsButtons, new UserEvClickHandler(z, this$0, 0));
    }
}
