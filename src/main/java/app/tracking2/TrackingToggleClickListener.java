/*
 * Handles clicks on the tracking start and stop controls, choosing by actionId: 0 starts tracking
 * and any other value stops it. Both paths first check whether the permissions held by the
 * matching fragment helper are granted. If so they act directly; otherwise they show a
 * no-permission toast and ask the helper to request them again. The fragment's two permission
 * helpers and the shared trackingLogManager must be initialised before a click, because an unset
 * one throws an uninitialized-property error.
 */
package app.tracking2;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.animation.PermissionUtils;
import app.ui.UiUtils;
import kotlin.jvm.internal.Intrinsics;
import com.drarozo.android.fw.tracking.LocationTrackingFragment;
import com.drarozo.fotoapp.R;
import permission.PermissionHelper;

public final class TrackingToggleClickListener implements View.OnClickListener {
    public final int actionId;
    public final LocationTrackingFragment fragment;

    public final Context context;

    /**
     * The context is stored apart from the fragment and is used for the permission check, the
     * toast and the tracking calls.
     */
    public TrackingToggleClickListener(LocationTrackingFragment locationTrackingFragment, Context context, int i) {

        this.actionId = i;
        this.fragment = locationTrackingFragment;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                CameraDetailFragment cameraDetailFragment = LocationTrackingFragment.Companion;
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                PermissionHelper permissionHelper = this.fragment.permissionManagerTrackingStart;
                // A null helper means the late-initialised property was never set, and this throws
                // instead of going on with null.
                if (permissionHelper == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("permissionManagerTrackingStart");
                    throw null;
                }

                Context context = this.context;
                Intrinsics.checkNotNullExpressionValue(context, "context");
                // Permission state is checked at click time, so if permissions are revoked in
                // settings, the next click takes the request path.
                if (PermissionUtils.hasPermissions(context, permissionHelper.permissions)) {
                    this.fragment.startTracking(this.context);

                } else {
                    UiUtils.showToast(this.context, R.string.msg_permissions_no_permission_granted_tracking);
                    PermissionHelper permissionHelper2 = this.fragment.permissionManagerTrackingStart;
                    if (permissionHelper2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("permissionManagerTrackingStart");
                        throw null;
                    }

                    FragmentActivity fragmentActivityRequireActivity = this.fragment.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(fragmentActivityRequireActivity, "fragment.requireActivity()");
                    // Start requests through the activity with an explanation string and the
                    // toolbar tracking icon, passing true as the last argument, while the stop
                    // path passes false.
                    permissionHelper2.request(fragmentActivityRequireActivity, R.string.msg_permissions_location_tracking_service, null, Integer.valueOf(R.drawable.icon_trackingButtonToolbar), true);
                }
                break;
            default:
                CameraDetailFragment cameraDetailFragment2 = LocationTrackingFragment.Companion;
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                PermissionHelper permissionHelper3 = this.fragment.permissionManagerTrackingStop;
                if (permissionHelper3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("permissionManagerTrackingStop");
                    throw null;
                }

                Context context2 = this.context;
                Intrinsics.checkNotNullExpressionValue(context2, "context");
                if (PermissionUtils.hasPermissions(context2, permissionHelper3.permissions)) {
                    // With permissions granted, stop clears the last location first, then logs
                    // with code 2 through the shared manager and refreshes the fragment's view.
                    LocationTrackingFragment.clearLastLocation(this.context);

                    TrackingLogManager trackingLogManager = LocationTrackingFragment.trackingLogManager;
                    if (trackingLogManager != null) {

                        trackingLogManager.log(this.context, 2);
                        this.fragment.refreshUi(this.fragment.getView());

                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("trackingLogManager");
                        throw null;
                    }

                } else {
                    UiUtils.showToast(this.context, R.string.msg_permissions_no_permission_granted_tracking);
                    PermissionHelper permissionHelper4 = this.fragment.permissionManagerTrackingStop;
                    if (permissionHelper4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("permissionManagerTrackingStop");
                        throw null;
                    }
                    // Stop requests through the fragment rather than the activity, and 16 is
                    // passed as given.
                    PermissionHelper.requestPermissions(permissionHelper4, this.fragment, R.string.msg_permissions_location_tracking_service, Integer.valueOf(R.drawable.icon_trackingButtonToolbar), false, 16);
                }
                break;
        }
    }
}
