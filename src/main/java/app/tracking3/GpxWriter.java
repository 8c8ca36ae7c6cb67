/*
 * Serializes a finished recording into one GPX 1.0 XML document. writeTrack streams a gpx root
 * with header metadata, then one wpt per waypoint, then a single trk/trkseg with one trkpt per
 * track point. Each trkpt also carries DOP and DGPS values read from the NMEA sentence stored in
 * its location extras. All output happens in that one call, through an XmlSerializer bound to the
 * given stream; onStart, writePhoto, writeAudio and writeLocation are empty, so nothing is written
 * while recording. Exceptions, checked ones included, leave unchanged through rethrow.
 */
package app.tracking3;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.util.Xml;

import app.core3.AppEnvironment;
import app.core3.AppEnvironmentHolder;
import app.core3.DateUtils2;
import gpx.Waypoint;
import media.MediaItem;
import nmea.NmeaFields;
import app.playback.AudioRecording;
import app.textsearch.StringUtils;
import track.TrackPoint;

import java.io.BufferedOutputStream;
import java.util.ArrayList;
import java.util.Date;

import org.xmlpull.v1.XmlSerializer;

/**
 * Writes the recorded waypoints and track points as a GPX 1.0 document.
 */
public abstract class GpxWriter extends FileLogWriter {

    public static final GpxWriterCompanion Companion = new GpxWriterCompanion();

    private static final String GPX_NS = "http://www.topografix.com/GPX/1/0";
    private static final String XSI_PREFIX = "xsi";
    private static final String XSI_NS = "http://www.w3.org/2001/XMLSchema-instance";

    /**
     * Optional free text; a desc element is written only when it is non-null and non-empty.
     */
    public final String description;

    /**
     * Passes type code 1 and the start date up to FileLogWriter; KmlWriter passes 2 through the
     * same constructor.
     */
    public GpxWriter(Context context, Date start, AppEnvironment project, String description) {
        super(context, 1, start, project);
        this.description = description;
    }

