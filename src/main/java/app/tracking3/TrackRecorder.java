/*
 * SessionLogger that records one Track to the database through ExecutorHelper tasks. The
 * constructor only queues creation of the track. Until TrackRecordCallback stores the saved Track,
 * audio and photo notes are refused and GPS fixes wait in pendingWaypoints under lock. Each
 * accepted position widens boundsBuilder. start closes the recording by handing the track and
 * those bounds to a final task, and does so only once.
 */
package app.tracking3;

import android.location.Location;


import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import app.core.DispatchTask;
import app.core3.AppEnvironment;
import app.internal.TaskRunnable;
import media.MediaItem;
import app.selvotix.LegacySelvoTix;
import app.selvotix.SelvoTix;
import app.selvotix.UriSelvoTix;
import app.playback.AudioRecording;
import app.track.Note;
import app.track.Track;
import app.track.Waypoint;
import app.track.db.AnnotationUpsertTask;
import app.track.db.ExecutorHelper;
import app.track.db.RunnableDispatch;
import app.track.db.WaypointDbTask;
import logging.Logger2;
import photo.IndexedLocation;
import photo.ServiceReference;

import java.util.ArrayList;
import java.util.Date;

/**
 * SessionLogger implementation that records a Track in the database and stores notes
 * and waypoints for it.
 */

public final class TrackRecorder extends SessionLogger {
   /**
    * Set by start so that the closing task is queued at most once.
    */
   public boolean finished;
   public final Object lock;
   public Track track;
   /**
    * Collects every annotated or logged position; start turns it into the track's bounds.
    */
   public final LatLngBounds.Builder boundsBuilder;
   /**
    * GPS waypoints received before the track id exists. They are guarded by lock and drained by
    * flushWaypoints.
    */
   public final ArrayList pendingWaypoints;

   public TrackRecorder(TrackRecorder2 project, Date creationDate, AppEnvironment appEnvironment, ServiceReference uploader) {
      super(project, 5, appEnvironment);
      pendingWaypoints = new ArrayList();
      lock = new Object();
      boundsBuilder = new LatLngBounds.Builder();

        var track = new Track(creationDate);
        var callback = new TrackRecordCallback(this, uploader);

        if (Logger2.level() > 0) Logger2.debug("recordTrack: " + track, null);

        // Creation runs on the executor and the callback sets track later, so this.track is null
        // right after construction.
        ExecutorHelper.execute(new DispatchTask(29, track, callback));
    }

    /**
     * Callers must hold recorder.lock and have set recorder.track. Each task needs the track id,
     * and addNmea appends to the same list under that lock. The list is cleared after every
     * waypoint has been queued.
     */
    public static final void flushWaypoints(TrackRecorder recorder) {
        for (Waypoint waypoint : (ArrayList<Waypoint>) recorder.pendingWaypoints) {
            WaypointDbTask task = new WaypointDbTask(waypoint, recorder.track.id);
            ExecutorHelper.execute(task);
        }
        recorder.pendingWaypoints.clear();
    }

   @Override
   public final synchronized void start() {
      if (!this.finished) {
         LatLngBounds bounds = null;

         try {
            // LatLngBounds.Builder.build throws when no point was included, so a recording with no
            // positions finishes with null bounds.
            bounds = this.boundsBuilder.build();
         } catch (Exception ignored) {
         }

         Track track = this.track;
         if (track != null) {
            if (Logger2.level() > 0) {
               Logger2.debug("finishRecordTrack: " + track, null);
            }

            TaskRunnable runnable = new TaskRunnable(track, bounds, null, 15);

            ExecutorHelper.execute(runnable);
         }

         // finished is set even when no track was stored, so a later call does not retry.
         this.finished = true;
      }

   }

