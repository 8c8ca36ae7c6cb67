/*
 * Builds a "feature <versionCode> <j>" tag from the installed package's version code and the given
 * number, formatted with Locale.US.
 */
package app.help3;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import kotlin.jvm.internal.Intrinsics;
import text.StringFormatter;

import java.util.Locale;

public final class VersionInfoHelper {
    public static String formatFeatureTag(Context context, long j) {
        int versionCode;
        Locale locale = Locale.US;
        // If the package manager cannot find this app's own package, the version code falls back
        // to 0. Example: version 42 and j = 7 give "feature 42 7", and the fallback gives "feature
        // 0 7".
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            Intrinsics.checkNotNullExpressionValue(packageInfo, "context.packageManager.g\u2026o(context.packageName, 0)");
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException ignored) {
            versionCode = 0;
        }
        return StringFormatter.format(new Object[]{Integer.valueOf(versionCode), Long.valueOf(j)}, 2, locale, "feature %d %d", "format(locale, format, *args)");
    }
}
