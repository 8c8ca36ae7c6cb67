/*
 * Serializes a finished recording into one KML 2.2 document. writeTrack opens kml and Document and
 * writes a name and an optional description. It then writes one Placemark with a Point for each
 * waypoint, and a final Placemark holding a gx:Track of when and gx:coord pairs in point order.
 * The per-event callbacks are empty, so output happens only in that call. Exceptions, checked or
 * not, leave unchanged through rethrow.
 */
package app.tracking3;

import android.content.Context;
import android.location.Location;
import android.util.Xml;

import app.core3.AppEnvironment;
import app.core3.DateUtils2;
import gpx.Waypoint;
import media.MediaItem;
import app.playback.AudioRecording;
import track.TrackPoint;

import java.io.BufferedOutputStream;
import java.util.ArrayList;
import java.util.Date;

import org.xmlpull.v1.XmlSerializer;

/**
 * Writes the recorded waypoints and track as a KML document with a gx:Track.
 */
public abstract class KmlWriter extends FileLogWriter {

    private static final String KML2_NS = "http://www.opengis.net/kml/2.2";
    private static final String GX_PREFIX = "gx";
    private static final String GX_NS = "http://www.google.com/kml/ext/2.2";

    public final String description;

    /**
     * Passes type code 2 and the start date up to FileLogWriter; description is optional.
     */
    public KmlWriter(Context context, Date start, AppEnvironment project, String description) {
        super(context, 2, start, project);
        this.description = description;
    }

    @Override
    public final void writeTrack(BufferedOutputStream stream, ArrayList points, ArrayList waypoints) {

        try {

            XmlSerializer serializer = Xml.newSerializer();

            serializer.setOutput(stream, "UTF-8");
            serializer.startDocument(null, null);
            serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);

            // Both prefixes are bound before the root opens so they are declared on kml; Track and
            // coord are then written with the gx prefix.
            serializer.setPrefix("", KML2_NS);
            serializer.setPrefix(GX_PREFIX, GX_NS);

            serializer.startTag(KML2_NS, "kml");
            serializer.startTag(KML2_NS, "Document");

            String title = project.appName + " - http://play.google.com/store/apps/details?id=com.example.tracker";
            serializer.startTag(KML2_NS, "name");
            serializer.text(title);
            serializer.endTag(KML2_NS, "name");

            if (description != null && description.length() > 0) {
                serializer.startTag(KML2_NS, "description");
                serializer.text(description);
                serializer.endTag(KML2_NS, "description");
            }

            for (Waypoint w : (ArrayList<Waypoint>) waypoints) {
                // write a Placemark for each waypoint

                String timestamp = null;
                long epoch = w.location.getTime();
                // A fix with time 0 or less is stamped with the export time instead.
                timestamp = DateUtils2.formatUtc(new Date(epoch > 0 ? epoch : System.currentTimeMillis()));

                String name = w.name;
                Location loc= w.location;

                serializer.startTag(KML2_NS, "Placemark");

                serializer.startTag(KML2_NS, "name");
                serializer.text(name);
                serializer.endTag(KML2_NS, "name");

                serializer.startTag(KML2_NS, "TimeStamp");
                serializer.startTag(KML2_NS, "when");
                serializer.text(timestamp);
                serializer.endTag(KML2_NS, "when");
                serializer.endTag(KML2_NS, "TimeStamp");

                serializer.startTag(KML2_NS, "Point");
                serializer.startTag(KML2_NS, "coordinates");
                // KML orders Point coordinates as longitude, latitude, altitude, separated by
                // commas, e.g. "13.4,52.5,34.0". getAltitude returns 0.0 for a fix without
                // altitude, so the third value is always present.
                String longitude = String.valueOf(loc.getLongitude());
                String latitude = String.valueOf(loc.getLatitude());
                String altitude = String.valueOf(loc.getAltitude());
                String coords = longitude + "," + latitude + "," + altitude;

                serializer.text(coords);
                serializer.endTag(KML2_NS, "coordinates");
                serializer.endTag(KML2_NS, "Point");
                serializer.endTag(KML2_NS, "Placemark");
            }

                // write a Placemark for the track

            serializer.startTag(KML2_NS, "Placemark");

                // now the track element
                serializer.startTag(GX_NS, "Track");

                // Each point adds a when element and then a gx:coord, so times and coordinates
                // stay paired by position; an empty list leaves an empty gx:Track.
                for (TrackPoint p : (ArrayList<TrackPoint>) points) {
                    Location loc = p.location;
                    String epochTimeStamp = null;
                    long epoch = loc.getTime();
                    epochTimeStamp = DateUtils2.formatUtc(new Date(epoch > 0 ? epoch : System.currentTimeMillis()));

                    serializer.startTag(KML2_NS, "when");
                    serializer.text(epochTimeStamp);
                    serializer.endTag(KML2_NS, "when");

                    serializer.startTag(GX_NS, "coord");
                    // gx:coord separates longitude, latitude and altitude with spaces, not commas.
                    String coord = loc.getLongitude() + " " + loc.getLatitude() + " " + loc.getAltitude();
                    serializer.text(coord);
                    serializer.endTag(GX_NS, "coord");
                }

                serializer.endTag(GX_NS, "Track");
           serializer.endTag(KML2_NS, "Placemark");

            serializer.endTag(KML2_NS, "Document");
            serializer.endTag(KML2_NS, "kml");
            serializer.endDocument();
            serializer.flush();

        } catch (Throwable t) {
            // rethrow never returns; the original Throwable reaches the caller unwrapped.
            throw rethrow(t);
        }
    }

    // rethrows any exception, checked ones included, unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Empty hooks: nothing is written until writeTrack receives the collected lists.
     */
    @Override
    public final void onStart() {
    }

    @Override
    public final void writePhoto(MediaItem photo) {
    }

    @Override
    public final void writeAudio(AudioRecording recording) {
    }

    @Override
    public final void writeLocation(Location loc, String trtFormattedTime) {
    }
}