    /**
     * The loops cast points to TrackPoint and waypoints to Waypoint, so other element types fail
     * with ClassCastException. Empty lists still produce a document, with no wpt and an empty
     * trkseg. The stream is flushed but left open for the caller to close.
     */
    @Override
    public final void writeTrack(BufferedOutputStream stream, ArrayList points, ArrayList waypoints) {

        try {

            XmlSerializer serializer = Xml.newSerializer();

            serializer.setOutput(stream, "UTF-8");
            serializer.startDocument(null, null);
            serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);

            // Prefixes are bound before the root startTag so that the default GPX namespace and
            // xsi are declared on gpx itself, and every later element in GPX_NS is written without
            // a prefix.
            serializer.setPrefix("", GPX_NS);
            serializer.setPrefix(XSI_PREFIX, XSI_NS);

            serializer.startTag(GPX_NS, "gpx");

            String creator = project.appName + " - http://play.google.com/store/apps/details?id=com.example.tracker";
            String version = "1.0";

            // Attributes must come after startTag of gpx and before any child opens. Version 1.0
            // matches the GPX 1.0 namespace, and schemaLocation pairs that namespace with its
            // schema file.
            serializer.attribute(null, "creator", creator);
            serializer.attribute(null, "version", version);
            serializer.attribute(XSI_NS, "schemaLocation", "http://www.topografix.com/GPX/1/0 http://www.topografix.com/GPX/1/0/gpx.xsd");

            AppEnvironmentHolder.getAppEnvironment();
            String linkText = "https://blog.example/";
            String urlName = project.appName + " - Blog";

            serializer.startTag(GPX_NS, "url");        // URL: address of a hyperlink
            serializer.text(linkText);
            serializer.endTag(GPX_NS, "url");

            serializer.startTag(GPX_NS, "urlname");    // link text
            serializer.text(urlName);
            serializer.endTag(GPX_NS, "urlname");

            // The header time is the moment of export, not the recording start date.
            serializer.startTag(GPX_NS, "time");
            serializer.text(DateUtils2.formatUtc(new Date(System.currentTimeMillis())));
            serializer.endTag(GPX_NS, "time");

            if (description != null && description.length() > 0) {
                serializer.startTag(GPX_NS, "desc");
                serializer.text(description);
                serializer.endTag(GPX_NS, "desc");
            }

            for (Waypoint w : (ArrayList<Waypoint>) waypoints) {
                // write a waypoint; fall back to the current time when the fix has no timestamp
                long epoch = w.location.getTime();
                if (epoch <= 0) {
                    epoch = System.currentTimeMillis();
                }
                String trtFormattedTime = DateUtils2.formatUtc(new Date(epoch));



                Location loc = w.location;
                String name = w.name;

                // lat and lon are attributes, so they must be set before ele is opened; the
                // children then follow in the order ele, time, name, src.
                serializer.startTag(GPX_NS, "wpt");

                serializer.attribute(null, "lat", String.valueOf(loc.getLatitude()));

                serializer.attribute(null, "lon", String.valueOf(loc.getLongitude()));
                // Altitude is written only when the fix carries one, so a missing value is left
                // out rather than written as 0.
                if (loc.hasAltitude()) {
                    serializer.startTag(GPX_NS, "ele");
                    serializer.text(String.valueOf(loc.getAltitude()));
                    serializer.endTag(GPX_NS, "ele");
                }
                serializer.startTag(GPX_NS, "time");
                serializer.text(trtFormattedTime);
                serializer.endTag(GPX_NS, "time");

                serializer.startTag(GPX_NS, "name");
                serializer.text(name);
                serializer.endTag(GPX_NS, "name");

                // src is left out when the Location has no provider name.
                if (loc.getProvider() != null) {
                    serializer.startTag(GPX_NS, "src");
                    serializer.text(loc.getProvider());
                    serializer.endTag(GPX_NS, "src");
                }
                serializer.endTag(GPX_NS, "wpt");   // Waypoint
            }

            serializer.startTag(GPX_NS, "trk");
            serializer.startTag(GPX_NS, "trkseg");

            for (TrackPoint p : (ArrayList<TrackPoint>) points) {
                Location loc = p.location;
                long epoch = loc.getTime();
                // Same fallback as for waypoints: a fix with time 0 or less is stamped with the
                // export time, so each trkpt gets exactly one time element.
                String trtFormattedTime = DateUtils2.formatUtc(new Date(epoch > 0 ? epoch : System.currentTimeMillis()));

                serializer.startTag(GPX_NS, "trkpt");   // begin Trackpoint

                serializer.attribute(null, "lat", String.valueOf(loc.getLatitude()));
                serializer.attribute(null, "lon", String.valueOf(loc.getLongitude()));

                if (loc.hasAltitude()) {
                    serializer.startTag(GPX_NS, "ele");
                    serializer.text(String.valueOf(loc.getAltitude()));
                    serializer.endTag(GPX_NS, "ele");
                }

                serializer.startTag(GPX_NS, "time");
                serializer.text(trtFormattedTime);
                serializer.endTag(GPX_NS, "time");

                // Location gives bearing in degrees and speed in metres per second, and both are
                // written unchanged as course and speed.
                if (loc.hasBearing()) {
                    serializer.startTag(GPX_NS, "course");
                    serializer.text(String.valueOf(loc.getBearing()));
                    serializer.endTag(GPX_NS, "course");
                }

                if (loc.hasSpeed()) {
                    serializer.startTag(GPX_NS, "speed");
                    serializer.text(String.valueOf(loc.getSpeed()));
                    serializer.endTag(GPX_NS, "speed");
                }

                serializer.startTag(GPX_NS, "src");
                serializer.text(loc.getProvider());
                serializer.endTag(GPX_NS, "src");

                Integer satellites = 0;
                if (satellites != null && satellites > 0) {
                    serializer.startTag(GPX_NS, "sat");
                    serializer.text(satellites.toString());
                    serializer.endTag(GPX_NS, "sat");
                }

                // optional NmeaFields, parsed from the NMEA sentence kept in the location extras

                NmeaFields fields = null;

                // getExtras may return null, and the NMEA string is looked up only when a Bundle
                // exists; without one, no DOP elements are written.
                Bundle bundle = loc.getExtras();
                String sentence = bundle == null ? null : bundle.getString("NMEA");
                if (sentence != null) {
                    fields = new NmeaFields(10);
                    // Fields are split at commas and read by position, with parts[0] holding the
                    // sentence tag.
                    String[] parts = StringUtils.split(sentence, new String[]{","}).toArray(new String[0]);
                    // In GSA the tag, mode and fix type are followed by twelve satellite slots, so
                    // PDOP, HDOP and VDOP sit at 15, 16 and 17. Each index is read only if the
                    // sentence is long enough.
                    if (StringUtils.contains(parts[0], "$GPGSA")) {
                        if (parts.length > 15 && parts[15] != null) {
                            fields.pdop = parts[15];
                        }
                        if (parts.length > 16 && parts[16] != null) {
                            fields.hdop = parts[16];
                        }
                        // the last field carries the checksum after '*'
                        if (parts.length > 17 && parts[17] != null && !StringUtils.startsWith(parts[17], "*", false)) {
                            // Example: parts[17] = "2.1*39" gives vdop "2.1". A field of only
                            // "*39" is skipped by the startsWith test, which leaves vdop null.
                            fields.vdop = StringUtils.split(parts[17], new String[]{"\\*"}).toArray(new String[0])[0];
                        }
                    }
                    // In GGA, HDOP is field 8, geoid separation 11, age of DGPS data 13 and the
                    // station id 14; the station id again carries the checksum, e.g. "0120*5A"
                    // gives "0120".
                    if (StringUtils.contains(parts[0], "$GPGGA")) {
                        if (parts.length > 8 && parts[8] != null) {
                            fields.hdop = parts[8];
                        }
                        if (parts.length > 11 && parts[11] != null) {
                            fields.geoidHeight = parts[11];
                        }
                        if (parts.length > 13 && parts[13] != null) {
                            fields.ageOfDgpsData = parts[13];
                        }
                        if (parts.length > 14 && parts[14] != null && !StringUtils.startsWith(parts[14], "*", false)) {
                            fields.dgpsId = StringUtils.split(parts[14], new String[]{"\\*"}).toArray(new String[0])[0];
                        }
                    }
                }

                String hdop = null, vdop = null;
                String pdop = null;
                String geoidHeight = null;
                String ageOfDgpsData = null;
                String dgpsId = null;


                // Each value is written only when its field was found. A sentence of another type
                // creates fields but sets none of them, so it produces none of these elements.
                if (fields != null) {
                    hdop = (String) fields.hdop;
                    pdop = (String) fields.pdop;
                    vdop = (String) fields.vdop;
                    geoidHeight = (String) fields.geoidHeight;
                    ageOfDgpsData = (String) fields.ageOfDgpsData;
                    dgpsId = (String) fields.dgpsId;

                    if (hdop != null) {
                        serializer.startTag(GPX_NS, "hdop");
                        serializer.text(hdop);
                        serializer.endTag(GPX_NS, "hdop");
                    }
                    if (vdop != null) {
                        serializer.startTag(GPX_NS, "vdop");
                        serializer.text(vdop);
                        serializer.endTag(GPX_NS, "vdop");
                    }
                    if (pdop != null) {
                        serializer.startTag(GPX_NS, "pdop");
                        serializer.text(pdop);
                        serializer.endTag(GPX_NS, "pdop");
                    }
                    if (geoidHeight != null) {
                        serializer.startTag(GPX_NS, "geoidheight");
                        serializer.text(geoidHeight);
                        serializer.endTag(GPX_NS, "geoidheight");
                    }
                    if (ageOfDgpsData != null) {
                        serializer.startTag(GPX_NS, "ageofdgpsdata");
                        serializer.text(ageOfDgpsData);
                        serializer.endTag(GPX_NS, "ageofdgpsdata");
                    }
                    if (dgpsId != null) {
                        serializer.startTag(GPX_NS, "dgpsid");
                        serializer.text(dgpsId);
                        serializer.endTag(GPX_NS, "dgpsid");
                    }
                }
                // end optional NmeaFields record

                serializer.endTag(GPX_NS, "trkpt");
            }

            // Tags close in the reverse of their opening order. endDocument closes any tag still
            // open, and flush pushes buffered output into the stream.
            serializer.endTag(GPX_NS, "trkseg");
            serializer.endTag(GPX_NS, "trk");

            serializer.endTag(GPX_NS, "gpx");
            serializer.endDocument();
            serializer.flush();

        } catch (Throwable t) {
            // rethrow is typed to return RuntimeException so that this throw statement compiles,
            // but it never returns; the original Throwable reaches the caller unwrapped.
            throw rethrow(t);
        }
    }

    // rethrows any exception, checked ones included, unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, and T is inferred as RuntimeException at the call site, so
        // writeTrack needs no throws clause for checked exceptions.
        throw (T) thrown;
    }

    /**
     * The per-event hooks do nothing: this writer produces output only when writeTrack is handed
     * the collected lists.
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
