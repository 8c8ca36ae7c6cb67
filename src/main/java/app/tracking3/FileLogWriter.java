/*
 * Abstract logger that moves all file writing off the caller's thread. Each start or add call
 * wraps its data in a LogTask and queues it on one static executor, and the task later calls the
 * matching abstract write hook of this writer. That executor has one thread and a FIFO queue, so
 * writes from every FileLogWriter instance run one at a time in submission order. Subclasses
 * supply the base directory, the file and the write hooks.
 */
package app.tracking3;

import android.content.Context;
import android.location.Location;

import app.core3.AppConfig;
import app.core3.AppEnvironment;
import app.core3.DateUtils2;
import app.core3.RejectedTaskHandler;
import media.MediaItem;
import app.playback.AudioRecording;
import paths.PathUtils;
import photo.IndexedLocation;

import java.io.BufferedOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Base class, used to write sensor and annotation data to a file.
 */

public abstract class FileLogWriter extends SessionLogger {
    public static final SimpleDateFormat fileNameFormat;
    public static final ThreadPoolExecutor executor;
    public static final Object lock;
    public final boolean enabled;
    public final File logFile;

    static {
        lock = new Object();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        fileNameFormat = format;
        // Core and maximum size are both one, and the LinkedBlockingQueue holds 258 tasks. Tasks
        // submitted while the queue is full go to RejectedTaskHandler. The 60-second keep-alive
        // does not end the single core thread by default.
        executor = new ThreadPoolExecutor(1, 1, 60, TimeUnit.SECONDS, new LinkedBlockingQueue(258), new RejectedTaskHandler(2));
    }

    public FileLogWriter(Context context, int fileFormat, Date date, AppEnvironment appEnvironment) {
        super(context, fileFormat, appEnvironment);
        this.enabled = AppConfig.debugEnabled;
        // These hooks are called from the superclass constructor, before the subclass's own field
        // initializers have run, so implementations must not depend on those fields.
        File baseDir = this.resolveBaseDir();
        File file = this.resolveFile(baseDir, date);
        this.logFile = file;
        baseDir.getPath();
        new StringBuilder().append(this.buildLogName(date)).append(PathUtils.fileExtension(this.loggerType));
        String separator = File.separator;
    }

    public abstract File resolveBaseDir();

    public abstract File resolveFile(File baseDir, Date date);

    public abstract void onStart();

    public abstract void writeAudio(AudioRecording audio);

    public abstract void writePhoto(MediaItem photo);

    public abstract void writeLocation(Location location, String timestamp);

    public abstract void writeTrack(BufferedOutputStream outputStream, ArrayList points, ArrayList photos);

    @Override
    public final void start() {
        executor.execute(new LogTask(this));
    }

    @Override
    public final boolean addAudio(AudioRecording audio) {
        // Returns true as soon as the task is queued. The write happens later on the executor
        // thread, and its outcome is not reported.
        executor.execute(new LogTask(this, audio));
        return true;
    }

    @Override
    public final boolean addPhoto(MediaItem photo) {
        executor.execute(new LogTask(this, photo));
        return true;
    }

    @Override
    public final boolean addNmea(IndexedLocation fix) {
        // fix.location must be non-null here. A fix time of 0 or less is replaced by the current
        // time before it is formatted as UTC.
        Location loc = fix.location;
        SimpleDateFormat formatter = DateUtils2.isoFormat;

        long time;
        if (loc.getTime() <= 0) {
            time = System.currentTimeMillis();
        } else {
            time = loc.getTime();
        }

        executor.execute(new LogTask(this, loc, DateUtils2.formatUtc(new Date(time))));
        return true;
    }

    public final String buildLogName(Date startDate) {
        // A null start date falls back to now. The name is Log_ followed by 14 digits for year,
        // month, day, hour, minute and second, formatted in the US locale.
        Date d = startDate == null ? new Date() : startDate;
        return "Log_" + fileNameFormat.format(d);
    }
}
