/*
 * Builds one shared list of depth-of-field options labelled 5 µm to 50 µm, each holding its size
 * in meters, and a ValuePicker over them with a 25 µm default. Each instance keeps the dof2 model
 * it was given and attaches a freshly configured ChipSelectorBinder to the chip found at
 * R.id.spinner_dof_coc.
 */
package app.exposure;

import android.view.View;

import androidx.lifecycle.c1_2;

import app.camera.NamedValue;
import app.camera.ResultType;
import app.camera.ValueProvider;
import app.multi.ValuePicker;
import app.picker.ChipSelectorBinder;

import com.google.android.material.chip.Chip;
import com.drarozo.fotoapp.R;

import java.util.ArrayList;

import text.StringFormatter;

public final class DofController {

    public static final ArrayList dofOptions;
    public static final ValuePicker dofPicker;
    /**
     * Same label as the d = 25 entry in the list and 25 micrometers written in meters, but a
     * separate object from that entry.
     */
    public static final NamedValue defaultDofOption = new NamedValue(StringFormatter.concat(Integer.toString(25), " \u00b5m"), 2.5e-05);

    public final app.dof2.DofController model;

    public ChipSelectorBinder dofChipGroup;

    static {
        ArrayList container = new ArrayList();
        int d = 5;
        for (;;) {
            String str = StringFormatter.concat(Integer.toString(d), " \u00b5m");

            // Micrometers become meters by dividing twice by 1000: 5 gives 5e-06 and 50 gives
            // 5e-05.
            container.add(new NamedValue(str, d / 1000.0 / 1000.0));
            // The break comes before the increment, so d runs 5 through 50 inclusive and the list
            // ends with 46 entries.
            if (d == 50) {
                break;
            }
            d++;
        }
        dofOptions = container;
        // The array keeps the list order, smallest option first, and the default is handed to the
        // picker on its own.
        dofPicker = new ValuePicker((ValueProvider[]) dofOptions.toArray(new NamedValue[0]), defaultDofOption);
    }

    public DofController(View view, app.dof2.DofController dofModel, ResultType myDofContext) {
        this.model = dofModel;
        if (this.dofChipGroup != null) {
            this.dofChipGroup.unbind();
        }
        ChipSelectorBinder binder = new ChipSelectorBinder();
        View cocView = view.findViewById(R.id.spinner_dof_coc);
        Chip dofChip = (Chip) cocView;
        // The binder is passed to c1_2 together with this controller and myDofContext before bind
        // attaches it to the chip, and only then is it stored in dofChipGroup.
        new c1_2(22, this, myDofContext).invoke(binder);
        binder.bind(dofChip);
        this.dofChipGroup = binder;
    }
}
