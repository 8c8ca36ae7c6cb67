/*
 * Writes a track through the KmlWriter base but puts the file in the cache export folder that
 * TrackExporter.exportDirOf creates, naming it from the base's log name for the given date plus
 * the extension for its logger type.
 */
package app.tracks;

import android.content.Context;

import app.core3.AppEnvironment;
import app.tracking3.KmlWriter;
import text.StringFormatter;
import paths.PathUtils;

import java.io.File;
import java.util.Date;

public final class CacheExportWriter extends KmlWriter {
    public final Context appContext;

    public CacheExportWriter(Context context, Date date, AppEnvironment appEnvironment, String str) {
        super(context, date, appEnvironment, str);
        this.appContext = context;
    }

    @Override
    public final File resolveFile(File file, Date date) {
        String path = file.getPath();
        // The file sits directly in the directory it is given, as buildLogName(date) followed by
        // the extension PathUtils derives from loggerType.
        return new File(path, StringFormatter.concat(buildLogName(date), PathUtils.fileExtension(loggerType)));
    }

    @Override
    public final File resolveBaseDir() {
        return TrackExporter.exportDirOf(baseContext);
    }

    @Override
    public final void addNote(String str) {
    }
}
