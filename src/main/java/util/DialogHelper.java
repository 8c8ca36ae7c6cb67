package util;

import android.content.Context;

import androidx.lifecycle.c1_2;

import app.callbacks2.Ticker;

import com.afollestad.materialdialogs.MaterialDialog;
import com.drarozo.fotoapp.R;

/**
 * Dialogs shared by several screens.
 */
public final class DialogHelper {
    private DialogHelper() {
    }

    /**
     * Asks to turn nearby connections on. The positive button stores the setting and then ticks
     * onEnabled (c1_2 kind 11); the negative button only closes the dialog.
     */
    public static void showDialog(Context context, Ticker onEnabled) {
        MaterialDialog dialog = new MaterialDialog(context, MaterialDialog.getDEFAULT_BEHAVIOR());
        dialog.title(R.string.label_nearby_enable_comms, null);
        dialog.message(R.string.msg_nearby_enable_ask, null, null);
        dialog.positiveButton(R.string.label_nearby_enable_comms, null, new c1_2(11, context, onEnabled));
        dialog.negativeButton(R.string.button_not_now, null, null);
        dialog.show();
    }
}
