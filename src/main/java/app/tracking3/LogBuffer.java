/*
 * In-memory SessionLogger that keeps audio recordings, photos and GPS positions in lists instead
 * of writing them anywhere. start and addNote do nothing. Photos are de-duplicated by uri, and
 * every add returns true.
 */
package app.tracking3;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import app.core3.AppEnvironment;
import media.MediaItem;
import app.playback.AudioRecording;
import logging.Logger2;
import photo.IndexedLocation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

/**
 * SessionLogger implementation that buffers logging data in memory.
 */
public final class LogBuffer extends SessionLogger {
   public final ArrayList audios;
   public final ArrayList photos;
   public final ArrayList points;

   public LogBuffer(TrackRecorder2 project, AppEnvironment appEnvironment) {
      super(project, 4, appEnvironment);
      this.points = new ArrayList();
      this.audios = new ArrayList();
      this.photos = new ArrayList();
   }

   @Override
   public final void start() {
   }

   @Override
   public final boolean addAudio(AudioRecording audio) {
      this.audios.add(audio);
      return true;
   }

   @Override
   public final boolean addPhoto(MediaItem item) {
      ArrayList photoList = this.photos;
      // Finds the first stored photo whose uri equals the new one; Objects.equals treats two null
      // uris as equal.
      Iterator iterator = photoList.iterator();

      Object found;
      while (true) {
         if (iterator.hasNext()) {
            found = iterator.next();
            MediaItem candidate = (MediaItem) found;
            if (!Objects.equals(candidate.uri, item.uri)) {
               continue;
            }

            break;
         }

         found = null;
         break;
      }

      MediaItem dup = (MediaItem) found;
      if (dup != null) {
         // Replacing moves the photo to the end: with [A, B] and a new item sharing B's uri, the
         // list becomes [A, new item].
         photoList.remove(dup);
      }

      if (Logger2.level() > 0) {
         Logger2.debug("logPhoto: " + (dup != null ? "DUP " : "FIRST") + " photo=" + item, null);
      }

      photoList.add(item);
      return true;
   }

   @Override
   public final void addNote(String text) {
   }

   @Override
   public final boolean addNmea(IndexedLocation fix) {
      Location loc = fix.location;
      // A fix without a location is skipped but still returns true; only latitude and longitude
      // are kept.
      if (loc != null) {
         LatLng position = new LatLng(loc.getLatitude(), loc.getLongitude());
         this.points.add(position);
      }

      return true;
   }
}
