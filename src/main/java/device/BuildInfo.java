package device;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's installed version, read once from the package manager and kept for the process.
 */
public final class BuildInfo {
    private static BuildInfo instance;

    public final String versionName;

    private BuildInfo(Context context) {
        String name;
        try {
            name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            name = null;
        }
        versionName = name;
    }

    public static synchronized BuildInfo getInstance(Context context) {
        if (instance == null) {
            instance = new BuildInfo(context.getApplicationContext());
        }
        return instance;
    }
}
