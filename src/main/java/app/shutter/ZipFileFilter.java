/*
 * Accepts only regular files whose name ends in ".zip"; directories and all other names are
 * rejected.
 */
package app.shutter;

import kotlin.jvm.internal.Intrinsics;
import app.textsearch.StringUtils;

import java.io.File;
import java.io.FileFilter;

public final class ZipFileFilter implements FileFilter {
    @Override // java.io.FileFilter
    public final boolean accept(File file) {
        String name = file.getName();
        if (file.isFile()) {
            Intrinsics.checkNotNullExpressionValue(name, "fn");
            if (StringUtils.endsWith(name, ".zip", false)) {
                return true;
            }
        }
        return false;
    }
}
