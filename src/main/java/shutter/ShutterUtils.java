package shutter;

import java.io.File;
import java.io.FileFilter;
import java.util.Collections;
import java.util.List;

/**
 * The leftovers that setup removes from the tracking directory: the ".tmp" files that a track
 * export writes next to its log file and renames once the write is complete, so one that is still
 * there was never finished.
 */
public final class ShutterUtils {
    /** The name endings of the leftover files. */
    public static final List<String> entries = Collections.singletonList(".tmp");

    /** Accepts the regular files whose name ends with one of {@link #entries}. */
    public static final FileFilter fileFilter = file -> {
        if (!file.isFile()) {
            return false;
        }
        for (String ending : entries) {
            if (file.getName().endsWith(ending)) {
                return true;
            }
        }
        return false;
    };

    private ShutterUtils() {
    }
}
