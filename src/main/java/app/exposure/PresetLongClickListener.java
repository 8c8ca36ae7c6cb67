/*
 * On a long click, shows the EV settings buttons got-it dialog for the owner's activity and hands
 * it a UserEvPresetSetAction for this preset index and owner.
 */
package app.exposure;

import android.view.View;

import app.help3.GotItDialogs;
import app.icons.InfoTextKeys;

import com.drarozo.fotoapp.R;

public final class PresetLongClickListener implements View.OnLongClickListener {

    public final UserEvController owner;

    public final int index;

    public PresetLongClickListener(int i, UserEvController userEvController) {
        this.owner = userEvController;
        this.index = i;
    }

    @Override
    public final boolean onLongClick(View view) {
        UserEvController this$0 = this.owner;
        int i = this.index;
        GotItDialogs.showGotIt(this$0.activity, 9, R.string.msg_gotit_evsettingsbuttons_title, R.string.msg_gotit_evsettingsbuttons_desc, Integer.valueOf(R.drawable.icon_evPresetsButtonToolbar), InfoTextKeys.evSettingsButtons, new UserEvPresetSetAction(i, this$0));
        // Returning true consumes the long click.
        return true;
    }
}
