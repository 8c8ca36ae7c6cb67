/*
 * Runnable that FileLogWriter queues, carrying one unit of log work; when the executor runs it, it
 * calls back into its owner. Each constructor sets a kind and fills only the fields that kind
 * needs.
 */
package app.tracking3;

import android.location.Location;

import app.playback.AudioRecording;
import media.MediaItem;
import util.ArrayUtils;

public final class LogTask implements Runnable {
    public final FileLogWriter owner;
    public final AudioRecording audio;
    public MediaItem photo;
    public final Location location;
    public String timestamp;
    public final int kind;

    public LogTask (FileLogWriter owner, AudioRecording audio) {
        this.owner = owner;
        this.location = null;
        this.kind = 3;
        this.audio = audio;
    }

    public LogTask (FileLogWriter owner, MediaItem photo) {
        this.owner = owner;
        this.audio = null;
        this.location = null;
        this.kind = 4;
        this.photo = photo;
    }

    public LogTask(FileLogWriter owner) {
        this.owner = owner;
        this.location = null;
        this.kind = 1;
        this.audio = null;
    }

    public LogTask(FileLogWriter owner, Location location, String ts) {
        this.owner = owner;
        this.location = location;
        this.timestamp = ts;
        this.kind = 2;
        this.audio = null;
    }

    @Override
    public final void run() {
        // kind is passed through ArrayUtils.ordinal, and cases 0 to 3 call onStart, writeLocation,
        // writeAudio and writePhoto. The constructors set kind 1 for start, 2 for a location, 3
        // for audio and 4 for a photo. A value that matches no case does nothing.
        switch(ArrayUtils.ordinal(this.kind)) {
            case 0:
                this.owner.onStart();
                break;
            case 1:
                this.owner.writeLocation(this.location, this.timestamp);
                break;
            case 2:
                this.owner.writeAudio(this.audio);
                break;
            case 3:
                this.owner.writePhoto(this.photo);
                break;
        }
    }
}
