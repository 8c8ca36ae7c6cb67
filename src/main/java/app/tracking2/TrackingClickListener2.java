/*
 * One click handler class picks its behaviour from the actionId fixed at construction, so a single
 * type can serve several views. Action 0 opens a got-it dialog about tracking location accuracy,
 * built with the clicked view's context, an icon and a settings action. Action 11 shows the
 * start-screen info text through the info button helper. Any id outside 0 to 11 passes the view to
 * ProgressView.a.
 */
package app.tracking2;

import android.content.Context;
import android.view.View;

import app.help3.GotItDialogs;
import app.help3.HelpLinkSource;
import app.help3.HelpLinks;
import app.help3.InfoButtonHelper;
import app.help3.InfoDialogController;
import kotlin.jvm.internal.Intrinsics;
import com.drarozo.android.fw.tracking.LocationTrackingFragment;
import com.drarozo.android.fw.ui.InAppUpdateBaseActivity;
import com.drarozo.fotoapp.R;
import com.drarozo.fotoapp.debug.DebugSupportActivity;
import com.smaato.sdk.core.ui.ProgressView;
import listeners.TrackingFragmentListener;

public final class TrackingClickListener2 implements View.OnClickListener {
    /**
     * Set once at construction and never changed, so every click on a given instance takes the
     * same switch branch.
     */
    public final int actionId;

    public TrackingClickListener2(int i) {

        this.actionId = i;

    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                CameraDetailFragment cameraDetailFragment = LocationTrackingFragment.Companion;
                int defaultValueTmp = GotItDialogs.defaultValue;
                // The dialog is built from the clicked view's context rather than a stored one, so
                // the listener holds no Context of its own.
                Context context = view.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "v.context");
                // The title, description and icon are resource ids, and the default handler and
                // the accuracy-settings action are passed through to the dialog unchanged.
                GotItDialogs.show(context, 7, R.string.msg_gotit_tracking_location_accuracy_title,
                        R.string.msg_gotit_tracking_location_accuracy_desc,
                        Integer.valueOf(R.drawable.icon_locationProviderButton), TrackingFragmentListener.defaultHandler, AccuracySettingsLauncher.accuracySettingsAction);
                break;
            case 1:
                int i = DebugSupportActivity.requestCode;
                InAppUpdateBaseActivity.Companion.getClass();

                break;
            case 2:
                int j = DebugSupportActivity.requestCode;
                InAppUpdateBaseActivity.Companion.getClass();

                break;
            case 3:
                int k = DebugSupportActivity.requestCode;
                InAppUpdateBaseActivity.Companion.getClass();

                break;
            case 4:
                int l = DebugSupportActivity.requestCode;
                InAppUpdateBaseActivity.Companion.getClass();

                break;
            case 5:
                int m = DebugSupportActivity.requestCode;
                InAppUpdateBaseActivity.Companion.getClass();

                break;
            case 6:
                int n = DebugSupportActivity.requestCode;
                InAppUpdateBaseActivity.Companion.getClass();

                break;
            case 7:
                int o = DebugSupportActivity.requestCode;
                InAppUpdateBaseActivity.Companion.getClass();

                break;
            case 8:
                int p = DebugSupportActivity.requestCode;
                InAppUpdateBaseActivity.Companion.getClass();

                break;
            case 9:
                int q = DebugSupportActivity.requestCode;
                InAppUpdateBaseActivity.Companion.getClass();

                break;
            case 10:
                int r = DebugSupportActivity.requestCode;
                InAppUpdateBaseActivity.Companion.getClass();

                break;
            case 11:
                InfoButtonHelper infoButtonHelper = InfoDialogController.Companion;
                HelpLinkSource.Companion.getClass();
                // The clicked view, the start-screen text resource and the help link are handed to
                // showInfoText, and the final 8 is passed as given.
                InfoButtonHelper.showInfoText(infoButtonHelper, view, R.string.infoText_start_screen, HelpLinks.startScreenLink, 8);
                break;
            default:
                // Reached for any actionId other than 0 through 11, negative values included.
                ProgressView.a(view);
                break;
        }

    }
}
