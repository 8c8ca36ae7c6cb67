package filepicker;

import java.io.File;

/**
 * Told which file or folder was chosen in the file selector.
 */
public interface FileSelectListener {
    void onFileSelected(File file);
}
