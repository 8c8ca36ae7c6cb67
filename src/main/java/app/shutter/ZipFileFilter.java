package app.shutter;

import coroutines.Preconditions;
import app.textsearch.StringUtils;

import java.io.File;
import java.io.FileFilter;

public final class ZipFileFilter implements FileFilter {
    @Override // java.io.FileFilter
    public final boolean accept(File file) {
        String name = file.getName();
        if (file.isFile()) {
            Preconditions.checkNotNullValue(name, "fn");
            if (StringUtils.endsWith(name, ".zip", false)) {
                return true;
            }
        }
        return false;
    }
}
