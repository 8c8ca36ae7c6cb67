/*
 * A one-argument Kotlin function object whose behaviour is set by which: 0 finishes the import
 * activity, 1 cancels the dialog it is invoked with and then finishes, and any other value opens
 * the file picker. Every branch returns Unit.
 */
package app.tracks;

import android.app.Dialog;

import com.drarozo.android.fw.tracking.ui.tracks.TracksImportActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ImportDialogCallback extends Lambda implements Function1 {

    public final int which;
    public final TracksImportActivity activity;

    public ImportDialogCallback(TracksImportActivity activity, int which) {
      super(1);
      this.which = which;
      this.activity = activity;
    }

    @Override
    public final Object invoke(final Object p) {
        Unit unit = Unit.INSTANCE;
        TracksImportActivity act = this.activity;
        switch (this.which) {
            case 0:
                act.finish();
                return unit;
            case 1: {
                // Case 1 needs the argument to be a MaterialDialog; any other value fails the
                // cast.
                Dialog dialog = (MaterialDialog) p;
                dialog.cancel();
                act.finish();
                return unit;
            }
            default:
                // the remaining variants receive a Context
                TracksImportActivity.startFilePicker(act);
                return unit;
        }
    }
}
