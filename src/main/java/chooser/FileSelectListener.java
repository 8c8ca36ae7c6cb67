package chooser;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

/**
 * Hands the folder chosen in the picker back to the caller of the directory chooser, under the
 * same extra "d" that named the start folder, and closes the chooser.
 */
public final class FileSelectListener implements filepicker.FileSelectListener {
    public final Activity activity;

    public FileSelectListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFileSelected(File file) {
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("d", file.getPath()));
        activity.finish();
    }
}
