/*
 * Loads a recorded track from a GPX or KML file or stream and turns it into locations, map
 * coordinates and media annotations; it also writes the result to a Parcel. loadLocations picks
 * the parser from the file suffix. parseGpx and parseKml run a namespace-aware SAX parse, store
 * the locations and track name, and copy each location into a LatLng. They then pass the waypoints
 * to buildAnnotations, which resolves each waypoint name to an audio recording or a photo. Results
 * stay cached in the fields, so later loads reuse them.
 */
package app.shutter;

import android.content.Context;
import android.location.Location;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import app.kml.KmlParser;
import app.selvotix.LegacySelvoTix;
import app.selvotix.SelvoTix;
import app.selvotix.UriSelvoTix;
import app.nearby.service.ParcelCreator;
import app.notification.NotificationParams;
import app.playback.AudioRecording;
import app.playback.AudioFormatsKt;
import app.textsearch.StringUtils;
import app.tracking.TrackingSettings;
import app.work.UrlBuilder;

import text.StringFormatter;

import logging.Logger2;

import gpx.GpxParser;
import gpx.Waypoint;

import media.MediaItem;
import com.drarozo.android.fw.tracking.photo.ReferencePhoto;

import kotlin.jvm.internal.Intrinsics;

import paths.PathUtils;

