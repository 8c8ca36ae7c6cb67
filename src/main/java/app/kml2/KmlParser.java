/*
 * Builds a KmlDocument from SAX events for a KML file, collecting document name and description,
 * folders, placemarks, styles and style maps. startElement raises a flag for the open element,
 * allocates the object it starts, and clears the shared text buffer for text-bearing elements.
 * characters appends text only while one of those text flags is up. endElement reads the buffer
 * and routes it by the current flags, then files the finished object into the document and nulls
 * the in-progress field. Icon hrefs found in styles also start a background load through
 * BitmapCache.
 */
package app.kml2;

import android.location.Location;

import java.util.Stack;

import kotlin.jvm.internal.Intrinsics;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import bitmapcache.BitmapCache;
import bitmapcache.LoadAndStoreJob;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class KmlParser extends DefaultHandler
{
	/**
	 * Result of the parse; it fills up as end tags arrive and is complete once endDocument has
	 * run.
	 */
	public final KmlDocument document = new KmlDocument();
	/**
	 * Top of the stack is the folder that receives placemarks and folder names; ordinary folders
	 * reach document.folders only when popped.
	 */
	public final Stack<KmlFolder> folderStack = new Stack<>();

	/**
	 * One buffer is shared by all text elements, so text from one element must be cleared before
	 * the next is read.
	 */
	public final StringBuilder currentText = new StringBuilder();
	/**
	 * These in-progress objects are non-null only between their start and end tags; the end
	 * handlers use checkNotNull, so an end tag with no matching start throws NullPointerException.
	 */
	public SearchTerm style;
	public TextHolder pair;
	public KmlStyleMap styleMap;
	public PlaceInfo placemark;

	/**
	 * Each flag is a boolean set on start and cleared on end, so it records only whether that
	 * element is open, not how deeply it is nested.
	 */
	public boolean inDocument;
	public boolean inFolder;
	public boolean inName;
	public boolean inKey;
	public boolean inPlacemark;
	public boolean inStyle;
	public boolean inIconStyle;
	public boolean inHref;
	public boolean inStyleUrl;
	public boolean inStyleMap;
	public boolean inPair;
	public boolean inScale;
	public boolean inPoint;
	public boolean inCoordinates;
	public boolean inDescription;
	public boolean inIcon;

	@Override
	public void startDocument()
	{
	}

	@Override
	public void endDocument()
	{
	}

	@Override
	public void startElement(final String namespaceURI, final String localName, final String qName, final Attributes atts)
	{
		Intrinsics.checkNotNullParameter(namespaceURI, "namespaceURI");
		Intrinsics.checkNotNullParameter(localName, "localName");
		Intrinsics.checkNotNullParameter(qName, "qName");
		Intrinsics.checkNotNullParameter(atts, "atts");

		// Unlisted element names fall through and change no state.
		switch(localName)
		{
			case "description":
				inDescription = true;
				// Clearing here keeps text from earlier elements out of this element's value.
				currentText.setLength(0);
				break;
			case "Placemark":
				inPlacemark = true;
				placemark = new PlaceInfo();
				break;
			case "name":
				inName = true;
				currentText.setLength(0);
				break;
			case "key":
				inKey = true;
				currentText.setLength(0);
				break;
			case "styleUrl":
				inStyleUrl = true;
				currentText.setLength(0);
				break;
			case "IconStyle":
				inIconStyle = true;
				break;
			case "href":
				inHref = true;
				currentText.setLength(0);
				break;
			case "Icon":
				inIcon = true;
				break;
			case "scale":
				inScale = true;
				currentText.setLength(0);
				break;
			case "Style":
				inStyle = true;
				style = new SearchTerm();
				final String id = atts.getValue("id");
				style.setTrimmedValue(id);
				break;
			case "StyleMap":
				inStyleMap = true;
				styleMap = new KmlStyleMap();
				final String styleMapId = atts.getValue("id");
				styleMap.setText(styleMapId);
				break;

			case "Pair":
				inPair = true;
				pair = new TextHolder();
				break;
			case "Document":
				inDocument = true;
				break;
			case "Folder":
				inFolder = true;
				// The folder starts unnamed; a later name end tag inside it sets the name through
				// peek.
				folderStack.push(new KmlFolder(""));
				break;
			case "coordinates":
				inCoordinates = true;
				currentText.setLength(0); // reuse our buffer
				break;
			case "ExtendedData":
				// No flag is raised, so characters adds nothing directly; the text read at the
				// ExtendedData end is whatever nested flagged elements left in the buffer.
				currentText.setLength(0); // reuse our buffer
				break;
			case "Point":
				inPoint = true;
				break;
		}
	}

	@Override
	public void endElement(final String namespaceURI, final String localName, final String qName)
	{
		Intrinsics.checkNotNullParameter(namespaceURI, "namespaceURI");
		Intrinsics.checkNotNullParameter(localName, "localName");
		Intrinsics.checkNotNullParameter(qName, "qName");

		PlaceInfo placeInfoCandidate;
		KmlFolder folderCandidate;

		switch(localName)
		{
			case "description":
				inDescription = false;
				// Outside folders and placemarks the text becomes the document description; inside
				// a placemark it becomes its region; a folder description is dropped.
				if(!inFolder && !inPlacemark)
				{
					document.description = currentText.toString();
				}
				else if(inPlacemark)
				{
					placeInfoCandidate = placemark;
					kotlin.jvm.internal.Intrinsics.checkNotNull(placeInfoCandidate);

					placeInfoCandidate.region = currentText.toString();
				}
				break;
			case "Placemark":
				inPlacemark = false;

				// A placemark outside any folder creates a "default" folder. It is added to the
				// document at once and pushed, so later loose placemarks reuse it.
				if(folderStack.empty())
				{
					final KmlFolder defaultFolder = new KmlFolder("default");
					document.folders.add(defaultFolder);
					folderStack.push(defaultFolder);

				}

				placeInfoCandidate = placemark;
				kotlin.jvm.internal.Intrinsics.checkNotNull(placeInfoCandidate);
				// The placemark goes to the innermost open folder.
				folderStack.peek().mPlacemarks.add(placeInfoCandidate);
				placemark = null;

				break;
			case "name":
			{
				inName = false;

				// Placemark wins over folder, and folder wins over document, because each branch
				// excludes the ones above it.
				if(inDocument && !inFolder && !inPlacemark)
				{
					document.name = currentText.toString();
				}
				else if(inFolder && !inPlacemark)
				{
					folderCandidate = folderStack.peek();

					folderCandidate.name = currentText.toString();
				}
				else if(inPlacemark)
				{
					placeInfoCandidate = placemark;
					kotlin.jvm.internal.Intrinsics.checkNotNull(placeInfoCandidate);

					placeInfoCandidate.name = currentText.toString();
				}
				break;
			}
			case "styleUrl":
			{
				inStyleUrl = false;

				if(inPlacemark)
				{
					placeInfoCandidate = placemark;
					kotlin.jvm.internal.Intrinsics.checkNotNull(placeInfoCandidate);

					placeInfoCandidate.id = currentText.toString();
				}
				// Checked separately from the placemark case, so a styleUrl inside a StyleMap Pair
				// is stored as the pair's text.
				if(inStyleMap && inPair)
				{
					final TextHolder pairCandidate = pair;
					kotlin.jvm.internal.Intrinsics.checkNotNull(pairCandidate);

					pairCandidate.text = currentText.toString();
				}
				break;
			}
			case "key":
				inKey = false;
				if(inStyleMap && inPair)
				{
					kotlin.jvm.internal.Intrinsics.checkNotNull(pair);
				}

				break;
			case "Pair":
				inPair = false;
				// The pair is kept only when it sits inside a StyleMap, but the field is reset in
				// every case.
				if(inStyleMap)
				{
					final KmlStyleMap styleMapCandidate = styleMap;
					kotlin.jvm.internal.Intrinsics.checkNotNull(styleMapCandidate);

					final TextHolder pairCandidate = pair;
					kotlin.jvm.internal.Intrinsics.checkNotNull(pairCandidate);

					styleMapCandidate.pairs.add(pairCandidate);
				}
				pair = null;

				break;
			case "StyleMap":
				inStyleMap = false;

				final KmlStyleMap styleMapCandidate = styleMap;
				kotlin.jvm.internal.Intrinsics.checkNotNull(styleMapCandidate);

				document.styleMaps.add(styleMapCandidate);

				// A style map without an id goes only into the list, not into the keyed lookup.
				final String styleMapText = styleMapCandidate.getText();
				if(styleMapText != null)
				{
					document.styleMapsByKey.put(styleMapText, styleMapCandidate);
				}

				styleMap = null;
				break;
			case "scale":
			{
				inScale = false;
				if(inStyle)
				{
					final SearchTerm styleCandidate = style;
					kotlin.jvm.internal.Intrinsics.checkNotNull(styleCandidate);

					styleCandidate.label = currentText.toString();
				}

				break;
			}
			case "Icon":
				inIcon = false;
				break;
			case "href":
			{
				inHref = false;
				// An href counts only when nested in Style, IconStyle and Icon together.
				if(inStyle && inIconStyle && inIcon)
				{
					final SearchTerm styleCandidate = style;
					kotlin.jvm.internal.Intrinsics.checkNotNull(styleCandidate);
					final String hint = currentText.toString();
					styleCandidate.hint = hint;

					// The loader must exist even for an empty href, because checkNotNull runs
					// before the length test.
					final BitmapCache loader = BitmapCache.instance;

					kotlin.jvm.internal.Intrinsics.checkNotNull(loader);
					// An empty href skips loading. Otherwise the launch is fire-and-forget on the
					// IO dispatcher joined to the loader's scope, so parsing does not wait for the
					// icon.
					if(hint.length() == 0)
					{
						break;
					}
					// load the referenced icon in the background
					BuildersKt.launch(CoroutineScopeKt.CoroutineScope(loader.scope.plus(Dispatchers.getIO())), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadAndStoreJob(loader, hint, null));
					break;
				}

				break;
			}
			case "IconStyle":
				inIconStyle = false;
				break;
			case "Style":
			{
				inStyle = false;
				final SearchTerm styleCandidate = style;
				kotlin.jvm.internal.Intrinsics.checkNotNull(styleCandidate);
				document.styles.add(styleCandidate);
				// Styles without an id are listed but not indexed by id.
				final String value = styleCandidate.value;
				if(value != null)
				{
					document.stylesById.put(value, styleCandidate);
				}
				// A Style written inline in a Placemark becomes that placemark's keyword.
				if(inPlacemark)
				{
					placeInfoCandidate = placemark;
					kotlin.jvm.internal.Intrinsics.checkNotNull(placeInfoCandidate);

					placeInfoCandidate.keyword = styleCandidate;
				}
				style = null;
				break;
			}
			case "Document":
				inDocument = false;
				break;
			case "Folder":
				inFolder = false;
				// Folders are added when they close, so an inner folder is listed before the
				// folder that contains it.
				final KmlFolder kmlFolderCandidate = folderStack.pop();
				document.folders.add(kmlFolderCandidate);
				break;
			case "kml":
				break;
			case "Point":
				inPoint = false;
				break;
			case "coordinates":
			{
				inCoordinates = false;
				if(inPlacemark && inPoint)
				{
					placeInfoCandidate = placemark;
					kotlin.jvm.internal.Intrinsics.checkNotNull(placeInfoCandidate);

					// For "13.4,52.5,34" this gives longitude 13.4, latitude 52.5 and altitude 34.
					// For "1,2,3 4,5,6" the third part "3 4" fails to parse, so the location keeps
					// latitude and longitude but gets no altitude.
					final String[] coords = currentText.toString().split(",");
					//coords[0] longitude
					//coords[1] latitude
					//coords[2] height

					Location location = null;

					// location
					if(coords.length >= 2)
					{
						try
						{
							final double longitude = Double.parseDouble(coords[0]);
							final double latitude = Double.parseDouble(coords[1]);
							location = new Location("KML Import");
							location.setLatitude(latitude);
							location.setLongitude(longitude);

							if(coords.length >= 3)
							{
								final double altitude = Double.parseDouble(coords[2]);
								location.setAltitude(altitude);
							}
						}
						catch(final NumberFormatException e)
						{
							// If longitude or latitude fails to parse, location is still null; if
							// only the altitude fails, the already-built location is kept.
							e.printStackTrace();
						}
					}

					// The location is null when there are fewer than two comma-separated parts or
					// the first two do not parse.
					placeInfoCandidate.location = location;
				}
				break;
			}
			case "ExtendedData":
			{
				if(inPlacemark)
				{
					placeInfoCandidate = placemark;
					kotlin.jvm.internal.Intrinsics.checkNotNull(placeInfoCandidate);
					placeInfoCandidate.city = currentText.toString();
				}
				break;
			}
		}
	}//endElement

	@Override
	public void characters(final char[] ch, final int start, final int length)
	{
		Intrinsics.checkNotNullParameter(ch, "ch");

		// SAX may deliver one element's text in several calls, so text is appended rather than
		// assigned.
		if(inName || inCoordinates || inDescription || inStyleUrl || inScale || inHref || inKey)
		{
			currentText.append(ch, start, length);
		}
	}//characters
}
