/*
 * Handles clicks on the file selector's action views, choosing a behaviour from the integer action
 * fixed at construction. The choices are confirming the adapter's current directory, cancelling,
 * or opening the new-item dialog for a file or folder. Confirming and cancelling both dismiss a
 * dialog first and ignore any IllegalStateException. They then report through the selection
 * listener held in the fragment's FileSelectorContext.
 */
package app.fileselect;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.drarozo.fotoapp.R;

import java.io.File;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Action codes: 1 confirms the current directory, 0 cancels, and 2 chooses file or folder from
     * the clicked view's id. Any other value passes the fragment's multiSelect flag as the folder
     * flag.
     */
    public final int action;
    public final FileSelectFragment dialog;

    public ActionClickListener(final FileSelectFragment dialog, final int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        FileSelectFragment dialog = this.dialog;

         switch (this.action) {
            case 1: // select the current directory
                FileListAdapter adapter = dialog.adapter;
                if (adapter != null) {
                    File current = adapter.currentDir;
                    if (current != null) {
                        if (dialog.listener != null) {
                            FileSelectorContext listeners = dialog.listener;
                            DialogFragment frag = listeners.dialog;
                            // An IllegalStateException from dismissing is swallowed so that the
                            // selection callback below still runs.
                            try {
                                frag.dismiss();
                            } catch (IllegalStateException e) {
                            }
                            if (listeners.listener != null) listeners.listener.onFileSelected(current);
                        }
                    }
                }
                break;
            case 0: // cancel the selection
                try {
                    dialog.dismiss();
                } catch (IllegalStateException e) {
                }
                FileSelectorContext listneers = dialog.listener;
                if (listneers != null && (listneers.listener != null)) {
                    // Cancelling ends the host activity with RESULT_CANCELED and an empty Intent.
                    // Nothing happens to the activity when there is no context or listener.
                    Activity activity = ((chooser.FileSelectListener) listneers.listener).activity;
                    activity.setResult(Activity.RESULT_CANCELED, new Intent());
                    activity.finish();
                }
                break;
            case 2:
                // A view carrying neither id does nothing in this case.
                if (view.getId() == R.id.add_menu_file) dialog.showNewItemDialog(view, false);
                else if (view.getId() == R.id.add_menu_folder) dialog.showNewItemDialog(view, true);
             break;
            default:
                dialog.showNewItemDialog(view, dialog.multiSelect);
                break;
        }
    }
}
