/*
 * Applies the text typed into a chip's dialog to the shared timelapse settings and refreshes the
 * chip label. Commas become dots before parsing, so "1,5" is read as 1.5. Position 0 stores an
 * image size in MB through the settings setter. Any other position stores a storage cap in GB
 * through the property's setValue, using the fragment's data context. Text that does not parse
 * leaves both the settings and the chip unchanged. invoke is the two-argument Kotlin entry point
 * that the dialog library calls.
 */
package app.duration;

import com.google.android.material.chip.Chip;

import kotlin.jvm.functions.Function2;
import com.afollestad.materialdialogs.MaterialDialog;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import app.textsearch.StringUtils;

public final class ChipInputLambda extends Lambda implements Function2 {
    public final int position;
    public final TimelapseFragment f;
    public final Chip chip;

    public ChipInputLambda(
            final TimelapseFragment f,
            final Chip chip,
            final int position) {
        // The arity of 2 matches the dialog and text arguments that invoke receives.
        super(2);
        this.position = position;
        this.f = f;
        this.chip = chip;

    }

    public final void applyInput(
            final MaterialDialog builder,
            final CharSequence text) {
        switch ( this.position ) {
            case 0: {
                final Chip chip = this.chip;
                final TimelapseFragment f = this.f;
                try {
                    final FrameRateObservable imageSizeProp =
                            TimelapseSettingsInstance.instance.imageSizeProp;
                    // An empty string or text such as "abc" throws NumberFormatException here,
                    // before any setting is written.
                    final double value = Double.parseDouble(StringUtils.replace(text.toString(), ',','.'));
                    imageSizeProp.settings.setImageSizeMb(value);
                    // The label is built from the value read back from the settings, so the chip
                    // shows what was actually stored rather than the raw text.
                    chip.setText(f.formatImageChipText(
                            TimelapseSettingsInstance.instance.imageSizeProp
                                    .settings.imageSizeMb
                    ));
                    // Checked and selected are cleared only after a successful parse; after bad
                    // input they are reset by the dismiss callback instead.
                    chip.setChecked(false);
                    chip.setSelected(false);
                } catch (final NumberFormatException ignored) {
                    // user input is not a number
                }
                break;
            }
            default: {
                final Chip storageChip = this.chip;
                final TimelapseFragment f = this.f;
                try {
                    // Unlike the image-size branch, this goes through the property's setValue and
                    // passes the fragment's data context.
                    TimelapseSettingsInstance.instance.storageCapProp.setValue(
                            Double.parseDouble(StringUtils.replace(text.toString(), ',', '.')), f.dataContext);
                    storageChip.setText(f.formatStorageChipText(
                            TimelapseSettingsInstance.instance.storageCapProp
                                    .settings.storageCapGb
                    ));
                    storageChip.setChecked(false);
                    storageChip.setSelected(false);
                } catch (NumberFormatException ignored) {
                    // user input is not a number
                }
            }
        }
    }
    @Override
    public Object invoke(final Object p1, final Object p2) {
        Unit result;
        switch (this.position) {
            case 0: {
                // Both branches behave the same, and both return Unit so Kotlin callers get a
                // value.
                applyInput((MaterialDialog) p1, (CharSequence) p2);
                result = Unit.INSTANCE;
                break;
            }
            default: {
                applyInput((MaterialDialog) p1, (CharSequence) p2);
                result = Unit.INSTANCE;
            }
        }
        return result;
    }
}
