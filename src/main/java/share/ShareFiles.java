package share;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File steps for sharing an export: a fresh work directory in the cache, and moving or copying
 * files into it.
 */
public final class ShareFiles {

    private ShareFiles() {
    }

    /**
     * A new, empty directory under the cache directory.
     */
    public static File createWorkDir(Context context) throws IOException {
        File dir = new File(context.getCacheDir(), "sharework_" + System.currentTimeMillis());
        if (!dir.mkdirs() && !dir.isDirectory()) {
            throw new IOException("Can't create " + dir);
        }
        return dir;
    }

    /**
     * Moves the file into the directory, keeping its name; returns the moved file.
     */
    public static File moveInto(File file, File dir) throws IOException {
        File target = new File(dir, file.getName());
        if (!file.renameTo(target)) {
            throw new IOException("Can't move " + file + " to " + dir);
        }
        return target;
    }

    /**
     * Copies the stream to a file of the given name in the directory and closes the stream.
     */
    public static File copyInto(InputStream in, String name, File dir) throws IOException {
        File target = new File(dir, name);
        try (InputStream input = in; OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        return target;
    }
}
