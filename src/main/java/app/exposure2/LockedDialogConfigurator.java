/*
 * Configures the locked versions of the three picker dialogs on a ChipPicker, chosen by kind: 0
 * for aperture, 1 for exposure time, and any other value for ISO. It sets items, a current-item
 * supplier, a shown-value supplier, title and icon. It also sets displayValueProvider to a
 * SettingItem that reports a lock flag, and onSelectionChanged to a new LockedSpinnerCallback
 * bound to the owning fragment with the same kind. Because it holds a fragment reference, it has
 * no shared static instances.
 */
package app.exposure2;

import com.drarozo.fotoapp.R;

import app.exposure3.ApertureModel;
import app.exposure3.DefaultApertureSet;
import app.exposure3.NoFilmSpeed;
import app.picker.ChipPicker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LockedDialogConfigurator extends Lambda implements Function1 {
   public final int kind;
   public final CalcEv2Fragment owner;

   public LockedDialogConfigurator(CalcEv2Fragment owner, int kind) {
      super(1);
      this.kind = kind;
      this.owner = owner;
   }

   public final void configureLockedDialog(ChipPicker picker) {
      switch(this.kind) {
      case 0:
         Intrinsics.checkNotNullParameter(picker, "$this$showLocked");
         picker.setItems(ApertureModel.INSTANCE.items);
         picker.currentItem = SettingItem.APERTURE_LOCKED_VALUE;
         picker.setTitleResId(R.string.title_aperture_select_dialog);
         picker.setIconResId(R.drawable.icon_aperture);
         picker.currentDisplayValue = SettingItem.APERTURE_LOCKED_TITLE;
         // APERTURE_LOCKED_OPTIONS has kind 8 and returns DefaultModel's
         // autoLockSettings.apertureLocked.
         picker.displayValueProvider = SettingItem.APERTURE_LOCKED_OPTIONS;
         // A new callback is made for each configuration and carries the owner, so it can open the
         // got-it dialog in that fragment's activity.
         picker.onSelectionChanged = new LockedSpinnerCallback(this.owner, 0);
         break;
      case 1:
         Intrinsics.checkNotNullParameter(picker, "$this$showLocked");
         picker.setItems(DefaultApertureSet.INSTANCE.items);
         picker.currentItem = SettingItem.EXPOSURE_LOCKED_VALUE;
         picker.setTitleResId(R.string.title_exposuretime_output_select_dialog);
         picker.setIconResId(R.drawable.icon_exposure_time);
         picker.currentDisplayValue = SettingItem.EXPOSURE_LOCKED_TITLE;
         picker.displayValueProvider = SettingItem.EXPOSURE_LOCKED_OPTIONS;
         picker.onSelectionChanged = new LockedSpinnerCallback(this.owner, 1);
         break;
      default:
         Intrinsics.checkNotNullParameter(picker, "$this$showLocked");
         picker.setItems(NoFilmSpeed.INSTANCE.items);
         // ISO_VALUE has kind 12 and returns DefaultModel's film speed. ISO_OPTIONS, kind 14,
         // returns its isoLocked flag.
         picker.currentItem = SettingItem.ISO_VALUE;
         picker.setTitleResId(R.string.title_iso_select_dialog);
         picker.setIconResId(R.drawable.icon_iso);
         picker.currentDisplayValue = SettingItem.ISO_TITLE;
         picker.displayValueProvider = SettingItem.ISO_OPTIONS;
         picker.onSelectionChanged = new LockedSpinnerCallback(this.owner, 2);
      }

   }

   @Override
   public final Object invoke(Object p1) {
      this.configureLockedDialog((ChipPicker)p1);
      return Unit.INSTANCE;
   }
}
