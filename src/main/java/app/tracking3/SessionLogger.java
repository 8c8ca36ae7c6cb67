package app.tracking3;

import android.content.Context;

import app.core3.AppEnvironment;
import media.MediaItem;
import photo.IndexedLocation;
import app.playback.AudioRecording;

/**
 * Base class for session logger implementations.
 */
public abstract class SessionLogger {

    public static final LoggerCompanion Companion = new LoggerCompanion();

    public final int loggerType;
    public final AppEnvironment project;
    /** 0 while the logger takes fixes; see PathUtils.isSuppressed. */
    public int state;

    /** Set before the subclass constructors run, so base-folder lookups made from here can use it. */
    public final Context baseContext;

    /**
     * The project, the logger type and the context are stored, and all are final after construction.
     */
    public SessionLogger(Context context, int myLoggerType, AppEnvironment project) {
        this.baseContext = context;
        this.project = project;
        this.loggerType= myLoggerType;
    }

    public abstract void start();

    public abstract boolean addAudio(AudioRecording audioClip);
    public abstract boolean addPhoto(MediaItem photo);
    public abstract void addNote(String s);
    public abstract boolean addNmea(IndexedLocation nmeaLine);
}
