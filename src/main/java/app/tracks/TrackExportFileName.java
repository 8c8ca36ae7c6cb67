/*
 * Places and names a track export file. The base directory is the export directory of baseContext,
 * and the file name is buildLogName of the date followed by the extension that PathUtils derives
 * from loggerType. Notes are ignored, and both kinds behave the same.
 */
package app.tracks;

import android.content.Context;

import app.tracking3.GpxWriter;
import kotlin.jvm.internal.Intrinsics;
import paths.PathUtils;
import app.core3.AppEnvironment;
import text.StringFormatter;

import java.io.File;
import java.util.Date;

public final class TrackExportFileName extends GpxWriter {

    public final Context context;

    public final int kind;

    public TrackExportFileName(Context context, Date fileDate, AppEnvironment appEnvironment, String extension, int kind) {
        super(context, fileDate, appEnvironment, extension);
        this.kind = kind;
        // The context is stored here, but resolveBaseDir uses the inherited baseContext instead.
        this.context = context;
    }

    @Override
    public final File resolveFile(File folder, Date fileDate) {
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(folder, "folder");
                Intrinsics.checkNotNullParameter(fileDate, "fileDate");
                // The file goes directly into the given folder. The name part and the extension
                // are joined with no separator added, so any dot must come from fileExtension.
                return new File(folder.getPath(), StringFormatter.concat(buildLogName(fileDate), PathUtils.fileExtension(loggerType)));
            default:
                Intrinsics.checkNotNullParameter(folder, "folder");
                Intrinsics.checkNotNullParameter(fileDate, "fileDate");
                return new File(folder.getPath(), StringFormatter.concat(buildLogName(fileDate), PathUtils.fileExtension(loggerType)));
        }
    }

    /**
     * The body is empty, so notes passed during export are dropped.
     */
    @Override
    public final void addNote(String note) {
    }

    @Override
    public final File resolveBaseDir() {
        switch (kind) {
            case 0:
                // Calling getClass on the companion only forces a null check; the directory itself
                // comes from TrackExporter.
                TrackShareHelper.Companion.getClass();
                return TrackExporter.exportDirOf(baseContext);
            default:
                TrackShareHelper.Companion.getClass();
                return TrackExporter.exportDirOf(baseContext);
        }
    }
}