import app.track.db.TrackConverters;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public final class TrackLog implements Parcelable
{
	public static final TrackLogCompanion Companion = new TrackLogCompanion();
	/**
	 * Matches the tail of a media path from the log folder on, e.g.
	 * "/old/Log_12345678901234-media/audio-12345678901234.mp3" yields
	 * "Log_12345678901234-media/audio-12345678901234.mp3".
	 */
	public static final Pattern MEDIA_FILE_PATTERN = Pattern.compile("Log_[0-9]{14}-media/(image|audio)-[0-9]{14}\\.\\w{3}$");
	public static final Parcelable.Creator<TrackLog> CREATOR = new ParcelCreator(6);

	/**
	 * Used for the suffix when data comes from stream, since there is no file name then.
	 */
	public String fileName;

	/**
	 * Set when opening fails or the suffix is unsupported.
	 */
	public boolean fileNotFound;
	public File file;  // loaded file

	/**
	 * Read only when file is null.
	 */
	public InputStream stream;
	public LogSource source;
	public String trackName;

	/**
	 * One LatLng per location, in the same order, rebuilt on every parse.
	 */
	public ArrayList<LatLng> latLngs;
	public ArrayList locations;
	/**
	 * Holds AudioRecording and MediaItem objects built from waypoints.
	 */
	public ArrayList<Object> annotations;

	/**
	 * Only the FILE source is parsed; for any other source the current locations field, possibly
	 * null, is returned as it is.
	 */
	public final ArrayList loadLocations(Context context)
			throws FileNotFoundException
	{
		String suffix;

		Intrinsics.checkNotNullParameter(context, "context");
		// A non-null list returns at once, so a file is parsed at most once per object; if a parse
		// left locations null, the next call parses again.
		if (this.locations != null) {
			return this.locations;
		}
		if (this.source == LogSource.FILE) {
			if (this.file == null && this.stream == null) {
				this.locations = null;
				this.latLngs = null;
				this.annotations = null;
			} else {
				String filename = this.file == null ? this.fileName : this.file.getName();
				Intrinsics.checkNotNull(filename);
				// The suffix is the text after the index that StringUtils.lastIndexOf returns, and
				// it alone chooses the parser.
				suffix = filename.substring(StringUtils.lastIndexOf(filename, '.', 0, 6) + 1);
				Intrinsics.checkNotNullExpressionValue(suffix, "this as java.lang.String).substring(startIndex)");
				InputStream is2 = null;
				try {
					is2 = this.file == null ? this.stream : new FileInputStream(this.file);
					InputSource is = new InputSource(is2);
					if (StringUtils.isEqual("gpx", suffix)) {
						parseGpx(context, is);
					} else if (StringUtils.isEqual("kml", suffix)) {
						parseKml(context, is);
					} else {
						// An unsupported suffix is reported as FileNotFoundException, so callers
						// handle it like a missing file.
						String message = "File suffix " + suffix + " not supported.";
						throw new FileNotFoundException(message);
					}
				} catch (FileNotFoundException exception) {
					// Only opening or suffix errors get here, because parse errors are caught
					// inside parseGpx and parseKml; all three result fields are cleared and the
					// flag is set before rethrowing.
					this.locations = null;
					this.latLngs = null;
					this.annotations = null;
					this.fileNotFound = true;
					throw exception;
				} finally {
					// Only a stream opened here from file is closed; a given stream stays open.
					if (this.file != null && is2 != null) {
						try {
							is2.close();
						} catch (IOException ignored) {
						}
					}
				}
			}
		}
		return locations;
	}

	// The handlers match elements by local name, which SAX fills only for a namespace-aware parser.
	private static SAXParser newSaxParser() throws Exception
	{
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		return factory.newSAXParser();
	}

	// GPX and KML files need no external entities
	private static void disableExternalEntities(XMLReader xmlReader)
	{
		try {
			xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception ignored) {
			// feature not supported by this parser
		}
	}

	public final void parseGpx(Context context, InputSource is)
	{
		// The delegate's target is used as the SAX content handler, and its collected fields are
		// read after parsing.
		GpxParser parser = (GpxParser) new app.delegates.MultiTypeDelegate(22).target;
		try {
			SAXParser saxParser = newSaxParser();
			XMLReader xmlReader = saxParser.getXMLReader();
			disableExternalEntities(xmlReader);
			xmlReader.setContentHandler(parser);
			xmlReader.parse(is);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// locations and the parser share one list, with no copy made.
		ArrayList locations = this.locations = parser.trackPoints;
		ArrayList waypoints = parser.waypoints;
		this.trackName = parser.description;

		if (locations != null) {
			this.latLngs = new ArrayList();
			Iterator<Location> it = this.locations.iterator();
			while (true) {
				if (it.hasNext()) {
					Location loc = it.next();
					LatLng latLng = new LatLng(loc.getLatitude(), loc.getLongitude());
					ArrayList arrayList2 = this.latLngs;
					Intrinsics.checkNotNull(arrayList2);
					arrayList2.add(latLng);
				} else {
					break;
				}
			}
		}
		// This runs even when waypoints is null, and then annotations keeps its earlier value.
		buildAnnotations(context, waypoints);
	}

	public final void parseKml(Context context, InputSource is)
	{
		// The KmlParser handler is carried in NotificationParams.data.
		NotificationParams notificationParams = new NotificationParams(22);
		try {
			SAXParser saxParser = newSaxParser();
			XMLReader xmlReader = saxParser.getXMLReader();
			disableExternalEntities(xmlReader);
			xmlReader.setContentHandler((KmlParser) notificationParams.data);
			xmlReader.parse(is);
		} catch (Exception e) {
			e.printStackTrace();
		}

		KmlParser kmlParser = (KmlParser) notificationParams.data;
		ArrayList locations;
		// Locks the parser while placemarks are built once from the track coordinates; if
		// placemarks already exist, they are reused.
		synchronized (kmlParser) {
			locations = kmlParser.placemarks;
			if (locations != null) {
				locations = kmlParser.placemarks;
			} else {
				// Points and times are paired by index, and a count mismatch is only logged: 3
				// coordinates with 2 times give times to the first two locations only, and extra
				// times are ignored.
				if (kmlParser.latLngs.size() != kmlParser.times.size()) {
					Log.w("GxTrackNavSaxHandler", "gx:track: uneven when and coord");
				}
				kmlParser.placemarks = new ArrayList();
				int i = 0;
				Iterator<LatLng> it = kmlParser.latLngs.iterator();
				while (it.hasNext()) {
					LatLng latLng = it.next();
					Location location = new Location("KML track");
					location.setLatitude(latLng.latitude);
					location.setLongitude(latLng.longitude);
					if (i < kmlParser.times.size()) {
						Date date = (Date) kmlParser.times.get(i);
						if (date != null) {
							location.setTime(date.getTime());
						}
					}
					kmlParser.placemarks.add(location);
					i++;
				}
				locations = kmlParser.placemarks;
			}
		}

		this.locations = locations;
		// For KML, placemarks become the track locations, and the parser's trackPoints are the
		// waypoints passed on for annotations.
		ArrayList waypoints = kmlParser.trackPoints;
		this.trackName = kmlParser.description;

		if (this.locations != null) {
			this.latLngs = new ArrayList();
			Iterator<Location> it2 = this.locations.iterator();
			while (true) {
				if (it2.hasNext()) {
					Location loc = it2.next();
					LatLng latLng = new LatLng(loc.getLatitude(), loc.getLongitude());
					ArrayList arrayList2 = this.latLngs;
					Intrinsics.checkNotNull(arrayList2);
					arrayList2.add(latLng);
				} else {
					break;
				}
			}
		}
		buildAnnotations(context, waypoints);
	}

	/**
	 * Builds a new annotations list only when waypoints is non-null. Each waypoint whose name
	 * becomes a media handle with an audio or photo extension and an existing target becomes an
	 * AudioRecording or MediaItem at the waypoint's location. Other waypoints are skipped, some
	 * with a logged warning.
	 */
	public final void buildAnnotations(Context context, ArrayList arrayList)
	{
		if (arrayList != null) {
			this.annotations = new ArrayList();
			Iterator<Waypoint> it = arrayList.iterator();
			while (it.hasNext()) {
				Waypoint w = it.next();
				SelvoTix selvoTix = TrackConverters.toSelvoTix(w.name);

				// URI handles are used only if readable, and they are never relocated.
				if (selvoTix instanceof UriSelvoTix) {
					final UriSelvoTix selvoTixUri = (UriSelvoTix) selvoTix;
					final Uri uri = selvoTixUri.contentUri;

					String filePath = uri.getPath();
					AudioRecording.Companion.getClass();
					// The audio extension is tested first, so a name that passes both tests counts
					// as audio.
					if (AudioFormatsKt.hasSupportedExtension(filePath)) {
						if (selvoTixUri.isReadable(context)) {
							AudioRecording audioRec = new AudioRecording(selvoTixUri, w.location);
							ArrayList arrayList2 = this.annotations;
							Intrinsics.checkNotNull(arrayList2);
							arrayList2.add(audioRec);
						} else {
							if (Logger2.level() > 0) {
								Logger2.warn("setAnnotation AudioRecording (SelvoTixUri): " +
										"uri=" + uri + ", file not found: " + filePath, null);
							}
						}
					}
					// image
					else {
						MediaItem.Companion.getClass();
						if (ReferencePhoto.Companion.hasPhotoExtension(filePath)) {
							if (selvoTixUri.isReadable(context)) {
								MediaItem photo = new MediaItem(selvoTixUri, w.location);
								ArrayList arrayList2 = this.annotations;
								Intrinsics.checkNotNull(arrayList2);
								arrayList2.add(photo);
							} else {
								if (Logger2.level() > 0) {
									Logger2.warn("setAnnotation ReferencePhoto (SelvoTixUri): " +
											"uri=" + uri + ", file not found: " + filePath, null);
								}
							}
						}
					}
				}
				else if (selvoTix instanceof LegacySelvoTix) {
					// audio
					String filePath = w.name;
					// Legacy names are plain file paths and are checked on disk directly.
					AudioRecording.Companion.getClass();
					if (AudioFormatsKt.hasSupportedExtension(filePath)) {
						File file  = new File(filePath);
						if (file.exists()) {
							UriSelvoTix selvoTixF = toSelvoTix(file);
							AudioRecording audioRec = new AudioRecording(selvoTixF, w.location);
							ArrayList arrayList2 = this.annotations;
							Intrinsics.checkNotNull(arrayList2);
							arrayList2.add(audioRec);
						} else {
							if (Logger2.level() > 0) {
								Logger2.warn(UrlBuilder.concat("setAnnotation: not found: ", filePath), null);
							}
							// look the file up again by its name inside the tracking folder
							Intrinsics.checkNotNullExpressionValue(filePath, "filenameFullPath");
							// A missing file is relocated by keeping only the pattern match and
							// joining it to the current tracking folder, giving folder + "/" +
							// "Log_12345678901234-media/audio-12345678901234.mp3".
							Matcher matcher = MEDIA_FILE_PATTERN.matcher(filePath);
							String filename = matcher.find() ? matcher.group() : null;
							String newFilename = null;
							if (filename != null) {
									String folder = TrackingSettings.getTrackingDirectory(context);
									newFilename = PathUtils.join(folder, "/", filename);
									if (Logger2.level() > 0) {
										Logger2.debug(StringFormatter.concat("setAnnotation: (1) folder=", folder, ", core=", filename), null);
									}
									file = new File(newFilename);
								}
							// Without a match, file is still the original missing path, and the
							// warning reports that path.
							if (filename == null || !file.exists()) {
								if (Logger2.level() > 0) {
									Logger2.warn(UrlBuilder.concat("load: audio file does not exist: ", file.getAbsolutePath()), null);
								}
							} else {
								if (Logger2.level() > 0) {
									Intrinsics.checkNotNull(newFilename);
									Logger2.debug("setAnnotation: found: " + newFilename, null);
								}
								UriSelvoTix selvoTixF = toSelvoTix(file);
								AudioRecording audioRec = new AudioRecording(selvoTixF, w.location);
								ArrayList arrayList2 = this.annotations;
								Intrinsics.checkNotNull(arrayList2);
								arrayList2.add(audioRec);
							}
						}
					}
					// photo
					else {
						MediaItem.Companion.getClass();
						if (ReferencePhoto.Companion.hasPhotoExtension(filePath)) {
							File file = new File(filePath);
							if (file.exists()) {
								UriSelvoTix selvoTixF = toSelvoTix(file);
								MediaItem photo = new MediaItem(selvoTixF, w.location);
								ArrayList arrayList2 = this.annotations;
								Intrinsics.checkNotNull(arrayList2);
								arrayList2.add(photo);
							} else {
								if (Logger2.level() > 0) {
									Logger2.debug(UrlBuilder.concat("setAnnotation: not found: ", filePath), null);
								}

								// look the file up again by its name inside the tracking folder
								Intrinsics.checkNotNullExpressionValue(filePath, "filenameFullPath");
								Matcher matcher = MEDIA_FILE_PATTERN.matcher(filePath);
								String filename = matcher.find() ? matcher.group() : null;
								String newFilename  = null;

								if (filename != null) {
										String folder = TrackingSettings.getTrackingDirectory(context);
										newFilename = PathUtils.join(folder, "/", filename);
										if (Logger2.level() > 0) {
											Logger2.debug(StringFormatter.concat("setAnnotation: (2) folder=", folder, ", core=", filename), null);
										}
										file = new File(newFilename);
									}
								if (filename == null || !file.exists()) {
									if (Logger2.level() > 0) {
										Logger2.warn(UrlBuilder.concat("load: photo file does not exist: ", file.getAbsolutePath()), null);
									}
								} else {
									if (Logger2.level() > 0) {
										Intrinsics.checkNotNull(newFilename);
										Logger2.debug("setAnnotation: found: " + newFilename, null);
									}
									String absolutePath = file.getAbsolutePath();
									Intrinsics.checkNotNullExpressionValue(absolutePath, "file.absolutePath");
									// A relocated photo is built from its absolute path string,
									// whereas audio and directly found photos use a
									// UriSelvoTix.
									MediaItem photo = new MediaItem(absolutePath, w.location);
									ArrayList arrayList2 = this.annotations;
									Intrinsics.checkNotNull(arrayList2);
									arrayList2.add(photo);
								}
							}
						}
					}
				}
			}
		}
	}

	// A file found on disk as a media handle; the MIME type comes from the audio extensions or is
	// guessed from the name.
	private static UriSelvoTix toSelvoTix(File file)
	{
		String name = file.getName();
		// The key is the extension with its dot in lower case, e.g. "Rec.M4A" gives ".m4a"; a name
		// with no dot uses the whole lowercased name as the key.
		String mime = (String) AudioRecording.mimeByExtension.get(name.substring(Math.max(name.lastIndexOf('.'), 0)).toLowerCase());
		if (mime == null) {
			mime = URLConnection.guessContentTypeFromName(name);
		}
		// Falls back to application/octet-stream when neither the map nor the name guess gives a
		// type.
		return new UriSelvoTix(Uri.fromFile(file), mime == null ? "application/octet-stream" : mime);
	}

	// Parcelable
	// ----------

	@Override
	public final int describeContents()
	{
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags)
	{
		Intrinsics.checkNotNullParameter(dest, "dest");
		// Writes source, file, the coordinate and annotation lists, fileNotFound as 1 or 0, then
		// fileName, and reading must follow this order; locations, stream and trackName are not
		// written.
		dest.writeSerializable(this.source);
		dest.writeSerializable(this.file);
		dest.writeList(this.latLngs);
		dest.writeList(this.annotations);
		dest.writeInt(this.fileNotFound ? 1 : 0);
		dest.writeString(this.fileName);
	}
}
