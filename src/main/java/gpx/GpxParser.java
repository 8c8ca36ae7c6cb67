/*
 * SAX handler that turns GPX XML into Location objects: each wpt becomes a Waypoint appended to
 * waypoints, and each trkpt becomes a Location appended to trackPoints. startElement raises a flag
 * for the element just opened and clears the text buffer; characters collects text only while a
 * text-bearing flag is set; endElement lowers the flag and applies the buffered text to the
 * current location, waypoint or description. waypoints and trackPoints are never created here and
 * must be assigned before parsing, and text is created only when a time element starts.
 */
package gpx;

import android.location.Location;

import java.util.ArrayList;
import java.util.Date;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import app.core3.DateUtils2;

public final class GpxParser extends DefaultHandler {
    public Location location;
    public Waypoint waypoint;
    public ArrayList waypoints, trackPoints;
    public boolean inName, inSrc, inGpx, inWaypoint, inTrackPoint, inSat, inCourse, inDesc, inSpeed, inTime, inElevation;
    public String description;
    public StringBuilder text;

    /**
     * Both lat and lon attributes are required: a missing one gives a NullPointerException on
     * trim, a non-numeric one a NumberFormatException; surrounding spaces are allowed.
     */
    public static Location parseLocation(Attributes attrs) {
        Location loc = new Location("GPX10 Import");
        loc.setLatitude(Double.parseDouble(attrs.getValue("lat").trim()));
        loc.setLongitude(Double.parseDouble(attrs.getValue("lon").trim()));
        return loc;
    }

    @Override
    public final void characters(char[] ch, int start, int length) {
        // Container elements such as gpx, wpt and trkpt set no text flag, so whitespace between
        // them is never buffered.
        if (!inName && !inTime && !inSrc && !inElevation && !inSpeed
                && !inCourse && !inSat && !inDesc) {
            return;
        }
        // The parser may deliver one element's text in several chunks, so chunks are appended
        // rather than stored.
        this.text.append(ch, start, length);
    }

    @Override
    public final void endDocument() {}

    @Override
    public final void endElement(String uri, String localName, String name) {
        String content;
        switch (localName) {
            case "course" -> {
                this.inCourse = false;
                content = this.text.toString();
                if (this.inTrackPoint && this.location != null) {
                    // Course counts only inside trkpt and becomes the bearing, e.g. 90.5; bad text
                    // throws NumberFormatException.
                    this.location.setBearing(Float.parseFloat(content));
                }
            }
            case "ele" -> {
                this.inElevation = false;
                content = this.text.toString();
                if (this.inTrackPoint && this.location != null) {
                    this.location.setAltitude(Double.parseDouble(content));
                }
            }
            case "gpx" -> this.inGpx = false;
            // The sat text is buffered but never applied.
            case "sat" -> this.inSat = false;
            case "src" -> {
                this.inSrc = false;
                content = this.text.toString();
                // src applies inside either wpt or trkpt and replaces the provider that
                // parseLocation set.
                if (!this.inWaypoint) {
                    if (!this.inTrackPoint) return;
                }
                if (this.location == null) return;
                this.location.setProvider(content);
            }
            case "wpt" -> {
                this.inWaypoint = false;
                Waypoint wp = this.waypoint;
                if (wp == null) break;
                // The waypoint takes the location that its start tag parsed from lat and lon.
                wp.location = this.location;
                this.waypoints.add(this.waypoint);
                this.waypoint = null;
            }
            case "desc" -> {
                this.inDesc = false;
                content = this.text.toString();
                // Any desc inside gpx, including one nested in wpt or trkpt, overwrites
                // description, so the last one wins.
                if (!this.inGpx) return;
                this.description = content;
            }
            case "name" -> {
                this.inName = false;
                content = this.text.toString();
                // Only waypoints keep names; a name inside trkpt is dropped.
                if (!this.inWaypoint || this.waypoint == null) return;
                this.waypoint.name = content;
            }
            case "time" -> {
                this.inTime = false;
                content = this.text.toString();
                if (!this.inWaypoint) {
                    if (!this.inTrackPoint) return;
                }
                // Text that parseUtc cannot read gives null, leaving the location's time
                // unchanged.
                Date time = DateUtils2.parseUtc(content);
                if (time == null) return;
                if (this.location == null) return;
                this.location.setTime(time.getTime());
            }
            case "speed" -> {
                this.inSpeed = false;
                content = this.text.toString();
                if (!this.inTrackPoint || this.location == null) return;
                this.location.setSpeed(Float.parseFloat(content));
            }
            case "trkpt" -> {
                this.inTrackPoint = false;
                this.trackPoints.add(this.location);
                // Clearing location makes course, ele and speed that come after the trkpt ends be
                // ignored.
                this.location = null;
            }
        }
    }

    @Override
    public final void startDocument() {}

    @Override
    public final void startElement(String uri, String localName, String name, Attributes attrs) {
        switch (localName) {
            case "course" -> {
                this.inCourse = true;
                this.text.setLength(0);
            }
            case "ele" -> {
                this.inElevation = true;
                this.text.setLength(0);
            }
            case "gpx" -> this.inGpx = true;
            case "sat" -> {
                this.inSat = true;
                this.text.setLength(0);
            }
            case "src" -> {
                this.inSrc = true;
                this.text.setLength(0);
            }
            case "wpt" -> {
                this.inWaypoint = true;
                this.waypoint = new Waypoint();
                // A new Waypoint and Location are made per wpt; endElement joins them.
                this.location = parseLocation(attrs);
            }
            case "desc" -> {
                this.inDesc = true;
                this.text.setLength(0);
            }
            case "name" -> {
                this.inName = true;
                this.text.setLength(0);
            }
            case "time" -> {
                this.inTime = true;
                this.text = new StringBuilder();
            }
            case "speed" -> {
                this.inSpeed = true;
                this.text.setLength(0);
            }
            case "trkpt" -> {
                this.inTrackPoint = true;
                this.location = parseLocation(attrs);
            }
        }
    }
}
