/*
 * Connects a Material Chip to a MaterialDialog selector. bind stores the chip, shows the current
 * display value as its text, tints the optional icon and installs click handlers, while showDialog
 * builds the dialog from the same binder's items. Callers configure the binder first through
 * setItems, the resource setters, observe and the public function fields, because bind and
 * showDialog read them and throw when myItems, currentItem or currentDisplayValue are unset. A
 * non-null filterFunction gives the dialog a custom layout with a filter field and a RecyclerView;
 * otherwise it uses a plain list adapter. Notifications from the observed object pass through
 * myUpdate and can refresh the chip text, and unbind detaches the observer and the click listener.
 */
package app.picker;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.BlendMode;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.camera.Observed;

import com.afollestad.materialdialogs.customview.DialogCustomViewExtKt;

import com.google.android.material.chip.Chip;
import com.google.android.material.textfield.TextInputEditText;
import com.drarozo.android.fw.ui.selector.CenterLinearLayoutManager;
import com.drarozo.fotoapp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;
import com.afollestad.materialdialogs.MaterialDialog;
import selector.CenterLayoutAction;
import selector.ChipUncheckAction;
import kotlin.jvm.internal.Intrinsics;
import com.afollestad.materialdialogs.callbacks.DialogCallbackExtKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Binds a chip to a selector dialog that lists the items. When a filter function is set,
 * the dialog shows a filter text field above the list.
 */
public class ChipSelectorBinder implements Observer {

    /**
     * Optional string resource for the dialog title; null leaves the dialog without one.
     */
    public Integer titleResId;
    /**
     * Optional drawable resource; bind, showDialog and buildChipItems each load it separately and
     * tint it with the theme's colorAccent.
     */
    public Integer iconResId;
    /**
     * Re-entrancy guard for update: true while myUpdate runs, so a notification raised during that
     * call is ignored.
     */
    public boolean updating;
    /**
     * Items offered by the dialog; getItems throws until setItems has stored a list.
     */
    public List myItems;
    /**
     * If either this or settingsAction is non-null, the dialog gets the neutral settings button.
     */
    public Class settingsClass;
    public Function0 settingsAction;
    /**
     * Set by observe; bind registers this binder with it and unbind removes it again.
     */
    public Observed observable;
    /**
     * Receives the observable and argument of each notification and returns a Boolean; true makes
     * update refresh the chip text.
     */
    public Function2 myUpdate;
    /**
     * Chip passed to bind; updateChipText and unbind throw while it is null.
     */
    public Chip myChip;
    /**
     * Returns the selected item; showDialog throws if this is null and looks the result up with
     * indexOf, so matching relies on equals.
     */
    public Function0 currentItem;
    /**
     * Supplies the chip text; updateChipText throws while it is null.
     */
    public Function0 currentDisplayValue;
    public Function2 onSelectionChanged;
    /**
     * Optional source for getItemStrings, read independently of myItems.
     */
    public Function0 itemsProvider;
    public Function1 onSelected;
    /**
     * When non-null, showDialog builds the layout with a filter field instead of the plain list.
     */
    public Function2 filterFunction;


