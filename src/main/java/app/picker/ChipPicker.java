/*
 * Chip binder that, after the base class updates the chip text, recolors the chip's stroke and
 * icon tint to a locked or a normal color state list, depending on a boolean provider.
 */
package app.picker;

import com.google.android.material.chip.Chip;
import com.drarozo.fotoapp.R;

public final class ChipPicker extends ChipSelectorBinder
{
    public kotlin.jvm.functions.Function0 displayValueProvider;

    @Override
    public final void updateChipText()
    {
        super.updateChipText();
        Chip chip = myChip;
        // myChip must be initialized, otherwise this throws after super.updateChipText has already
        // run.
        if (chip == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("myChip");
            throw null;
        }
        kotlin.jvm.functions.Function0 displayValueProvider = this.displayValueProvider;
        if (displayValueProvider != null) {
            // The provider must return a non-null Boolean, and true picks the locked lists. When
            // no provider is set the colors are left untouched.
            boolean preconditionToDismiss = (Boolean) displayValueProvider.invoke();
            if (preconditionToDismiss) {
                chip.setChipStrokeColorResource(R.color.selector_spinner_color_state_list_locked);
                chip.setChipIconTintResource(R.color.selector_spinner_color_state_list_locked);
            } else {
                chip.setChipStrokeColorResource(R.color.selector_spinner_color_state_list);
                chip.setChipIconTintResource(R.color.selector_spinner_color_state_list);
            }
        }
    }
}
