/*
 * Completes the asynchronous track creation started by TrackRecorder. Under the recorder's lock it
 * stores the saved Track, copies its id to the uploader's service when an uploader was given, and
 * writes out the waypoints queued while the id was unknown.
 */
package app.tracking3;

import app.track.Track;
import photo.ServiceReference;

/**
 * Receives the stored Track, passes its id to the service and flushes waiting waypoints.
 */

public final class TrackRecordCallback {
   public final TrackRecorder owner;
   public final ServiceReference uploader;

   public TrackRecordCallback(TrackRecorder owner, ServiceReference uploader) {
      super();
      this.owner = owner;
      this.uploader = uploader;
   }

   public final void onRecorded(Track track) {
      TrackRecorder recorder = owner;
      // Holding the same lock that addNmea uses means no waypoint can be queued after the flush
      // and left unwritten.
      synchronized (recorder.lock) {
         recorder.track = track;
         if (uploader != null) {
            uploader.service.currentTrackId = track.id;
         }

         TrackRecorder.flushWaypoints(recorder);
         return;
      }
   }
}
