/*
 * Serves two roles selected by kind. Kinds 0 and 1 take a clicked View and forward a shared
 * TimezoneValueLambda instance to the owner's onSelected callback. Kinds 2, 3 and any other value
 * take a MaterialDialog and run onDialogShown. There, kinds 2 and 3 scroll the dialog's list to
 * the owner's current item, and the remaining kinds open the owner's settings screen or run its
 * settings action. invoke picks the argument type by kind, so passing the wrong type fails the
 * cast.
 */
package app.picker;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.startup.StartupActions;
import com.afollestad.materialdialogs.internal.main.DialogLayout;
import com.drarozo.fotoapp.R;

import kotlin.Unit;

public final class DialogActionHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final int kind;
    public final ChipSelectorBinder owner;

    public DialogActionHandler(ChipSelectorBinder owner, int kind) {
        super(1);
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Kind 0 sends noOpInstance and every other kind sends dismissInstance; both return Unit when
     * run. Nothing happens when onSelected is unset.
     */
    public final void onViewClicked(View view) {
        switch (this.kind) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
                kotlin.jvm.functions.Function1 noOpCallback = this.owner.onSelected;
                if (noOpCallback != null) {
                    noOpCallback.invoke(TimezoneValueLambda.noOpInstance);
                }
                break;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
                kotlin.jvm.functions.Function1 dismissCallback = this.owner.onSelected;
                if (dismissCallback != null) {
                    dismissCallback.invoke(TimezoneValueLambda.dismissInstance);
                }
                break;
        }
    }

    public final void onDialogShown(com.afollestad.materialdialogs.MaterialDialog dialog) {
        RecyclerView.LayoutManager layoutManager = null;
        ChipSelectorBinder owner = this.owner;

        switch (this.kind) {
            case 2: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "materialDialog");
                // currentItem must be set or this throws; a null current value skips scrolling.
                kotlin.jvm.functions.Function0 currentItem = this.owner.currentItem;
                if (currentItem != null) {
                    Object current = currentItem.invoke();
                    if (current != null) {
                        // indexOf matches by equals and returns -1 when the current item is
                        // absent, in which case neither branch below scrolls. For example, a
                        // current item at index 120 jumps, and one at 12 scrolls smoothly.
                        int index = this.owner.getItems().indexOf(current);
                        // Indexes from 50 up jump there with the LinearLayoutManager's offset scroll,
                        // while 0 to 49 scroll the list smoothly. With any other layout manager, large
                        // indexes leave the list where it is.
                        if (index >= 50) {
                            View listView = com.afollestad.materialdialogs.customview.DialogCustomViewExtKt.getCustomView(dialog).findViewById(R.id.list);
                            // If the view with id list is missing, layoutManager stays null and
                            // the instanceof test below skips the jump. A found view must be a
                            // RecyclerView or the cast fails.
                            if (listView != null) {
                                layoutManager = ((RecyclerView) listView).getLayoutManager();
                            }
                            // Offset 0 places the item at the start edge of the list rather than
                            // only bringing it into view.
                            if (layoutManager instanceof LinearLayoutManager) {
                                ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(index, 0);
                            }
                        } else if (index >= 0) {
                            View listView = com.afollestad.materialdialogs.customview.DialogCustomViewExtKt.getCustomView(dialog).findViewById(R.id.list);
                            if (listView != null) {
                                ((RecyclerView) listView).smoothScrollToPosition(index);
                            }
                        }
                    }
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("currentItem");
                    throw null;
                }
            }
            break;
            case 3: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "materialDialog");
                kotlin.jvm.functions.Function0 currentItem = this.owner.currentItem;
                if (currentItem != null) {
                    Object current = currentItem.invoke();
                    if (current != null) {
                        int index = this.owner.getItems().indexOf(current);
                        // Here the list comes from the dialog's own content layout rather than a
                        // custom view, and a null RecyclerView skips scrolling.
                        DialogLayout dialogLayout = dialog.getView();
                        // Same rule as kind 2, but the threshold is 20 and the list is the dialog
                        // layout's RecyclerView. Indexes from 20 up jump, and 0 to 19 scroll smoothly.
                        if (index >= 20) {
                            RecyclerView list = dialogLayout.getContentLayout().getRecyclerView();
                            if (list != null) {
                                // scrollToPosition only brings the item into view without aligning
                                // it, unlike the offset call used for kind 2.
                                list.scrollToPosition(index);
                            }
                        } else if (index >= 0) {
                            RecyclerView list = dialogLayout.getContentLayout().getRecyclerView();
                            if (list != null) {
                                list.smoothScrollToPosition(index);
                            }
                        }
                    }
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("currentItem");
                    throw null;
                }
            }
            break;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "it");
                // A settings class takes precedence over settingsAction, which runs only when no
                // class is set. If neither is set, nothing happens.
                if (owner.settingsClass != null) {
                    Intent intent;
                    StartupActions startupActions = StartupActions.INSTANCE;
                    Context context = dialog.getContext();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "it.context");
                    Class settingsClass = this.owner.settingsClass;
                    if (settingsClass != null) {
                        // The intent comes from StartupActions.createIntent with 0 as its first
                        // argument. It gets the ToolbarFragmentActivity.backarrow extra set to
                        // true before it is started from the dialog's context.
                        intent = StartupActions.createIntent(0, context, settingsClass);
                    } else {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mySettingsClass");
                        throw null;
                    }
                    intent.putExtra("ToolbarFragmentActivity.backarrow", true);
                    dialog.getContext().startActivity(intent);
                } else {
                    kotlin.jvm.functions.Function0 settingsAction = owner.settingsAction;
                    if (settingsAction != null) {
                        settingsAction.invoke();
                    }
                }
                break;
        }
    }

    @Override
    public final Object invoke(Object it) {
        Unit result = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                onViewClicked((View) it);
                break;
            case 1:
                onViewClicked((View) it);
                break;
            case 2:
                onDialogShown((com.afollestad.materialdialogs.MaterialDialog) it);
                break;
            case 3:
                onDialogShown((com.afollestad.materialdialogs.MaterialDialog) it);
                break;
            default:
                onDialogShown((com.afollestad.materialdialogs.MaterialDialog) it);
                break;
        }
        return result;
    }
}
