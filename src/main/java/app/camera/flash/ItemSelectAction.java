/*
 * Holds two one-argument callbacks for FlashFragment. Kind 0 receives a view and, when the
 * fragment still has its view, attaches a new DistanceWatcher whose callback is another kind-0
 * instance, then refreshes the distance display. Any other kind receives a list index, looks up
 * the camera model at that index in FlashDefaults and stores it in Step1Preset together with the
 * fragment's data context.
 */
package app.camera.flash;

import android.content.Context;
import android.view.View;

import app.camera.ResultType;

import app.distance.DistanceWatcher;

import kotlin.Unit;

import app.exposure3.CameraModel;
import app.exposure3.FlashDefaults;
import app.exposure3.Step1Preset;

public final class ItemSelectAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    // 0: reopens the distance watcher on the fragment's view, otherwise applies the selected camera model
    public final int kind;
    public final FlashFragment fragment;

    public ItemSelectAction(FlashFragment flashFragment, int i) {
        super(1);
        this.kind = i;
        this.fragment = flashFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Unit nullValue = Unit.INSTANCE;
        int i = this.kind;
        FlashFragment flashFragment = this.fragment;
        switch (i) {
            case 0:
                // The argument only gets a null check; the fragment's own view is used instead.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((View) obj, "it");
                View view = flashFragment.getView();
                // A fragment without a view, for example after its view is destroyed, skips both
                // the watcher and the update.
                if (view != null) {
                    Context requireContext = view.getContext();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireContext, "view.context");
                    // The callback is a fresh kind-0 instance, so each call sets up a watcher
                    // again for the same fragment.
                    new DistanceWatcher(requireContext, view, new ItemSelectAction(flashFragment, 0));
                    flashFragment.updateDistance(view);
                }
                return nullValue;
            default:
                // obj is an index into the flash store, and the item there is cast to CameraModel.
                CameraModel cameraModel = (CameraModel) FlashDefaults.INSTANCE.getItem(((Number) obj).intValue());
                Step1Preset step1Preset = Step1Preset.INSTANCE;
                // The data context must be set first: when it is null,
                // throwUninitializedPropertyAccessException throws, so the throw after it is never
                // reached.
                ResultType resultType = flashFragment.getMyDataContext();
                if (resultType != null) {
                    step1Preset.setFilmSpeed(cameraModel, resultType);
                    return nullValue;
                }
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("myDataContext");
                throw null;
        }
    }
}
