/*
 * Serves as one callback object whose role depends on what target holds: menu open/close
 * forwarding, depth-of-field math, billing event logging, or applying window insets to a bottom
 * sheet. Each method casts target to the one type it needs, so an instance built for one role
 * throws ClassCastException if used for another. The inProgress flag also changes meaning by role:
 * it blocks reentry in onMenuClosed and recalculate, suppresses logging in logEvent, and enables
 * gesture insets in onApplyWindowInsets. recalculate reads and writes DofController fields through
 * getNearLimit and getFarLimit, then notifies the controller with the same context.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.ActionMenuPresenter;
import androidx.appcompat.widget.ActionMenuView;

import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzfz;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.camera.ResultType;
import app.delegates.ActivityCallback;
import app.dof2.DofController;
import app.exposure3.ApertureModel;
import app.exposure3.ApertureValue;
import app.report.CodepointRanges;
import app.view.traverse.WindowInsetsCompatBuilder;
import callbacks.ResultListener;
import events.LogLevel2;
import events.LogRecord;
import graphics.Insets;
import layout.InsetsPadding;
import logging.Logger2;
import menu.MenuBuilder;
import menu.MenuPopup;
import menu.MenuPresenterCallback;
import transport.BillingClient;

public final class FilterStore implements MenuPresenterCallback, ActivityCallback {
    public Object target; // MenuHost, DofController, BillingClient or BottomSheetBehavior
    // Reentrancy guard; when applying insets, whether gesture insets are handled
    public boolean inProgress;

    /**
     * Leaves target null and inProgress false, so target must be assigned before any method that
     * casts it runs.
     */
    public FilterStore() {}

    @Override // menu.MenuPresenterCallback
    public final void onMenuClosed(MenuBuilder menuBuilder, boolean allClosing) {
        // Set for the whole close sequence so a nested call reached during it returns at once
        // instead of repeating the sequence.
        if (this.inProgress) {
            return;
        }
        this.inProgress = true;
        MenuHost menuHost = (MenuHost) this.target;
        ActionMenuView actionMenuView = menuHost.holder.inner.menuView;
        // The action menu view may be absent; then only the panel-closed callback runs.
        if (actionMenuView != null) {
            ActionMenuPresenter presenter = actionMenuView.mPresenter;
            if (presenter != null) {
                presenter.hideOverflowMenu();
                MenuPopup menuPopup = presenter.mActionButtonPopup;
                // The action button popup is dismissed only when it exists and is showing.
                if (menuPopup != null && menuPopup.isShowing()) {
                    menuPopup.dialog.dismiss();
                }
            }
        }
        // Forwarded after the menus are hidden, with the same feature id that onMenuOpened passes.
        menuHost.callback.onPanelClosed(108, menuBuilder);
        this.inProgress = false;
    }

    /**
     * Far limit from the hyperfocal distance H and the value in fNumber, used here as focus
     * distance s: H*s/(H-s); at s >= H the far limit is infinite. For H=10, s=5 the result is 50/5
     * = 10.
     */
    public final double getFarLimit() {
        double computeHyperfocal = ((DofController) this.target).computeHyperfocal();
        DofController dofController = (DofController) this.target;
        double distance = dofController.fNumber;
        return distance < computeHyperfocal ? (computeHyperfocal * distance) / (computeHyperfocal - distance) : Double.POSITIVE_INFINITY;
    }

    /**
     * Near limit H*s/(H+s), finite for positive inputs; with H=10, s=5 it is 50/15, about 3.33,
     * and at s=H it is H/2.
     */
    public final double getNearLimit() {
        double computeHyperfocal = ((DofController) this.target).computeHyperfocal();
        DofController dofController = (DofController) this.target;
        double distance = dofController.fNumber;
        return (computeHyperfocal * distance) / (computeHyperfocal + distance);
    }

    // changedValue is 1-based; context ordinal 0 is the standard screen, 1 the near/far screen
    public final synchronized void recalculate(int changedValue, ResultType myDofContext) {
        // synchronized keeps other threads out but is reentrant, so this flag is what stops a call
        // reached again on the same thread from recomputing.
        if (this.inProgress) {
            return;
        }
        this.inProgress = true;
        switch (changedValue) {
            // Value 1 recomputes near and far limits from the current focus value in every
            // context.
            case 1:
                ((DofController) this.target).exposure = getNearLimit();
                ((DofController) this.target).blurScale = getFarLimit();
                break;
            // Value 3 updates limits only on the standard screen; on the near/far screen it is
            // logged as unexpected and nothing changes.
            case 3:
                switch (myDofContext.ordinal()) {
                    case 0:
                        ((DofController) this.target).exposure = getNearLimit();
                        ((DofController) this.target).blurScale = getFarLimit();
                        break;
                    case 1:
                        if (Logger2.level() > 0) {
                            Logger2.debug("recalculate: Focus distance changed in DOF Near/Far screen???", null);
                        }
                        break;
                    default:
                        break;
                }
                break;
            // Values 4 and 5 run the inverse calculation: the near and far limits stored in
            // exposure and blurScale give back a focus value and an aperture.
            case 4:
            case 5:
                switch (myDofContext.ordinal()) {
                    case 0:
                        if (Logger2.level() > 0) {
                            Logger2.debug("recalculate: Distance Near/Far changed in DOF Standard screen???", null);
                        }
                        break;
                    case 1:
                        DofController dofController = (DofController) this.target;
                        double near = dofController.exposure;
                        double far = dofController.blurScale;
                        double focalLength = dofController.focalLength;
                        double circleOfConfusion = dofController.focusDistance;
                        // focalLength is divided by 1000 and then squared, and scale is that
                        // square over the value read from focusDistance; for 50 it gives 0.0025 /
                        // c.
                        double focalMeters = focalLength / 1000.0;
                        double scale = (focalMeters * focalMeters) / circleOfConfusion;
                        double aperture;
                        double focus;
                        // An infinite far limit puts focus at twice the near limit; near=2 gives
                        // focus 4 and aperture scale/4.
                        if (Double.isInfinite(far)) {
                            focus = 2.0d * near;
                            aperture = scale / focus;
                        } else {
                            // Focus is the harmonic mean 2*near*far/(near+far) and aperture
                            // scale*(far-near)/(2*near*far); with scale 83.33, near 2, far 6:
                            // product 24, focus 24/8 = 3, aperture 83.33*4/24, about 13.89.
                            double product = 2.0d * near * far;
                            aperture = (scale * (far - near)) / product;
                            focus = product / (near + far);
                        }
                        // The raw aperture is snapped to the closest ApertureValue for sensor,
                        // while sensorWidth keeps the unrounded value.
                        ApertureValue apertureValue = (ApertureValue) ApertureModel.INSTANCE.findClosest(aperture);
                        DofController updatedController = (DofController) this.target;
                        updatedController.fNumber = focus;
                        updatedController.sensor = apertureValue;
                        ((DofController) this.target).sensorWidth = aperture;
                        break;
                    default:
                        break;
                }
                break;
            // Values 2 and 6 act like 1 on the standard screen and like 4 and 5 on the near/far
            // screen.
            case 2:
            case 6:
                switch (myDofContext.ordinal()) {
                    case 0:
                        ((DofController) this.target).exposure = getNearLimit();
                        ((DofController) this.target).blurScale = getFarLimit();
                        break;
                    case 1:
                        DofController dofController = (DofController) this.target;
                        double near = dofController.exposure;
                        double far = dofController.blurScale;
                        double focalLength = dofController.focalLength;
                        double circleOfConfusion = dofController.focusDistance;
                        double focalMeters = focalLength / 1000.0;
                        double scale = (focalMeters * focalMeters) / circleOfConfusion;
                        double aperture;
                        double focus;
                        if (Double.isInfinite(far)) {
                            focus = 2.0d * near;
                            aperture = scale / focus;
                        } else {
                            double product = 2.0d * near * far;
                            aperture = (scale * (far - near)) / product;
                            focus = product / (near + far);
                        }
                        ApertureValue apertureValue = (ApertureValue) ApertureModel.INSTANCE.findClosest(aperture);
                        DofController updatedController = (DofController) this.target;
                        updatedController.fNumber = focus;
                        updatedController.sensor = apertureValue;
                        ((DofController) this.target).sensorWidth = aperture;
                        break;
                    default:
                        break;
                }
                break;
            // Other values change nothing, yet the controller is still notified below.
            default:
                break;
        }
        ((DofController) this.target).notifyCalculate(myDofContext);
        this.inProgress = false;
    }

    public final void logEvent(zzfz eventData) {
        // In this role inProgress true means initialization failed, so events are dropped with a
        // log line.
        if (this.inProgress) {
            zzb.zzj("BillingLogger", "Skipping logging since initialization failed.");
            return;
        }
        // Any Throwable from building or sending the record is caught and logged, so a logging
        // failure never reaches the caller.
        try {
            BillingClient billingClient = (BillingClient) this.target;
            LogRecord logRecord = new LogRecord(eventData, LogLevel2.DEFAULT);
            billingClient.send(logRecord, new ResultListener(3));
        } catch (Throwable throwable) {
            zzb.zzj("BillingLogger", "logging failed.");
        }
    }

    @Override // menu.MenuPresenterCallback
    public final boolean onMenuOpened(MenuBuilder menuBuilder) {
        ((MenuHost) this.target).callback.onMenuOpened(108, menuBuilder);
        return true;
    }

    @Override // app.delegates.ActivityCallback
    public final WindowInsetsCompatBuilder onApplyWindowInsets(View view, WindowInsetsCompatBuilder windowInsetsCompatBuilder, InsetsPadding insetsPadding) {
        // Both inset sets are read up front; only the system set drives padding, margins and
        // insetTop.
        Insets systemInsets = windowInsetsCompatBuilder.compat.getInsets(7);
        Insets gestureInsets = windowInsetsCompatBuilder.compat.getInsets(32);
        BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) this.target;
        bottomSheetBehavior.insetTop = systemInsets.top;
        boolean isLayoutRtl = CodepointRanges.isLayoutRtl(view);
        // Padding starts from the view's current values, and each side is replaced only when its
        // behavior flag is set.
        int paddingBottom = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        if (bottomSheetBehavior.paddingBottomSystemWindowInsets) {
            // Bottom padding becomes the stable bottom inset plus the initial bottom padding held
            // in insetsPadding.
            bottomSheetBehavior.insetBottom = windowInsetsCompatBuilder.getStableBottom();
            paddingBottom = bottomSheetBehavior.insetBottom + insetsPadding.bottom;
        }
        if (bottomSheetBehavior.paddingLeftSystemWindowInsets) {
            // In RTL layouts start and end swap sides; with RTL, end=8 and a left inset of 24,
            // left padding becomes 32.
            paddingLeft = (isLayoutRtl ? insetsPadding.end : insetsPadding.start) + systemInsets.left;
        }
        if (bottomSheetBehavior.paddingRightSystemWindowInsets) {
            paddingRight = (isLayoutRtl ? insetsPadding.start : insetsPadding.end) + systemInsets.right;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Tracks whether a side margin changed so setLayoutParams, which requests a new layout, is
        // called at most once.
        boolean marginUpdated = false;
        if (bottomSheetBehavior.marginLeftSystemWindowInsets && marginLayoutParams.leftMargin != systemInsets.left) {
            marginLayoutParams.leftMargin = systemInsets.left;
            marginUpdated = true;
        }
        if (bottomSheetBehavior.marginRightSystemWindowInsets && marginLayoutParams.rightMargin != systemInsets.right) {
            marginLayoutParams.rightMargin = systemInsets.right;
            marginUpdated = true;
        }
        // If the top margin needs no change, params are reapplied only when a side margin changed;
        // otherwise the top margin is set and params applied in that one call.
        if (!bottomSheetBehavior.marginTopSystemWindowInsets || marginLayoutParams.topMargin == systemInsets.top) {
            if (marginUpdated) {
                view.setLayoutParams(marginLayoutParams);
            }
        } else {
            marginLayoutParams.topMargin = systemInsets.top;
            view.setLayoutParams(marginLayoutParams);
        }
        // Top padding is kept as is; the top inset goes to insetTop and, when flagged, to the top
        // margin instead.
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
        // In this role inProgress selects whether the gesture bottom inset is recorded.
        if (this.inProgress) {
            bottomSheetBehavior.gestureInsetBottom = gestureInsets.bottom;
        }
        // Q runs when bottom padding or gesture insets were taken into account.
        if (bottomSheetBehavior.paddingBottomSystemWindowInsets || this.inProgress) {
            bottomSheetBehavior.Q();
        }
        // The same builder is returned, so this method passes the insets on without altering them.
        return windowInsetsCompatBuilder;
    }

    /**
     * Binds the role object and the initial flag; what the flag means depends on which methods the
     * caller will use.
     */
    public FilterStore(boolean inProgress, Object target) {
        this.target = target;
        this.inProgress = inProgress;
    }
}
