/*
 * Dialog callback for a ChipSelectorController: kind 0 opens the controller's settings activity,
 * and any other kind scrolls the dialog's list to the current item.
 */
package selector;

import app.startup.StartupActions;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

public final class DialogActionHandler extends Lambda implements Function1 {
    public final int kind;
    public final ChipSelectorController controller;

    @Override
    public Object invoke(Object arg) {
        MaterialDialog dialog = (MaterialDialog) arg;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(dialog, "it");
                Context context = dialog.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "it.context");
                // mySettingsClass must be set; ChipSelectorController adds the neutral button with
                // this kind only when that class is non-null.
                Intent intent = StartupActions.createIntent(0, context, controller.mySettingsClass);
                intent.putExtra("ToolbarFragmentActivity.backarrow", true);
                dialog.getContext().startActivity(intent);
                break;
            default:
                Intrinsics.checkNotNullParameter(dialog, "materialDialog");
                // The position comes from equals-based indexOf on the model's items. A null
                // current item, or -1 from indexOf for a value no longer in the list, skips
                // scrolling. This kind runs from onShow, so the list already exists.
                Object selectedValue = controller.currentItem.invoke();
                if (selectedValue != null) {
                    int selectedIndex = controller.itemsModel.getItems().indexOf(selectedValue);
                    if (selectedIndex >= 0) {
                        RecyclerView listRecycler = dialog.getView().getContentLayout().getRecyclerView();
                        if (listRecycler != null) {
                            listRecycler.smoothScrollToPosition(selectedIndex);
                        }
                    }
                }
                break;
        }
        return Unit.INSTANCE;
    }

    public DialogActionHandler(ChipSelectorController controller, int kind) {
        super(1);
        this.kind = kind;
        this.controller = controller;
    }
}
