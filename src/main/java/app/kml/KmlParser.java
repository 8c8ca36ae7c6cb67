/*
 * SAX handler that turns KML into waypoints, a track polyline and track timestamps. For each
 * element whose text is wanted, startElement sets an in-element flag and clears the shared text
 * buffer. characters appends to that buffer while any of those flags is set, and endElement parses
 * the buffered text and stores the result. Placemark Points become Waypoint objects with a name
 * and Location in trackPoints, Track coord and when elements fill latLngs and times, and a
 * description inside Document is kept in description. The parser never creates these lists, so
 * they must be assigned before parsing starts.
 */
package app.kml;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Date;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import app.core3.DateUtils2;

import gpx.Waypoint;

/**
 * KML file parser
 */
public final class KmlParser extends DefaultHandler {

    /**
     * Shared buffer for the text of the element now being captured; it is reset at each captured
     * start tag and appended to, because SAX may deliver one element's text in several characters
     * calls.
     */
    public StringBuilder text;
    public boolean inDocument;
    public boolean inPlacemark, inTrack, inPoint;
    public boolean inCoord, inWhen, inCoordinates;
    public boolean inDescription;
    public ArrayList placemarks;
    public ArrayList trackPoints;
    public ArrayList latLngs;
    public ArrayList times;
    /**
     * Waypoint being built for the open Placemark; it is null inside a Track or after its Point
     * closes, and then later name and coordinates text in that Placemark is dropped.
     */
    public Waypoint currentPoint;
    public boolean inName;
    /**
     * Text of the last description element seen inside Document; a Placemark's description nested
     * in Document overwrites it too.
     */
    public String description;

    @Override
    public void startDocument() {
    }

    @Override
    public void endDocument() {
    }

    @Override
    public void startElement(final String uri, final String localName,
            final String qName, final Attributes attributes) {
        // Elements are matched by local name, so a prefixed tag is still found as long as the
        // parser reports local names.
        switch (localName) {
            case "Document": {
                inDocument = true;
                break;
            }
            case "kml": {
                //A new KML starts: reset the collected data
                placemarks = null;
                // Only the track lists are cleared here; trackPoints keeps waypoints from earlier
                // files.
                latLngs.clear();
                times.clear();
                break;
            }
            case "description": {
                inDescription = true;
                text.setLength(0);
                break;
            }
            case "Placemark": {
                inPlacemark = true;
                currentPoint = new Waypoint();
                break;
            }
            case "name": {
                inName = true;
                text.setLength(0);
                break;
            }
            case "Point": {
                inPoint = true;
                break;
            }
            case "Track": {
                inTrack = true;
                // Discarding the Placemark's waypoint means a Placemark holding a Track never adds
                // anything to trackPoints, even if a Point follows.
                currentPoint = null;
                break;
            }
            case "coord": {
                inCoord = true;
                text.setLength(0);
                break;
            }
            case "when": {
                inWhen = true;
                text.setLength(0);
                break;
            }
            case "coordinates": {
                inCoordinates = true;
                text.setLength(0);
                break;
            }
        }
    }

    @Override
    public void characters(final char[] ch, final int start, final int length) {
        // Text outside the five captured elements, such as whitespace between tags, is ignored.
        if (inCoord || inName || inCoordinates || inDescription || inWhen) {
            text.append(ch, start, length);
        }
    }

    @Override
    public void endElement(final String uri, final String localName,
            final String qName) {
        switch (localName) {
            case "Document": {
                inDocument = false;
                break;
            }
            case "description": {
                inDescription = false;
                if (inDocument) {
                    description = text.toString();
                }
                break;
            }
            case "Placemark": {
                inPlacemark = false;
                break;
            }
            case "name": {
                inName = false;
                if (inPlacemark) {
                    String name = text.toString();
                    if (currentPoint != null) {
                        currentPoint.name = name;
                    }
                }
                break;
            }
            case "Point": {
                inPoint = false;
                // A waypoint is committed when its Point closes, so its name must come before
                // Point to be included; clearing currentPoint makes a second Point in the same
                // Placemark add nothing.
                if (inPlacemark) {
                    if (currentPoint != null) {
                        trackPoints.add(currentPoint);
                    }
                    currentPoint = null;
                }
                break;
            }
            case "coordinates": {
                inCoordinates = false;
                if (inPlacemark && inPoint) {
                    Location location = null;
                    String text = this.text.toString();
                    if (text != null) {
                        // Point text is longitude,latitude[,altitude]: for example 8.5,47.3,410
                        // gives longitude 8.5, latitude 47.3 and altitude 410. Double.parseDouble
                        // trims surrounding whitespace, so line breaks around the tuple are
                        // accepted.
                        String[] parts = text.split(",");
                        if (parts.length >= 2) {
                            try {
                                double longitude = Double.parseDouble(parts[0]);
                                double latitude = Double.parseDouble(parts[1]);
                                location = new Location("KML Import");
                                location.setLatitude(latitude);
                                location.setLongitude(longitude);
                                // If the altitude fails to parse, the exception is caught after
                                // latitude and longitude are already set, so the waypoint keeps a
                                // Location without altitude.
                                if (parts.length >= 3) {
                                    double elevation = Double.parseDouble(parts[2]);
                                    location.setAltitude(elevation);
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // When latitude or longitude fails to parse, the waypoint is still kept, with
                    // a null location.
                    if (currentPoint != null) {
                        currentPoint.location = location;
                    }
                }
                break;
            }
            case "Track": {
                inTrack = false;
                break;
            }
            case "coord": {
                inCoord = false;
                if (inTrack) {
                    LatLng coordinates = null;
                    String text = this.text.toString();
                    if (text != null) {
                        // coord text is space separated, longitude first: 8.5 47.3 410 becomes
                        // LatLng(47.3, 8.5), and the altitude is ignored.
                        String[] parts = text.split(" ");
                        if (parts.length >= 2) {
                            try {
                                double longitude = Double.parseDouble(parts[0]);
                                double latitude = Double.parseDouble(parts[1]);
                                coordinates =
                                        new LatLng(latitude, longitude);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // A coord that fails to parse is skipped, while every when inside a Track adds
                    // an entry to times, so latLngs and times stay index-aligned only when every
                    // coord parses.
                    if (coordinates != null) {
                        latLngs.add(coordinates);
                    }
                }
                break;
            }
            case "when": {
                inWhen = false;
                if (inTrack) {
                    String text = this.text.toString();
                    // The Date is added whatever parseUtc returns, giving one times entry per when
                    // element.
                    Date date = DateUtils2.parseUtc(text);
                    times.add(date);
                }
                break;
            }
        }
    }

}
