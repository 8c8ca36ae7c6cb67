/*
 * Opens a value-entry dialog when a timelapse chip is tapped. Position 0 edits the image size in
 * MB, and any other position edits the storage cap in GB. The dialog is prefilled with the current
 * setting and passes the typed text to a ChipInputLambda with the same position. A
 * DialogActionLambda attached to dismissal resets the chip's checked and selected state. The
 * fragment and chip are only handed on to those two callbacks.
 */
package app.duration;

import android.content.Context;
import android.view.View;

import com.google.android.material.chip.Chip;
import com.drarozo.fotoapp.R;

import java.text.DecimalFormat;

import com.afollestad.materialdialogs.callbacks.DialogCallbackExtKt;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.input.DialogInputExtKt;

/**
 * A click listener of a chip that opens a parameter entering dialog
 */
public final class ChipClickListener implements View.OnClickListener {

    /**
     * Chooses the setting the dialog edits: 0 is image size and every other value is storage cap.
     */
    public final int position;
    public final TimelapseFragment f;
    public final Chip imageChip;

    public ChipClickListener(
            final TimelapseFragment f,
            final Chip imageChip,
            final int position) {
        this.position = position;
        this.f = f;
        this.imageChip = imageChip;
    }

    @Override
    public void onClick(final View it) {
        switch (this.position) {

            case 0: {
                final TimelapseFragment f = this.f;
                final Chip imageChip = this.imageChip;
                final Context ctx = it.getContext();
                final MaterialDialog builder = new MaterialDialog(ctx, MaterialDialog.getDEFAULT_BEHAVIOR());
                builder.title(null, "Image Size (MB)");
                final double value = TimelapseSettingsInstance.instance.imageSizeProp.settings.imageSizeMb;
                // The "#.#" pattern rounds to one decimal and drops a trailing zero, so 12.0 shows
                // as "12" and 3.46 as "3.5".
                final String str = new DecimalFormat("#.#").format(value);
                // The input is plain text rather than a numeric type, so a comma decimal separator
                // can be typed; ChipInputLambda converts it before parsing. Position 0 makes that
                // callback write the image size.
                DialogInputExtKt.input(builder, null, null, str, null, android.text.InputType.TYPE_CLASS_TEXT, null, true, false, new ChipInputLambda(f, imageChip, 0));
                builder.positiveButton(R.string.button_use, null, null);
                builder.negativeButton(null, "Cancel", null);
                // This runs on every dismissal, so the chip is reset even when no new value is
                // applied.
                DialogCallbackExtKt.onDismiss(builder, new DialogActionLambda(imageChip, 0));
                builder.show();
                break;
            }
            default: {
                final TimelapseFragment f = this.f;
                final Chip storageChip = this.imageChip;
                final Context ctx = it.getContext();
                final MaterialDialog builder = new MaterialDialog(ctx, MaterialDialog.getDEFAULT_BEHAVIOR());
                builder.title(null, "Storage Size (GB)");
                final double value = TimelapseSettingsInstance.instance.storageCapProp.settings.storageCapGb;
                final String t = new DecimalFormat("#.#").format(value);
                // Position 1 routes the text to the storage-cap branch of ChipInputLambda.
                DialogInputExtKt.input(builder, null, null, t, null, android.text.InputType.TYPE_CLASS_TEXT, null, true, false, new ChipInputLambda(f, storageChip, 1));
                builder.positiveButton(R.string.button_use, null, null);
                builder.negativeButton(null, "Cancel", null);
                // Position 1 also treats the target as a Chip, with the same reset as position 0.
                DialogCallbackExtKt.onDismiss(builder, new DialogActionLambda(storageChip, 1));
                builder.show();
                break;
            }

        }
    }

}
