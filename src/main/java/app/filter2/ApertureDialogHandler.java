/*
 * Selection callback for the locked-setting pickers that LockedSettingDialogBuilder configures.
 * When an item is picked, it shows the locked-spinner "got it" dialog and hands it a
 * LockedSettingCallback that carries the fragment, the picked index and this handler's kind. That
 * callback applies the value later, looking up the index in the list chosen by kind. The kind
 * therefore has to match the one used to fill the picker, or the index would be read from a
 * different list.
 */
package app.filter2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.drarozo.fotoapp.R;

import app.help3.GotItDialogs;
import app.icons.InfoTextKeys;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ApertureDialogHandler extends Lambda implements Function2 {
    /**
     * 0 and 1 are passed on as is, and any other value is passed as 2. The builder uses 0 for
     * aperture, 1 for exposure time and 2 for ISO.
     */
    public final int kind;
    public final ExposureResultFragment fragment;
    public ApertureDialogHandler(ExposureResultFragment fragment, int position) {
        super(2);
        this.kind = position;
        this.fragment = fragment;
    }

    /**
     * The label must be non-null, but only index is carried forward to the callback.
     */
    public final void handleSelection(int index, String str) {
        Integer lockIcon = R.drawable.ic_lock_closed;
        int kind = this.kind;
        Fragment fragment = this.fragment;

        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(str, "<anonymous parameter 1>");
                int dialogFlag = GotItDialogs.defaultValue;
                FragmentActivity activity = fragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                // The setting is not changed here. It changes only when the dialog runs the
                // LockedSettingCallback.
                GotItDialogs.showGotIt(activity, 6, R.string.msg_gotit_lockedspinner_title, R.string.msg_gotit_lockedspinner_desc, lockIcon, InfoTextKeys.LOCKED_SPINNER, new LockedSettingCallback(this.fragment, index, 0));
                break;

            case 1:
                Intrinsics.checkNotNullParameter(str, "<anonymous parameter 1>");
                int dialogFlag2 = GotItDialogs.defaultValue;
                FragmentActivity activity2 = fragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity2, "requireActivity()");
                GotItDialogs.showGotIt(activity2, 6, R.string.msg_gotit_lockedspinner_title, R.string.msg_gotit_lockedspinner_desc, lockIcon, InfoTextKeys.LOCKED_SPINNER, new LockedSettingCallback(this.fragment, index, 1));
                break;

            default:
                Intrinsics.checkNotNullParameter(str, "<anonymous parameter 1>");
                int dialogFlag3 = GotItDialogs.defaultValue;
                FragmentActivity activity3 = fragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity3, "requireActivity()");
                GotItDialogs.showGotIt(activity3, 6, R.string.msg_gotit_lockedspinner_title, R.string.msg_gotit_lockedspinner_desc, lockIcon, InfoTextKeys.LOCKED_SPINNER, new LockedSettingCallback(this.fragment, index, 2));
        }
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        int kind = this.kind;
        Object result = Unit.INSTANCE;

        switch (kind) {
            case 0:
                handleSelection(((Number) p0).intValue(), (String) p1);
                break;

            case 1:
                handleSelection(((Number) p0).intValue(), (String) p1);
                break;

            default:
                handleSelection(((Number) p0).intValue(), (String) p1);

        }

        return result;
    }
}
