/*
 * Configures one of three chip picker dialogs, chosen by kind: 0 for aperture, 1 for exposure
 * time, and any other value for ISO. Each case gives the ChipSelectorBinder an item list, a
 * supplier for the current item, title and icon resources, a supplier for the shown value, and a
 * SelectionApplier of the same kind that writes the choice back to DefaultModel. The builder keeps
 * no state beyond kind, so the three static instances can be shared.
 */
package app.exposure2;

import com.drarozo.fotoapp.R;

import app.exposure3.ApertureModel;
import app.exposure3.DefaultApertureSet;
import app.exposure3.NoFilmSpeed;
import app.picker.ChipSelectorBinder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DialogBuilder extends Lambda implements Function1 {
   public final int kind;
   public static final DialogBuilder APERTURE_DIALOG = new DialogBuilder(0);
   public static final DialogBuilder EXPOSURE_DIALOG = new DialogBuilder(1);
   public static final DialogBuilder ISO_DIALOG = new DialogBuilder(2);

   public DialogBuilder(int kind) {
      super(1);
      this.kind = kind;
   }

   /**
    * Kind 2 and every other value outside 0 and 1 fall into the default branch, so there are only
    * three dialog setups.
    */
   public final void configureDialog(ChipSelectorBinder $this$configureDialog) {
      switch(this.kind) {
      case 0:
         Intrinsics.checkNotNullParameter($this$configureDialog, "$this$show");
         $this$configureDialog.setItems(ApertureModel.INSTANCE.items);
         $this$configureDialog.currentItem = SettingItem.APERTURE_VALUE;
         $this$configureDialog.setTitleResId(R.string.title_aperture_select_dialog);
         $this$configureDialog.setIconResId(R.drawable.icon_aperture);
         $this$configureDialog.currentDisplayValue = SettingItem.APERTURE_TITLE;
         $this$configureDialog.onSelectionChanged = SelectionApplier.APERTURE_APPLIER;
         break;
      case 1:
         Intrinsics.checkNotNullParameter($this$configureDialog, "$this$show");
         $this$configureDialog.setItems(DefaultApertureSet.INSTANCE.items);
         // APERTURE_OPTIONS has kind 2, and its invoke returns DefaultModel's exposure time, so
         // that is this picker's current item.
         $this$configureDialog.currentItem = SettingItem.APERTURE_OPTIONS;
         $this$configureDialog.setTitleResId(R.string.title_exposuretime_output_select_dialog);
         $this$configureDialog.setIconResId(R.drawable.icon_exposure_time);
         $this$configureDialog.currentDisplayValue = SettingItem.EXPOSURE_VALUE;
         $this$configureDialog.onSelectionChanged = SelectionApplier.EXPOSURE_APPLIER;
         break;
      default:
         Intrinsics.checkNotNullParameter($this$configureDialog, "$this$show");
         $this$configureDialog.setItems(NoFilmSpeed.INSTANCE.items);
         // EXPOSURE_TITLE has kind 4, and its invoke returns DefaultModel's film speed.
         $this$configureDialog.currentItem = SettingItem.EXPOSURE_TITLE;
         $this$configureDialog.setTitleResId(R.string.title_iso_select_dialog);
         $this$configureDialog.setIconResId(R.drawable.icon_iso);
         $this$configureDialog.currentDisplayValue = SettingItem.EXPOSURE_OPTIONS;
         $this$configureDialog.onSelectionChanged = SelectionApplier.ISO_APPLIER;
      }

   }

   @Override
   public final Object invoke(Object p1) {
      this.configureDialog((ChipSelectorBinder)p1);
      return Unit.INSTANCE;
   }
}
