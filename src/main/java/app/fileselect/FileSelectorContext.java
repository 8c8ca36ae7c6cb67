package app.fileselect;

import filepicker.FileSelectListener;

/**
 * Shared by the adapter and the click handlers. dialog is the fragment they call r on, and
 * listener is null-checked before each onFileSelected.
 */
public final class FileSelectorContext {

    /**
     * If non-null, called when selections occur
     */
    public final FileSelectListener listener;

    /**
     * The containing dialog fragment
     */
    public final FileSelectFragment dialog;


    /**
     * Construct a selector context for the specified dialog
     *
     * @param dialog the containing dialog fragment
     * @param listener the selection listener, may be null
     */
    public FileSelectorContext(final FileSelectFragment dialog, final FileSelectListener listener) {
        super();
        this.dialog = dialog;
        this.listener = listener;
    }
}
