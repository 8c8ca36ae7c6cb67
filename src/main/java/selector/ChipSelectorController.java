/*
 * Connects a Material Chip to a list of items. The chip shows a supplied display value, a click
 * opens a MaterialDialog that lists the items, and a pick reports its position through
 * onIndexSelected. An optional Observed refreshes the chip text whenever a filter approves a
 * change. Set the fields, the model and attachObservable before bindChip: bindChip reads the
 * display value at once and registers as an observer only if an observable is already attached.
 * The small callback classes in this package supply the dialog's selection, cancel, pre-show, show
 * and settings actions.
 */
package selector;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.camera.ItemSource;
import app.camera.ItemStore;
import app.camera.Observed;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;
import com.afollestad.materialdialogs.callbacks.DialogCallbackExtKt;
import app.picker.ListItem;
import app.picker.SelectorAdapter;

import com.google.android.material.chip.Chip;
import com.drarozo.fotoapp.R;

import com.afollestad.materialdialogs.MaterialDialog;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ChipSelectorController implements Observer {
    public Integer titleResId;
    public Integer iconResId;

    public Chip myChip; //save reference when Chip created

    public ItemSource itemsModel;

    /**
     * Supplies the selected object. Its position is found with indexOf, so it must be equal to an
     * element of the model's items.
     */
    public Function0<?> currentItem;
    public Function1<Integer, Unit> onIndexSelected;
    /**
     * Supplies the chip text. It is invoked without a null check in bindChip, in update and after
     * each pick, so it must be set before any of them.
     */
    public Function0<?> currentDisplayValue;
    public Function1<CharSequence, Unit> onValueSelected;

    /**
     * When non-null, the dialog gets a settings button that starts this class.
     */
    public Class mySettingsClass;

    public Observed myObservable;
    public Function2<? super Observable, Object, Boolean> updateFilter;
    public boolean updating;

    public ChipSelectorController() {
        super();
    }

    public final void setTitleResId(int titleResId) {
        this.titleResId = titleResId;
    }

    public final void bindChip(final Chip selectorChip) {
        myChip = selectorChip;
        selectorChip.setChecked(false);
        selectorChip.setCloseIconVisible(false);
        selectorChip.setChipIconVisible(true);
        selectorChip.setSelected(false);

        myChip.setText((CharSequence) this.currentDisplayValue.invoke());

        if (iconResId != null) {
            selectorChip.setChipIconResource(iconResId);

            selectorChip.setChipIconTintResource(R.color.chip_color_state_list);
        }

        // A click on the chip opens the selector dialog.
        selectorChip.setOnClickListener((view) -> showSelectorDialog(ChipSelectorController.this, selectorChip, view));

        // Registration happens only here, so an observable attached after this call is never
        // listened to.
        if (myObservable != null) {
            myObservable.addObserver(this);
        }
    }

    public final void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public final void setItemsModel(ItemStore model) {
        Intrinsics.checkNotNullParameter(model, "itemsModel");
        this.itemsModel = model;
    }

    /**
     * Stores the observable and the filter without registering; bindChip makes the addObserver
     * call.
     */
    public final void attachObservable(Observed observe, Function2<? super Observable, Object, Boolean> filter) {
        Intrinsics.checkNotNullParameter(observe, "observe");

        this.myObservable = observe;
        this.updateFilter = filter;
    }

    /**
     * Unregisters but keeps the reference, so a later bindChip registers again.
     */
    public final void detachObservable() {
        if (this.myObservable != null) {
            myObservable.deleteObserver(this);
        }
    }

    @Override
    public void update(Observable model, Object param) {
        // With no filter, notifications are ignored and the chip text never refreshes. The filter
        // returns true when the chip text should be read again.
        Function2<? super Observable, Object, Boolean> filter = this.updateFilter;
        if (filter != null) {
            // guards against re-entrant updates triggered by the filter itself
            if (updating) return;
            updating = true;

            if (filter.invoke(model, param)) {
                myChip.setText((CharSequence) this.currentDisplayValue.invoke());
            }
            updating = false;
        }
    }

    /**
     * Static and takes the controller explicitly; the chip's click listener set in bindChip calls
     * it.
     */
    public static final void showSelectorDialog(final ChipSelectorController controller, final Chip selectorChip, View view) {

        selectorChip.setChecked(false);
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "view.context");
        MaterialDialog dialog = new MaterialDialog(context, MaterialDialog.getDEFAULT_BEHAVIOR());

        if (controller.titleResId != null) {
            dialog.title(controller.titleResId, null);
        }

        if (controller.iconResId != null) {

            int iconResId = controller.iconResId;
            Drawable iconIns = AppCompatResources.getDrawable(selectorChip.getContext(), iconResId);

            if (iconIns != null) {
                // mutate gives this drawable its own state, so tinting it with colorAccent leaves
                // other uses of the same resource untinted.
                Drawable iconDrawable = DrawableCompat.wrap(iconIns).mutate();
                Intrinsics.checkNotNullExpressionValue(iconDrawable, "wrap(iconDrawable).mutate()");
                Context selChipContext = selectorChip.getContext();
                Intrinsics.checkNotNullExpressionValue(selChipContext, "selectorChip.context");
                TypedValue typedValue = new TypedValue();
                selChipContext.getTheme().resolveAttribute(R.attr.colorAccent, typedValue, true);
                DrawableCompat.setTint(iconDrawable, typedValue.data);
                iconDrawable.invalidateSelf();
                dialog.icon(null, iconDrawable);
            }

        }

        Context chipContext = selectorChip.getContext();
        Intrinsics.checkNotNullExpressionValue(chipContext, "selectorChip.context");

        List<ListItem> listItems = new ArrayList<>();
        Drawable dr = null;

        if (controller.iconResId != null) {
            // A second tinted copy is made for the rows. Every row shares this one drawable, or
            // gets null when no icon is set.
            dr = AppCompatResources.getDrawable(chipContext, controller.iconResId);
            if (dr != null) {
                dr = DrawableCompat.wrap(dr).mutate();
                Intrinsics.checkNotNullExpressionValue(dr, "wrap(iconDrawable).mutate()");
                TypedValue typedValue = new TypedValue();
                chipContext.getTheme().resolveAttribute(R.attr.colorAccent, typedValue, true);
                DrawableCompat.setTint(dr, typedValue.data);
                dr.invalidateSelf();
            }
        }

        for (Object item : controller.itemsModel.getItems()) {
            // Row titles come from each item's toString through String.valueOf, so a null item
            // shows as "null".
            String title = String.valueOf(item);
            listItems.add(new ListItem(title, dr));
        }

        // currentIndex stays null when nothing is selected and becomes -1 when the selected value
        // is not among the items. Both values go to SelectorAdapter unchanged.
        Integer currentIndex = null;
        Object selectedValue = controller.currentItem.invoke();

        if (selectedValue != null) {
            currentIndex = controller.itemsModel.getItems().indexOf(selectedValue);
        }

        SelectorAdapter selectorAdp = new SelectorAdapter(dialog, listItems, null, currentIndex, null, new SelectorDialogListener(0, controller, selectorChip));

        com.afollestad.materialdialogs.list.DialogListExtKt.customListAdapter(dialog, selectorAdp, null);

        dialog.negativeButton(android.R.string.cancel, null, null);

        if (controller.mySettingsClass != null) {
            dialog.neutralButton(R.string.label_selector_chip_settings, null, new DialogActionHandler(controller, 0));
        }

        DialogCallbackExtKt.onCancel(dialog, new ChipUncheckAction(selectorChip, 0));

        // The layout manager is swapped before the dialog is shown, and the scroll to the current
        // row runs once it is shown, when the list can scroll.
        Function1<MaterialDialog, Unit> centerLayoutAction = new CenterLayoutAction(view, 0);
        DialogCallbackExtKt.onPreShow(dialog, centerLayoutAction);
        DialogCallbackExtKt.onShow(dialog, new DialogActionHandler(controller, 1));

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // The animation style goes on the window's attributes before show is called.
            params.windowAnimations = R.style.ChipsDialogAnimation;
        }

        dialog.show();
    }

}
