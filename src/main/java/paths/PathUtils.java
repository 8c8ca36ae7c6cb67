package paths;

/**
 * Path and file name building, and the names of a few numbered states.
 */
public final class PathUtils {
    /** HTTP methods by number: 1 is GET. */
    private static final String[] METHOD_NAMES = {"GET", "DELETE", "HEAD", "OPTIONS", "PATCH", "POST", "PUT"};

    /** Subscription statuses by number: 1 ended, 2 subscribed, 3 expired, 4 stop. */
    private static final String[] STATUS_NAMES = {"ENDED", "SUBSCRIBED", "EXPIRED", "STOP"};

    private PathUtils() {
    }

    /** first, separator and last in a row, e.g. ("/sdcard", "/", "tracking") gives "/sdcard/tracking". */
    public static String join(String first, String separator, String last) {
        return first + separator + last;
    }

    /** A builder that already holds first and separator, for appending the next parts. */
    public static StringBuilder startBuilder(String first, String separator) {
        return new StringBuilder(first).append(separator);
    }

    /** File name extension of a log file type: 1 is GPX, 2 is KML. */
    public static String fileExtension(int fileType) {
        switch (fileType) {
            case 1:
                return ".gpx";
            case 2:
                return ".kml";
            default:
                throw new IllegalArgumentException("No file extension for type " + fileType);
        }
    }

    public static String nameOf(int method) {
        return METHOD_NAMES[method - 1];
    }

    public static String statusName(int status) {
        return STATUS_NAMES[status - 1];
    }

    /** A session logger's state other than 0 (active) keeps it from receiving fixes. */
    public static boolean isSuppressed(int state) {
        return state != 0;
    }
}