   @Override
   public final boolean addAudio(AudioRecording audio) {
      // Audio without a UriSelvoTix is rejected with a warning and a false result.
      UriSelvoTix selvoTix = audio.selvoTix;
      boolean added = false;
      Track track = this.track;
      if (selvoTix != null) {
         // While the track id is unknown, the audio is refused and not kept for later.
         if (track == null) {
            return false;
         }
         Location location = audio.location;
         long trackId = track.id;
         long time;
         // stopTime dates the note; without it, the note gets the current time.
         if (audio.stopTime != null) {
            time = audio.stopTime;
         } else {
            time = System.currentTimeMillis();
         }

         Date date = new Date(time);
         UriSelvoTix handle = audio.selvoTix;
         String mimeType;
         // A missing handle or a missing mime type is stored as an empty string.
         if (handle == null || (mimeType = handle.mimeType) == null) {
            mimeType = "";
         }

         Note note = new Note(trackId, date, location, mimeType, selvoTix);
         LatLng position = new LatLng(location.getLatitude(), location.getLongitude());
         this.boundsBuilder.include(position);
         long noteTrackId = track.id;

         ExecutorHelper.execute(new AnnotationUpsertTask(noteTrackId, note));
         added = true;
      } else {
         Exception error = new Exception("logAudio: Developer, remove call to this legacy code!!!");
         if (Logger2.level() > 0) {
            Logger2.warn("logAudio: No SelvoTix available, could be permission issue!", error);
         }
      }

      return added;
   }

   @Override
   public final boolean addPhoto(MediaItem item) {
      boolean added = false;


      SelvoTix handle = item.getHandle();
      // Only UriSelvoTix is stored. Legacy and unknown handles throw, and a track not yet
      // stored makes this return false.
      if (handle instanceof UriSelvoTix) {
         Track track = this.track;
         if (track != null) {
            Location loc = item.location;
            long time;
            // The photo's timestamp dates the note, falling back to the current time.
            if (item.timestamp != null) {
               time = item.timestamp;
            } else {
               time = System.currentTimeMillis();
            }

            Note note = new Note(
                    track.id,
                    new Date(time), loc,
                    item.mimeType, item.getHandle());
            LatLng position = new LatLng(loc.getLatitude(), loc.getLongitude());
            this.boundsBuilder.include(position);
            if (Logger2.level() > 0) {
               Logger2.debug("logPhoto: mh=" + handle, null);
            }

            long trackId = track.id;

            ExecutorHelper.execute(new RunnableDispatch(new AnnotationUpsertTask(note, trackId), 0));
            added = true;
         }
      } else if (handle instanceof LegacySelvoTix) {
         throw sneakyThrow(new Exception("logPhoto: Developer, remove call to this legacy code!!!"));
      } else {
         throw sneakyThrow(new kotlin.NoWhenBranchMatchedException());
      }

      return added;
   }

   @Override
   public final void addNote(String text) {
      // The text becomes the in-memory track name and is also sent to the database as its own
      // task. With no track yet, both steps are skipped and the text is dropped.
      Track track = this.track;
      if (track != null) {
         track.name = text;
      }

      track = this.track;
      if (track != null) {
         long trackId = track.id;

         ExecutorHelper.execute(new WaypointDbTask(trackId, text));
      }

   }

   @Override
   public final boolean addNmea(IndexedLocation fix) {
      Location location = fix.location;
      boolean added = false;
      if (location != null) {
         Waypoint wp = new Waypoint(location);
         LatLng position = new LatLng(location.getLatitude(), location.getLongitude());
         this.boundsBuilder.include(position);
         // The null check and the queueing must both happen under lock; otherwise a fix arriving
         // during the callback's flush could be added after it and never written.
         synchronized (this.lock) {
            if (this.track == null) {
               this.pendingWaypoints.add(wp);
            } else {
               long trackId = this.track.id;

               ExecutorHelper.execute(new WaypointDbTask(wp, trackId));
            }
         }

         // Returns true for any non-null location, whether it was written now or queued.
         added = true;
      } else if (Logger2.level() > 0) {
         Logger2.warn("writeLog: null location", null);
      }

      return added;
   }

   // Throws a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // Generic types are erased, so this cast is not checked and the checked exception is thrown
      // unchanged. The RuntimeException return type lets callers write throw sneakyThrow(...).
      throw (T) thrown;
   }
}
