/*
 * A one-argument Kotlin callback for TimelapseFragment whose behaviour depends on kind. Kind 0
 * treats the input as a list position, looks up that camera in DefaultFilmSettings and sets it on
 * the fragment's camera model, which notifies observers. Any other kind treats the input as a
 * continuation and shows a got-it dialog about timelapse cameras, handing the continuation to a
 * ContinueCallback.
 */
package app.camera2;

import android.content.Context;

import app.camera.ResultType;
import app.exposure3.Camera2;
import app.exposure3.DefaultFilmSettings;
import app.tipactions.ContinueCallback;
import app.help3.GotItDialogs;

import com.drarozo.fotoapp.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TimelapseCallback extends Lambda<Unit> implements Function1<Object, Unit> {
    public final int kind;
    public final TimelapseFragment fragment;

    public TimelapseCallback(TimelapseFragment fragment, int kind) {
        super(1);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(Object input) {
        // Every kind other than 0 falls to default, so the input type must match the kind or the
        // cast throws ClassCastException.
        switch (kind) {
        case 0:
            int position = ((Number) input).intValue();
            TimelapseFragment fragment = this.fragment;
            /* int i = TimelapseFragment.FLAGS_NONE; unused, and the fragment has no such constant */
            fragment.getMyCameraModel()
                    .setCamera((Camera2)
                            DefaultFilmSettings.INSTANCE.getItemAt(position), ResultType.TIMELAPSE);
            break;
        default:
            Function0 continueFun = (Function0) input;
            Intrinsics.checkNotNullParameter(continueFun, "continueFun");
            int flags = GotItDialogs.FLAGS;
            // requireContext throws if the fragment is not attached, so this branch must run while
            // it is.
            Context requireContext = this.fragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
            GotItDialogs.show(requireContext, 25, R.string.msg_gotit_timelapse_camera_title, R.string.msg_gotit_timelapse_camera_desc, R.drawable.icon_myCamerasButtonToolbar, null, new ContinueCallback(continueFun, 2));
            break;
        }
        return Unit.INSTANCE;
    }
}
