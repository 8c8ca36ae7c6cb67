/*
 * Dialog callback that gives a MaterialDialog's list a CenterLinearLayoutManager built from the
 * captured view's context. ChipSelectorController registers it for onPreShow, so the layout
 * manager is in place before the dialog appears.
 */
package selector;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drarozo.android.fw.ui.selector.CenterLinearLayoutManager;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

public final class CenterLayoutAction extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
    public final int kind;
    public final View view;

    @Override
    public Unit invoke(MaterialDialog dialog) {
        // Both kinds do the same work; the kind value does not change the result.
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(dialog, "materialDialog");
                RecyclerView listRecycler = dialog.getView().getContentLayout().getRecyclerView();
                // A dialog without a list has no RecyclerView, and then nothing is changed. The
                // arguments 1 and false select vertical orientation without reversed order, as
                // with LinearLayoutManager.
                if (listRecycler != null) {
                    Intrinsics.checkNotNullExpressionValue(view.getContext(), "view.context");
                    listRecycler.setLayoutManager(new CenterLinearLayoutManager(view.getContext(), 1, false));
                }
                break;
            default:
                Intrinsics.checkNotNullParameter(dialog, "materialDialog");
                RecyclerView r = dialog.getView().getContentLayout().getRecyclerView();
                if (r != null) {
                    Intrinsics.checkNotNullExpressionValue(view.getContext(), "view.context");
                    r.setLayoutManager(new CenterLinearLayoutManager(view.getContext(), 1, false));
                }
                break;
        }
        return Unit.INSTANCE;
    }

    public CenterLayoutAction(View view, int kind) {
        super(1);
        this.kind = kind;
        this.view = view;
    }
}
