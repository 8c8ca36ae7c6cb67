/*
 * Click callback for the user EV controls that takes a Context and returns Unit. The mode fixed at
 * construction picks the action: mode 0 opens a picker dialog listing the names of the settings in
 * DefaultExposureSetting.DEFAULT, and any other mode opens the editor for a new setting. When
 * enable is false, both modes start the purchase flow instead. invoke only casts its argument and
 * delegates to handle.
 */
package app.exposure;

import android.content.Context;
import android.util.Log;
import android.view.Window;

import androidx.recyclerview.widget.RecyclerView;

import app.camera.ItemStore;

import com.drarozo.fotoapp.R;

import java.util.ArrayList;

import com.afollestad.materialdialogs.MaterialDialog;

import com.afollestad.materialdialogs.list.DialogListExtKt;

import com.afollestad.materialdialogs.internal.list.PlainListDialogAdapter;



import selector.SelectorDialogListener;

import app.callbacks.DispatchFunction;

import kotlin.Unit;

import app.exposure3.DefaultExposureSetting;
import app.exposure3.ExposureSetting;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import billing.BillingManagerImpl;

public final class UserEvClickHandler extends Lambda implements Function1 {
    /**
     * 0 selects the picker dialog; every other value selects the new-setting editor.
     */
    public final int mode;
    /**
     * When false, both modes go to the purchase flow instead of their normal action.
     */
    public final boolean enable;
    public final UserEvController controller;

    public UserEvClickHandler(boolean enable, UserEvController controller, int mode) {
        super(1);
        this.mode = mode;
        this.enable = enable;
        this.controller = controller;
    }

    public final void handle(Context context) {
        UserEvController controller = this.controller;
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(context, "it");
                if (this.enable) {
                    // The purchase is checked again at click time, and this if has no else: with
                    // enable set but the product not purchased, the click does nothing.
                    if (BillingManagerImpl.INSTANCE.isPurchased(purchase.ProductCatalog.filterStack)) {
                        ItemStore data = DefaultExposureSetting.DEFAULT;
                        // The raw setting list goes to the selection listener, while the adapter
                        // gets only names. Names are added in list order, so list position i on
                        // screen is setting i.
                        ArrayList evArray = data.items;
                        ArrayList stringList = new ArrayList<>();
                        for (ExposureSetting setting : (ArrayList<ExposureSetting>) data.items) {
                            stringList.add(setting.getName());
                        }

                        MaterialDialog dialogLayout = new MaterialDialog(controller.activity, MaterialDialog.getDEFAULT_BEHAVIOR());
                        dialogLayout.title(R.string.title_selnevex_sel_dialog, null);
                        // The listener receives both the setting list and the controller, so a
                        // tapped position can be resolved back to a setting.
                        SelectorDialogListener selection = new SelectorDialogListener(1, evArray, controller);
                        // reuse the dialog's existing list adapter if it already has one
                        if (DialogListExtKt.getListAdapter(dialogLayout) != null) {
                            Log.w("MaterialDialogs", "Prefer calling updateListItems(...) over listItems(...) again.");
                            RecyclerView.Adapter adapter = DialogListExtKt.getListAdapter(dialogLayout);
                            if (!(adapter instanceof PlainListDialogAdapter)) {
                                // Reusing an adapter only works for a plain list, so any other
                                // existing adapter type is an error.
                                throw new IllegalStateException("updateListItems(...) can't be used before you've created a plain list dialog."
                                        .toString());
                            }
                            PlainListDialogAdapter listAdapter = (PlainListDialogAdapter) adapter;
                            listAdapter.setItems$core(stringList);
                            listAdapter.setSelection$core(selection);
                            listAdapter.notifyDataSetChanged();
                        } else {
                            // The empty array marks no items as disabled. false makes the
                            // selection callback fire on tap instead of waiting for an action
                            // button.
                            PlainListDialogAdapter listAdapter = new PlainListDialogAdapter(dialogLayout, stringList, new int[0], false, selection);
                            DialogListExtKt.customListAdapter(dialogLayout, listAdapter, null);
                        }
                        // The positive button dispatches to the controller with code 17. The
                        // neutral button's action gets the dialog itself so it can act on it.
                        dialogLayout.positiveButton(R.string.button_setCurrentEv, null, new DispatchFunction(controller, 17));
                        dialogLayout.neutralButton(R.string.button_evsettings, null, new EvSettingsListAction(dialogLayout));
                        dialogLayout.cancelOnTouchOutside(true);
                        dialogLayout.negativeButton(android.R.string.cancel, null, DialogCancelAction.cancelAction);
                        dialogLayout.icon(android.R.drawable.ic_dialog_alert, null);
                        // The window can be null, hence the check. The animation style is set
                        // before show() so it also applies to the opening animation.
                        Window window = dialogLayout.getWindow();
                        if (window != null) {
                            window.getAttributes().windowAnimations = R.style.UserEvSettingsDialogAnimation;
                        }

                        dialogLayout.show();
                    }
                } else {
                    // The feature is not unlocked, so the user is sent to buy the filterStack
                    // product.
                    UserEvController.openPurchaseList(controller, controller.activity);
                }

                return;
            default:
                Intrinsics.checkNotNullParameter(context, "it");
                if (this.enable) {
                    // Opens the editor, prefilled with the current setting when that setting is
                    // valid.
                    UserEvController.openNewSettingsEditor(controller);
                } else {
                    UserEvController.openPurchaseList(controller, controller.activity);
                }

                return;
        }
    }

    @Override
    public final Object invoke(Object input) {
        Unit unit = Unit.INSTANCE;
        switch (this.mode) {
            case 0:
                // Both cases behave the same; an argument that is not a Context fails the cast.
                handle((Context) input);
                return unit;
            default:
                handle((Context) input);
                return unit;
        }
    }
}
