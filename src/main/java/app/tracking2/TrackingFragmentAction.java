/*
 * Callback bound to a location tracking fragment, whose mode picks one of four jobs. It can show
 * or hide the bottom app bar from a dialog status, or show the first geocoded address in the
 * address switcher. It can also check permissions before audio recording or before taking a photo.
 * Each call reads the fragment's permission lists, permission managers, binding and bottom bar at
 * that moment, so the binding must be set when an address arrives.
 */
package app.tracking2;

import android.content.Context;
import android.location.Address;
import android.view.View;

import app.animation.PermissionUtils;
import kotlin.jvm.internal.Lambda;
import app.binding.LocationTrackingBinding;
import app.collection.PermissionList;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import app.permission.PermissionHelper;
import app.permission.PermissionRequesterCompanion;
import app.search.ui.EntryAction;
import app.ui.UiUtils;
import kotlin.jvm.internal.Intrinsics;

import com.drarozo.android.fw.tracking.LocationTrackingFragment;
import com.drarozo.fotoapp.R;

import java.util.Collection;
import java.util.List;

/* Mode 0: dialog status, 1: geocoded addresses, 2: audio recording, any other: photo. */
public final class TrackingFragmentAction extends Lambda implements Function1 {
    /**
     * Fixed per instance; it also decides the type that invoke casts its argument to, so a
     * mismatched argument fails with ClassCastException.
     */
    public final int mode;
    public final LocationTrackingFragment fragment;

    public TrackingFragmentAction(LocationTrackingFragment locationTrackingFragment, int i) {
        super(1);
        this.mode = i;
        this.fragment = locationTrackingFragment;
    }

    /**
     * Checks the full permission list for the mode: audio for mode 2, camera otherwise. If any
     * permission is missing, it shows a toast, requests the permissions with a rationale text and
     * icon, and returns without starting anything. Only when every permission is granted does it
     * open the recording dialog or take the photo.
     */
    public final void checkPermissionsAndStart(Context context) {
        int i = this.mode;
        if (i != 2) {
            LocationTrackingFragment locationTrackingFragment = this.fragment;
            Intrinsics.checkNotNullParameter(context, "context");
            PermissionRequesterCompanion permissionRequesterCompanion = PermissionHelper.Companion;
            PermissionList permissionList = locationTrackingFragment.cameraPermissions;
            permissionRequesterCompanion.getClass();
            Intrinsics.checkNotNullParameter(permissionList, "myPermissions");
            if (!PermissionUtils.hasAllPermissions(context, (String[]) permissionList.toArray(new String[0]))) {
                UiUtils.showToast(context, R.string.msg_permissions_no_permission_granted);
                PermissionHelper.requestPermissions(locationTrackingFragment.cameraPermissionManager, locationTrackingFragment, R.string.msg_permissions_tracking_camera, R.drawable.icon_cameraButton, false, 16);
                return;
            }
            locationTrackingFragment.takePhoto(context);
        } else {
            LocationTrackingFragment locationTrackingFragment2 = this.fragment;
            Intrinsics.checkNotNullParameter(context, "context");
            PermissionRequesterCompanion permissionRequesterCompanion2 = PermissionHelper.Companion;
            PermissionList permissionList2 = locationTrackingFragment2.audioPermissions;
            permissionRequesterCompanion2.getClass();
            Intrinsics.checkNotNullParameter(permissionList2, "myPermissions");
            if (!PermissionUtils.hasAllPermissions(context, (String[]) permissionList2.toArray(new String[0]))) {
                UiUtils.showToast(context, R.string.msg_permissions_no_permission_granted);
                PermissionHelper.requestPermissions(locationTrackingFragment2.audioPermissionManager2, locationTrackingFragment2, R.string.msg_permissions_tracking_audio, R.drawable.icon_microphoneButton, false, 16);
                return;
            }
            locationTrackingFragment2.showRecordAudioDialog(context);
        }
    }

    @Override // app.function.Function1
    public final Object invoke(Object obj) {
        List list;
        Unit unit = Unit.INSTANCE;
        switch (this.mode) {
            case 0:
                EntryAction dialogStatus = (EntryAction) obj;
                Intrinsics.checkNotNullParameter(dialogStatus, "dialogStatus");
                // Ordinal 0 hides the bar and leaves bottom-bar mode, ordinal 1 refreshes the bar
                // and shows it, and any other ordinal changes nothing.
                int ordinalGet = dialogStatus.ordinal();
                if (ordinalGet != 0) {
                    if (ordinalGet == 1) {
                        LocationTrackingFragment.updateBottomAppBar(this.fragment);
                        View view = this.fragment.bottomAppBar;
                        if (view != null) {
                            // 0 is View.VISIBLE.
                            view.setVisibility(0);
                        }
                    }
                } else {
                    View view2 = this.fragment.bottomAppBar;
                    if (view2 != null) {
                        // 8 is View.GONE, so the bar also gives up its layout space.
                        view2.setVisibility(8);
                    }
                    this.fragment.setBottomAppBarMode(false);
                }
                return unit;
            case 1:
                list = (List) obj;
                break;
            case 2:
            default:
                checkPermissionsAndStart((Context) obj);
                return unit;
        }
        List list2 = list;
        Collection collection = list2;
        // A null or empty address list leaves the address switcher as it was.
        if (collection == null || collection.isEmpty()) {
            return unit;
        }
        StringBuilder sb = new StringBuilder();
        // Only the first address is shown; any further results are ignored.
        Address address = (Address) list2.get(0);
        // Reads address lines from index 0 until getAddressLine returns null, joining them with a
        // comma and a space. For example, lines "12 Main St" and "Springfield" become "12 Main St,
        // Springfield".
        for (int i = 0; ; i++) {
            String addressLine = address.getAddressLine(i);
            if (addressLine == null) {
                break;
            }
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(addressLine);
        }
        LocationTrackingBinding locationTrackingBinding = this.fragment.binding;
        // Throws a NullPointerException if the fragment's binding is not set.
        Intrinsics.checkNotNull(locationTrackingBinding);
        locationTrackingBinding.addressSwitcher.setVisibility(0);
        LocationTrackingBinding locationTrackingBinding2 = this.fragment.binding;
        Intrinsics.checkNotNull(locationTrackingBinding2);
        locationTrackingBinding2.addressSwitcher.setCurrentText(sb.toString());
        return unit;
    }
}
