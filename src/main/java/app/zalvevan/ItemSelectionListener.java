/*
 * Handles spinner selections in one of three ways, chosen by kind. Kind 0 turns a position into a
 * PrintSide and kind 1 turns one into a LengthUnit. In both cases a changed value is written to
 * the fragment field, saved in the default SharedPreferences, and then updateCalculations
 * refreshes the root view held in target. Any other kind updates the owner adapter's selected item
 * and passes the new item to that adapter's listener, together with the target adapter.
 */
package app.zalvevan;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import app.camera.LengthUnit;
import app.ui.DisplayableItem;
import app.ui.SelectableSpinnerAdapter;
import app.ui.SpinnerSelectionListener;

import android.preference.PreferenceManager;
import kotlin.jvm.internal.Intrinsics;

/**
 * A shared spinner listener. Kinds 0 and 1 expect owner to be a ZalveVanFragment and target to be
 * its root view. Any other kind expects both to be SelectableSpinnerAdapter.
 */
public final class ItemSelectionListener implements AdapterView.OnItemSelectedListener {

    public final Object owner;
    public final Object target;
    /**
     * Picks the branch in both callbacks: 0 and 1 have their own cases, and every other value
     * takes the adapter path.
     */
    public final int kind;

    public ItemSelectionListener(int kind, Object owner, Object target) {
        super();
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(parent, "parent");
                // The result starts from the current side, so a position outside 0 to 2 keeps it
                // unchanged and nothing is saved. For example, position 1 gives HEIGHT, and HEIGHT
                // is saved only if the side was different.
                PrintSide newPrintSide = ((ZalveVanFragment) owner).printSide;
                switch (position) {
                    case 0:
                        newPrintSide = PrintSide.WIDTH;
                        break;
                    case 1:
                        newPrintSide = PrintSide.HEIGHT;
                        break;
                    case 2:
                        newPrintSide = PrintSide.DIAG;
                        break;
                    default:
                        break;
                }
                // Only a real change is persisted, as the enum name under "zalvevan_printside", and
                // the save happens before the recalculation.
                if (newPrintSide != ((ZalveVanFragment) this.owner).printSide) {
                    ((ZalveVanFragment) this.owner).printSide = newPrintSide;
                    SharedPreferences.Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences(((ZalveVanFragment) this.owner).requireContext()).edit();
                    PrintSide printSide = ((ZalveVanFragment) this.owner).printSide;
                    Intrinsics.checkNotNull(printSide);
                    // apply() queues the write without blocking the calling thread. The enum has
                    // no toString override, so the stored text is the constant name, e.g. "DIAG".
                    prefsEditor.putString("zalvevan_printside", printSide.toString()).apply();
                    ((ZalveVanFragment) this.owner).updateCalculations((View) this.target);
                }
                break;
            case 1:
                Intrinsics.checkNotNullParameter(parent, "parent");
                // Positions 0 to 3 give centimeter, meter, feet and inch. Any other position keeps
                // the current unit, which the check below treats as no change.
                LengthUnit newLengthUnit = ((ZalveVanFragment) owner).lengthUnit;
                switch (position) {
                    case 0:
                        newLengthUnit = LengthUnit.centimeter;
                        break;
                    case 1:
                        newLengthUnit = LengthUnit.meter;
                        break;
                    case 2:
                        newLengthUnit = LengthUnit.feet;
                        break;
                    case 3:
                        newLengthUnit = LengthUnit.inch;
                        break;
                    default:
                        break;
                }
                // A changed unit is saved under "zalvevan_uom" using its toString, and then the
                // view is recalculated.
                if (newLengthUnit != ((ZalveVanFragment) owner).lengthUnit) {
                    ((ZalveVanFragment) this.owner).lengthUnit = newLengthUnit;
                    SharedPreferences.Editor prefsEditor2 = PreferenceManager.getDefaultSharedPreferences(((ZalveVanFragment) this.owner).requireContext()).edit();
                    LengthUnit lengthUnit = ((ZalveVanFragment) this.owner).lengthUnit;
                    Intrinsics.checkNotNull(lengthUnit);
                    prefsEditor2.putString("zalvevan_uom", lengthUnit.toString()).apply();
                    ((ZalveVanFragment) this.owner).updateCalculations((View) this.target);
                }
                break;
            default:
                Intrinsics.checkNotNullParameter(parent, "adapterView");
                // When the spinner reports no row view, the adapter and its listener are left
                // untouched.
                if (view != null) {
                    SelectableSpinnerAdapter adapter = ((SelectableSpinnerAdapter) this.owner);
                    // The cast requires every entry in the owner adapter's items list to be a
                    // DisplayableItem or null.
                    DisplayableItem newItem = ((DisplayableItem) adapter.items.get(position));
                    DisplayableItem currentItem = adapter.selected;
                    // Proceeds when nothing is selected yet, or when the new item is non-null and
                    // its display name differs from the current one. The names are compared with
                    // !=, which checks reference identity, not String.equals.
                    if (((currentItem) == null) || ((((newItem) != null)) && (newItem.getDisplayName(adapter.getContext()) != currentItem.getDisplayName(adapter.getContext())))) {
                        // When nothing was selected before, this can store a null item. The
                        // listener below fires only for a non-null item.
                        adapter.setSelectedItem(newItem);
                        if (newItem != null) {
                            // The target adapter is handed to the listener as the second argument
                            // of its onItemSelected.
                            SelectableSpinnerAdapter myAdapter = ((SelectableSpinnerAdapter) this.target);
                            SelectableSpinnerAdapter selectableSpinnerAdapter = (myAdapter);
                            Intrinsics.checkNotNullParameter(myAdapter, "myAdapter");
                            SpinnerSelectionListener currentListener = adapter.listener;
                            if (((currentListener) != null)) {
                                currentListener.onItemSelected(newItem, selectableSpinnerAdapter);
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
        // Apart from the parameter null check, nothing happens here, so the previous selection and
        // saved values stay as they are.
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(parent, "parent");
                break;
            case 1:
                Intrinsics.checkNotNullParameter(parent, "parent");
                break;
            default:
                Intrinsics.checkNotNullParameter(parent, "adapter");
        }
    }
}
