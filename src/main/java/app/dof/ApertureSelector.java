/*
 * Turns selector callbacks from the depth-of-field settings screen into model updates, and kind
 * chooses the role. Kind 0 fills a ChipSelectorBinder for choosing an aperture and binds it to the
 * DofController. Kinds 1 and above take a selected position and look it up in the owner's camera
 * or lens filter. The chosen camera or lens then goes to the DofController together with the
 * owner's dofRepository.
 */
package app.dof;

import java.util.ArrayList;

import app.dof2.DofController;
import app.dof2.DofHost;
import app.exposure3.Camera2;
import app.exposure3.Lens;
import app.exposure3.LensStopFilter;

import com.drarozo.fotoapp.R;

import app.handlers.SelectionHandler;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import app.picker.ChipSelectorBinder;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class ApertureSelector extends Lambda implements Function1 {
    public final int kind;
    public final DepthOfFieldSettingsFragment owner;

    public ApertureSelector(DepthOfFieldSettingsFragment owner, int kind) {
        super(1);
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Kind 1 looks up pos in cameraFilter, and every other kind, including 2, looks it up in
     * lensFilter, so pos must be a valid index in the matching filter.
     */
    public final void onItemSelected(int pos) {
        switch (this.kind) {
            case 1: {
                DofHost model = this.owner.getDofData();
                Camera2 camera = (Camera2) this.owner.cameraFilter.getItem(pos);
                ((DofController) model).setCamera(camera, this.owner.dofRepository);
                break;
            }
            default: {
                DofHost model = this.owner.getDofData();
                Lens lens = (Lens) this.owner.lensFilter.getItem(pos);
                ((DofController) model).setLens(lens, this.owner.dofRepository);
                break;
            }
        }
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0: {
                ChipSelectorBinder selector = (ChipSelectorBinder)arg;
                Intrinsics.checkNotNullParameter(selector, "$this$show");
                DepthOfFieldSettingsFragment fragment = this.owner;
                {
                    LensStopFilter dataFilter = ((DofController) fragment.getDofData()).dofEngine;
                    ArrayList items = dataFilter.entries;
                    // Uses the engine's entries list when it is present and falls back to the
                    // catalog items when it is null.
                    selector.setItems(items == null ? dataFilter.catalog.items : items);
                    selector.currentItem = new DofLabelProvider(fragment, 0);
                    selector.setTitleResId(R.string.title_aperture_select_dialog);
                    selector.setIconResId(R.drawable.icon_aperture);
                    selector.currentDisplayValue = new DofLabelProvider(fragment, 1);
                    selector.onSelectionChanged = new SelectionHandler(fragment, 3);

                    // Registers last, after the title, icon, labels and change handler are set,
                    // using the ALWAYS filter so every notification from the model passes.
                    selector.observe(fragment.getDofData(), ObservableFilter.ALWAYS);
                }
                break;
            }

            case 1: {
                onItemSelected(((Number) arg).intValue());
                break;
            }
            default: {
                onItemSelected(((Number) arg).intValue());
                break;
            }
        }
        // Always returns Unit.INSTANCE, whatever the kind.
        return Unit.INSTANCE;
    }
}
