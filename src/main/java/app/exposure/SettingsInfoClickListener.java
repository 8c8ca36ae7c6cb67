/*
 * One click listener serving two screens, chosen by mode. Mode 0 treats the owner as a
 * UserEvController and shows the EV settings got-it dialog with a UserEvPresetTapAction for the
 * index. Any other mode treats the owner as a FilterStackFragment and either adds a filter after
 * the index or shows the filter stack purchase dialog.
 */
package app.exposure;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.core3.AppEnvironmentHolder;
import app.exposure3.DefaultModel;
import app.filter2.FilterStackFragment;
import app.help3.GotItDialogs;
import app.icons.InfoTextKeys;
import app.util.SharedUtils;

import com.drarozo.fotoapp.R;

public final class SettingsInfoClickListener implements View.OnClickListener {
    public final int mode;
    public final int index;

    public final Object owner;

    public SettingsInfoClickListener(int i, int mode, Object obj) {
        this.mode = mode;
        this.owner = obj;
        this.index = i;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                // The owner must match the mode or this cast throws ClassCastException.
                UserEvController this$0 = (UserEvController) this.owner;
                int i = this.index;
                GotItDialogs.showGotIt(this$0.activity, 9, R.string.msg_gotit_evsettingsbuttons_title, R.string.msg_gotit_evsettingsbuttons_desc, Integer.valueOf(R.drawable.icon_evPresetsButtonToolbar), InfoTextKeys.evSettingsButtons, new UserEvPresetTapAction(i, this$0));
                return;
            }
            default: {
                FilterStackFragment filterStackFragment = (FilterStackFragment) this.owner;
                int i2 = this.index;
                // When filtering is enabled the new filter goes after position i2; otherwise
                // nothing is added and the purchase got-it dialog appears.
                if (filterStackFragment.filterEnabled) {
                    DefaultModel.INSTANCE.addFilterAfter(i2);
                    return;
                }
                // getActivity returns null once the fragment is detached, and the result is passed
                // on unchecked.
                FragmentActivity activity = filterStackFragment.getActivity();
                SharedUtils.showGotItDialog(activity, R.string.purchaseDetails_SKU_FILTER_STACK_filter, purchase.ProductCatalog.filterStack, null);
                return;
            }
        }
    }
}
