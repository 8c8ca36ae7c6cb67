/*
 * Called with one argument it ignores, reads the typed name and does nothing if the name is empty.
 * Otherwise it creates a folder or an empty file in the adapter's current directory. A folder is
 * created only when a selection listener exists, and the adapter then reloads so the new entry
 * shows in the list. A file instead dismisses the selector dialog and is reported to the listener,
 * but only if a regular file now exists at that path. Returning Unit lets the object serve as a
 * Kotlin one-argument function.
 */
package app.fileselect;

import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import filepicker.FileSelectListener;

import java.io.File;
import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CreateFileAction extends Lambda implements Function1 {

    public final EditText nameInput;
    /**
     * Chooses both which branch invoke takes and whether createChild calls mkdir or createNewFile.
     */
    public final boolean isFolder;
    public final FileSelectFragment dialog;

    @Override
    public final Object invoke(Object alertDialog) {
        String name = this.nameInput.getText().toString();
        if (name.length() > 0) {
            if (this.isFolder) {
                FileSelectFragment fragment = this.dialog;
                String folderName = name;
                FileSelectorContext context = fragment.listener;
                if (context != null) {
                    FileListAdapter fileAdapter = fragment.adapter;
                    File parentDir = fileAdapter.currentDir;
                    // Creation needs a listener, but the reload below runs either way, so without
                    // a listener the list is simply refreshed unchanged.
                    if (context.listener != null) {
                        createChild(parentDir, folderName);
                    }
                }

                FileListAdapter fileAdapter = this.dialog.adapter;
                if (fileAdapter != null) {
                    // Reloading the same directory rebuilds entries, but loadDirectory sees an
                    // unchanged directory and leaves the title alone.
                    fileAdapter.loadDirectory(fileAdapter.currentDir, fileAdapter.sortOrder);
                    fileAdapter.notifyDataSetChanged();
                }
            } else {
                FileSelectFragment fragment = this.dialog;
                String newFile = name;
                FileSelectorContext context = fragment.listener;
                if (context != null) {
                    FileListAdapter adapter = fragment.adapter;
                    File parentDir = adapter.currentDir;
                    DialogFragment dialogFragment = context.dialog;
                    try {
                        dialogFragment.dismiss();
                    } catch (IllegalStateException e) {
                    }
                    if (context.listener != null) {
                        File file = createChild(parentDir, newFile);
                        // If creation failed, nothing is reported. If the name is an existing
                        // regular file, createNewFile returns false but isFile is true, so that
                        // existing file is selected. If the name is an existing directory, isFile
                        // is false and nothing is selected.
                        if (file.isFile()) {
                            context.listener.onFileSelected(file);
                        }
                    }
                }
            }
        }

        return Unit.INSTANCE;
    }

    public CreateFileAction(EditText nameInput, boolean isFolder, FileSelectFragment dialog) {
        // Arity 1 matches the single argument that invoke accepts.
        super(1);
        this.nameInput = nameInput;
        this.isFolder = isFolder;
        this.dialog = dialog;
    }

    // Makes the named folder or (empty) file in parent; a failure leaves it missing for the caller
    // to find.
    private File createChild(File parent, String name) {
        File child = new File(parent, name);
        try {
            if (this.isFolder) {
                child.mkdir();
            } else {
                child.createNewFile();
            }
        } catch (IOException e) {
            // reported by the caller finding no file
        }
        return child;
    }
}
