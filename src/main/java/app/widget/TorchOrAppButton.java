/*
 * Widget button whose variant number picks between a torch switch and an app button. Variants 1
 * and 3 use the app ids and icon, always report off, and only refresh when tapped. Every other
 * variant uses the torch ids and reads and flips the torch through TorchUtils. The torch variants
 * differ on missing permissions: 0 never checks, 2 shows a toast, and any other value hands off to
 * the widget provider's turnOnTorch. A completed change ends in refresh, which feeds queryState
 * back into applyState to clear the busy flag set by toggle.
 */
package app.widget;

import android.content.Context;
import android.content.Intent;

import com.drarozo.fotoapp.R;
import com.drarozo.fotoapp.widget2.FotoAppAppWidget2Provider;

import torch.TorchManager;
import torch.TorchUtils;

import app.ui.UiUtils;

import kotlin.jvm.internal.Intrinsics;

public final class TorchOrAppButton extends GadgetButton {

    /**
     * Public and mutable; every id and resource lookup reads it on each call, so changing it
     * switches the button's kind from the next update on.
     */
    public int variant;

    @Override // app.widget.GadgetButton
    public final int getDescriptionResId() {
        switch (variant) {
            case 1:
            case 3:
                return R.string.gadget_app;
            default:
                return R.string.gadget_torch;
        }
    }

    @Override // app.widget.GadgetButton
    public final int getButtonId() {
        switch (variant) {
            case 1:
            case 3:
                return R.id.btn_app;
            default:
                return R.id.btn_torch;
        }
    }

    @Override // app.widget.GadgetButton
    public final int getImageViewId() {
        switch (variant) {
            case 1:
            case 3:
                return R.id.img_app;
            default:
                return R.id.img_torch;
        }
    }

    @Override // app.widget.GadgetButton
    public final int getIndicatorId() {
        switch (variant) {
            case 1:
            case 3:
                return R.id.ind_app;
            default:
                return R.id.ind_torch;
        }
    }

    @Override // app.widget.GadgetButton
    public final int getTextViewId() {
        switch (variant) {
            case 1:
            case 3:
                return R.id.txt_app;
            default:
                return R.id.txt_torch;
        }
    }

    @Override // app.widget.GadgetButton
    public final int queryState(Context context) {
        boolean isOn;
        switch (variant) {
            case 0:
                TorchManager.Companion.getClass();
                // Variants 0 and 2 read the backend without a permission check; the result maps to
                // 2 (on) or 1 (off).
                return TorchUtils.getInstance().backend.isTorchOn() ? 2 : 1;
            case 1:
            case 3:
                Intrinsics.checkNotNullParameter(context, "context");
                // App variants have no on state, so the button always reports off.
                return 1;
            case 2:
                Intrinsics.checkNotNullParameter(context, "context");
                TorchManager.Companion.getClass();
                return TorchUtils.getInstance().backend.isTorchOn() ? 2 : 1;
            default:
                Intrinsics.checkNotNullParameter(context, "context");
                TorchManager.Companion.getClass();
                // Without permissions the torch is reported off and the backend is not asked.
                if (TorchUtils.hasPermissions(context)) {
                    isOn = TorchUtils.getInstance().backend.isTorchOn();
                } else {
                    isOn = false;
                }
                return isOn ? 2 : 1;
        }
    }

    @Override // app.widget.GadgetButton
    public final int getIconResId(Context context, boolean state) {
        boolean hasFlash;
        switch (variant) {
            case 0:
                TorchManager.Companion.getClass();
                TorchUtils.getInstance();
                hasFlash = TorchUtils.hasFlash(context);
                // Devices without a flash get the not-available icon whatever the state.
                return !hasFlash ? R.drawable.ic_torch_not_available48 : state ? R.drawable.ic_torch_on48 : R.drawable.ic_torch_off48;
            case 1:
            case 3:
                Intrinsics.checkNotNullParameter(context, "context");
                return R.drawable.ic_drarozo_white_bg48;
            default:
                Intrinsics.checkNotNullParameter(context, "context");
                TorchManager.Companion.getClass();
                hasFlash = TorchUtils.hasFlash(context);
                return !hasFlash ? R.drawable.ic_torch_not_available48 : state ? R.drawable.ic_torch_on48 : R.drawable.ic_torch_off48;
        }
    }

    @Override // app.widget.GadgetButton
    public final void applyChange(Context context, boolean state) {
        switch (variant) {
            case 0:
                TorchManager.Companion.getClass();
                // state is not passed on: the torch is toggled from its present condition, then
                // refresh reads back the real result.
                TorchUtils.getInstance().toggle(context);
                refresh(context, null);
                return;
            case 1:
            case 3:
                Intrinsics.checkNotNullParameter(context, "context");
                // Nothing to switch; refreshing reports off (1), which clears the busy flag set by
                // toggle.
                refresh(context, null);
                return;
            case 2:
                Intrinsics.checkNotNullParameter(context, "context");
                TorchManager.Companion.getClass();
                if (TorchUtils.hasPermissions(context)) {
                    TorchUtils.getInstance().toggle(context);
                    refresh(context, null);
                    return;
                } else {
                    // Returns without refresh, so applyState is not called on this path.
                    UiUtils.showToast(context, R.string.msg_permissions_no_permission_granted);
                    return;
                }
            default:
                Intrinsics.checkNotNullParameter(context, "context");
                TorchManager.Companion.getClass();
                if (TorchUtils.hasPermissions(context)) {
                    TorchUtils.getInstance().toggle(context);
                    refresh(context, null);
                    return;
                } else {
                    // Without permissions this variant hands over to the widget provider and does
                    // not refresh here.
                    FotoAppAppWidget2Provider.Companion.turnOnTorch(context);
                    return;
                }
        }
    }

    public TorchOrAppButton() {
        // Defaults to variant 0, the torch without permission checks.
        this(0);
    }

    public TorchOrAppButton(int variant) {
        this.variant = variant;
    }

    public final void refresh(Context context, Intent intent) {
        // Every branch does the same work: query the current state and pass it to applyState.
        // Since queryState returns only 1 or 2, this ends the running change and lets applyState
        // start any deferred one.
        switch (variant) {
            case 0:
                applyState(context, queryState(context));
                return;
            case 1:
                Intrinsics.checkNotNullParameter(context, "context");
                applyState(context, queryState(context));
                return;
            case 2:
                Intrinsics.checkNotNullParameter(context, "context");
                applyState(context, queryState(context));
                return;
            case 3:
                Intrinsics.checkNotNullParameter(context, "context");
                applyState(context, queryState(context));
                return;
            default:
                Intrinsics.checkNotNullParameter(context, "context");
                applyState(context, queryState(context));
                return;
        }
    }
}