    /**
     * Builds the whole dialog before the single show() call at the end: title, tinted icon, either
     * the filtered or the plain list, the cancel and optional settings buttons, then the dismiss
     * callback and the window animation.
     */
    public static final void showDialog(ChipSelectorBinder binder, Chip chip, View view) {

        chip.setChecked(false);

        Context context = view.getContext();

        MaterialDialog alertDialogBuilder = new MaterialDialog(context, MaterialDialog.getDEFAULT_BEHAVIOR());

        if (binder.titleResId != null) {
            alertDialogBuilder.title(binder.titleResId, null);
        }

        if (binder.iconResId != null) {
            @DrawableRes int iconId = binder.iconResId;
            Drawable iconDrawable = AppCompatResources.getDrawable(chip.getContext(), iconId);
            if (iconDrawable != null) {
                // wrap and mutate give this drawable its own state, so the tint does not change
                // other drawables loaded from the same resource.
                iconDrawable = DrawableCompat.wrap(iconDrawable).mutate();

                Context chipContext = chip.getContext();
                TypedValue value = new TypedValue();
                // With resolveRefs true, value.data holds the resolved colorAccent as an ARGB int,
                // which is used directly as the tint.
                chipContext.getTheme().resolveAttribute(R.attr.colorAccent, value, true);
                DrawableCompat.setTint(iconDrawable, value.data);
                iconDrawable.invalidateSelf();

                alertDialogBuilder.icon(null, iconDrawable);
            }
        }

        if (binder.filterFunction != null) {

            /* create list with filter */
            DialogCustomViewExtKt.customView(alertDialogBuilder, R.layout.dialog_filtered_list, null, false, false, false, false);

            Context context1 = alertDialogBuilder.getContext();
            // Landscape only: the width is capped at 80% of the screen width or the recommended
            // dimension, whichever is smaller; a 2000 px wide screen with a 1200 px dimension
            // gives min(1600, 1200) = 1200.
            if (context1.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                int width = Math.min((int) (alertDialogBuilder.getContext().getResources().getDisplayMetrics().widthPixels * 0.80),
                        alertDialogBuilder.getContext().getResources().getDimensionPixelSize(R.dimen.appraterRecommendedWidth));

                alertDialogBuilder.maxWidth(null, width);
            }

            /* bind chip list to the list view */

            final View rootView = DialogCustomViewExtKt.getCustomView(alertDialogBuilder);

            // Display rows come from getItems(), while itemStrings come from itemsProvider and are
            // null when no provider is set.
            ArrayList<ListItem> items = binder.buildChipItems(chip.getContext());
            ArrayList<String> itemStrings = binder.getItemStrings();
            int currentDisplayIndex = -1;

            Function0 currentItem = binder.currentItem;
            if (currentItem == null) {
                Intrinsics.throwUninitializedPropertyAccessException("currentItem");
                throw null;
            }
            Object currentItemObj = currentItem.invoke();

            Integer currentIndex;
            if (currentItemObj != null) {
                currentIndex = binder.getItems().indexOf(currentItemObj);
            } else {
                currentIndex = null;
            }

            // indexOf gives -1 for an item that is not in the list, and a null current item gives
            // null; both leave currentDisplayIndex at -1, so currentText stays null.
            if (currentIndex != null && currentIndex >= 0 && currentIndex < items.size()) {
                currentDisplayIndex = currentIndex;
            }

            String currentText = null;
            if (currentDisplayIndex >= 0) {
                currentText = items.get(currentDisplayIndex).text;
            }

            // The filtered adapter gets the current entry's text and a null index, the reverse of
            // the plain branch, because filtering drops rows and shifts positions while the text
            // stays the same.
            SelectorAdapter adapter = new SelectorAdapter(alertDialogBuilder, items, itemStrings, null, currentText,
                    new ChipDialogCallback(binder, chip, 0));

            RecyclerView listView = rootView.findViewById(R.id.list);
            // findViewById returns null when the layout lacks the id, so the list and the filter
            // are wired only when found.
            if (listView != null) {
                listView.setAdapter(adapter);
                listView.setLayoutManager(new CenterLinearLayoutManager(chip.getContext(), RecyclerView.VERTICAL, false));
            }

            /* bind the filter field to the list view */

            TextInputEditText filter = rootView.findViewById(R.id.filter);
            if (filter != null) {
                // Typing in the filter field drives the adapter through FilterTextWatcher, which
                // holds the adapter, the binder and the full items list.
                filter.addTextChangedListener(new FilterTextWatcher(adapter, binder, items));
            }

            DialogCallbackExtKt.onShow(alertDialogBuilder, new DialogActionHandler(binder, 2));

        } else {

            /* show selector list */


            ArrayList<ListItem> itemList = binder.buildChipItems(chip.getContext());

            ArrayList<String> itemStrings = binder.getItemStrings();

            // Here the index stays null when currentItem returns null and is -1 when the item is
            // missing; either value is passed to the adapter unchanged.
            Integer currentIndex = null;

            Function0 currentItem = binder.currentItem;
            if (currentItem == null) {
                Intrinsics.throwUninitializedPropertyAccessException("currentItem");
                throw null;
            }
            Object currentItemObj = currentItem.invoke();

            if (currentItemObj != null) {
                currentIndex = binder.getItems().indexOf(currentItemObj);
            }

            /* bind the list to the instance */

            SelectorAdapter adapter = new SelectorAdapter(
                    alertDialogBuilder,
                    itemList,
                    itemStrings,
                    currentIndex,
                    null,
                    new ChipDialogCallback(binder, chip, 1));

            // The plain list goes through MaterialDialog's customListAdapter instead of a custom
            // layout.
            com.afollestad.materialdialogs.list.DialogListExtKt.customListAdapter(alertDialogBuilder, adapter, null);

            CenterLayoutAction centerLayoutAction = new CenterLayoutAction(view, 1);
            // Registered with onPreShow, so it runs before the dialog appears, unlike the onShow
            // handler below.
            DialogCallbackExtKt.onPreShow(alertDialogBuilder, centerLayoutAction);

            DialogCallbackExtKt.onShow(alertDialogBuilder, new DialogActionHandler(binder, 3));
        }

        /* add common dialog button settings */
        alertDialogBuilder.negativeButton(android.R.string.cancel, null, null);

        if ((binder.settingsClass != null) || (binder.settingsAction != null)) {

            alertDialogBuilder.neutralButton(R.string.label_selector_chip_settings, null, new DialogActionHandler(binder, 4));
        }

        DialogCallbackExtKt.onDismiss(alertDialogBuilder, new ChipUncheckAction(chip, 1));

        Window window = alertDialogBuilder.getWindow();
        // getWindow may return null; otherwise the animation style is written into the window
        // attributes before show().
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.windowAnimations = R.style.SelectorSpinnerDialogAnimation;
        }

        alertDialogBuilder.show();
    }


    public final void setTitleResId(int titleResId) {
        this.titleResId = Integer.valueOf(titleResId);
    }

    /**
     * Requires myItems and currentDisplayValue to be set, because getItems and updateChipText
     * throw otherwise; observe must also run first for notifications to reach this binder.
     */
    public final void bind(@NonNull Chip chip) {
        myChip = chip;
        chip.setChecked(false);
        // Non-checkable so a tap does not toggle the checked state.
        chip.setCheckable(false);
        chip.setSelected(false);
        updateChipText();

        if (iconResId != null) {
            Drawable icon = AppCompatResources.getDrawable(chip.getContext(), iconResId);
            if (icon != null) {
                Context context = chip.getContext();
                TypedValue value = new TypedValue();
                context.getTheme().resolveAttribute(R.attr.colorAccent, value, true);
                int color = value.data;

                // The SRC_IN filter uses BlendModeColorFilter from API 29 (Q), where that class
                // first exists, and the PorterDuff form below it.
                icon.clearColorFilter();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    icon.setColorFilter(new android.graphics.BlendModeColorFilter(color, BlendMode.SRC_IN));
                } else {
                    icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                }


                // The wrapped, mutated copy is then tinted with the same color before it becomes
                // the chip icon.
                icon = DrawableCompat.wrap(icon).mutate();
                DrawableCompat.setTint(icon, color);
                chip.setChipIcon(icon);
            }
        }

        /* bind the border color */
        chip.setChipStrokeColorResource(R.color.selector_spinner_color_state_list);

        // With more than one item the chip shows its close icon and uses ChipClickLambda handlers;
        // with one or zero items it hides the close icon and uses DialogActionHandler handlers.
        if (getItems().size() > 1) {

            chip.setCloseIconVisible(true);

            final ChipClickLambda onClick = new ChipClickLambda(this, chip, 0);
            final ChipClickLambda onLongClick = new ChipClickLambda(this, chip, 1);
            chip.setOnClickListener(v -> onClick.invoke(v));
            // Returning true consumes the long click, so no normal click follows it.
            chip.setOnLongClickListener(v -> { onLongClick.invoke(v); return true; });

        } else {

            chip.setCloseIconVisible(false);

            final DialogActionHandler onClick = new DialogActionHandler(this, 0);
            final DialogActionHandler onLongClick = new DialogActionHandler(this, 1);
            chip.setOnClickListener(v -> onClick.invoke(v));
            chip.setOnLongClickListener(v -> { onLongClick.invoke(v); return true; });
        }

        Observed observed = observable;
        // Registration happens only if observe supplied an observable before this call.
        if (observed != null) {
            observed.addObserver(this);
        }
    }

    /**
     * Returns null when itemsProvider is unset or yields null; otherwise each element becomes
     * String.valueOf(element), so a null element becomes the text "null".
     */
    public final ArrayList<String> getItemStrings() {
        List items = null;
        if (itemsProvider != null) {
            items = (List) itemsProvider.invoke();
        }
        if (items == null) {
            return null;
        }

        ArrayList arrayList = new ArrayList(items.size());
        for (Object item : items) {
            arrayList.add(String.valueOf(item));
        }
        return arrayList;
    }

    public final ArrayList<ListItem> buildChipItems(Context context) {
        // One tinted drawable is created and the same instance is given to every ListItem; with no
        // icon resource every row gets null.
        ArrayList listItems = new ArrayList();
        Drawable itemDrawable = null;
        if (iconResId != null) {
            Drawable iconDrawable = AppCompatResources.getDrawable(context, iconResId);
            if (iconDrawable != null) {
                iconDrawable = DrawableCompat.wrap(iconDrawable).mutate();
                TypedValue value = new TypedValue();
                context.getTheme().resolveAttribute(R.attr.colorAccent, value, true);
                DrawableCompat.setTint(iconDrawable, value.data);
                iconDrawable.invalidateSelf();

                itemDrawable = iconDrawable;
            }
        }

        for (Object item : getItems()) {
            // Rows follow the order of getItems(), so the index that showDialog finds with
            // getItems().indexOf points at the matching row.
            listItems.add(new ListItem(String.valueOf(item), itemDrawable));
        }

        return listItems;
    }

    /**
     * Returns the stored list, or throws UninitializedPropertyAccessException through Intrinsics
     * when setItems has not run.
     */
    public final List getItems() {
        List items = this.myItems;
        if (items != null) {
            return items;
        }
        Intrinsics.throwUninitializedPropertyAccessException("myItems");
        throw null;
    }

    public final void setIconResId(int iconResId) {
        this.iconResId = Integer.valueOf(iconResId);
    }

    public final void setItems(List items) {
        // Rejects null before storing; the list is kept as given, not copied.
        Intrinsics.checkNotNullParameter(items, "items");
        this.myItems = items;
    }



    /**
     * Only stores the pair; bind is what registers the observer, so this must be called before
     * bind. A null update makes update() ignore every notification.
     */
    public final void observe(Observed observe, Function2 update) {
        Intrinsics.checkNotNullParameter(observe, "observe");
        this.observable = observe;
        this.myUpdate = update;
    }

    /**
     * Removes the observer first, then clears the click listener; if bind never stored a chip it
     * throws after the observer is already gone.
     */
    public final void unbind() {
        Observed observed = this.observable;
        if (observed != null) {
            observed.deleteObserver(this);
        }
        Chip chip = this.myChip;
        if (chip != null) {
            chip.setOnClickListener(null);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("myChip");
            throw null;
        }
    }

    public void updateChipText() {

        // Chip extends TextView, so the text is set directly on it.
        TextView textView = myChip;

        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("myChip");
            throw null;
        }
        Function0 displayValue = currentDisplayValue;
        if (displayValue == null) {
            Intrinsics.throwUninitializedPropertyAccessException("currentDisplayValue");
            throw null;
        }
        textView.setText((CharSequence) displayValue.invoke());
    }

    /**
     * Called through java.util.Observable notifications. Without myUpdate nothing happens;
     * otherwise the updating flag drops nested calls, such as when myUpdate changes the observable
     * and triggers another notification on the same thread.
     */
    @Override
    public final void update(Observable observable, Object arg) {

        Function2 updateFunction = myUpdate;
        if (updateFunction != null) {
            if (updating) return;
            updating = true;
            // The result is unboxed, so myUpdate must return a non-null Boolean; true refreshes
            // the chip text.
            if (((Boolean) updateFunction.invoke(observable, arg)).booleanValue()) {
                updateChipText();
            }
            updating = false;
        }
    }
}
