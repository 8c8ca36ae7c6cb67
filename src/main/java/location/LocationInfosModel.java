/*
 * Keeps a persisted list of SavedLocation items under the preference name "locationinfos", tracks
 * the current one, and converts lists to and from XML. The static block builds the London location
 * and two more samples. The sample array is added to the store when loading reports fewer than one
 * item, and again on every refreshCount. toXml writes one LocationInfo element with a location
 * child per item, and fromXml reads that same shape back, so the attribute names in the two
 * methods must stay in step.
 */
package location;

import android.content.Context;
import android.location.Location;

import app.camera.Identifiable;
import app.camera.ItemCollection;
import app.camera.ItemStore;
import app.camera.Observed;
import app.camera.XmlSerializable;

import java.time.ZoneId;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class LocationInfosModel extends ItemStore implements Observed, XmlSerializable, ItemCollection {

    public static final Companion Companion = new Companion();
    /**
     * Set by setActiveItem and returned by getSelected; DefaultLocations fills it with the London
     * default when it is loaded.
     */
    public SavedLocation currentLocation;

    /**
     * Created before the static block runs but first evaluated at the sample array below, after
     * londonLocation is assigned. The provider reads londonLocation, so evaluating it any earlier
     * would hand the provider a null location.
     */
    public static final Lazy defaultLocationLazy = LazyKt.lazy(LondonLocationProvider.instance);

    /**
     * Always three entries in this order: the lazy London default, San Francisco, Munich.
     */
    public static final SavedLocation[] sampleLocations;
    public static final Location londonLocation;

    static {
        Location london = new Location("London, United Kingdom");
        london.setLatitude(51.5073509);
        london.setLongitude(-0.127758299999982);
        londonLocation = london;

        SavedLocation sf;
        {
            Location d = new Location("San Francisco, CA, United States");
            d.setLatitude(37.7749295);
            d.setLongitude(-122.41941550000001);
            sf = new SavedLocation("San Francisco, CA, United States", d, "Sample location", ZoneId.of("America/Los_Angeles"));
        }

        SavedLocation ml;
        {
            Location d = new Location("Munich, Germany");
            d.setLatitude(48.1351253);
            d.setLongitude(11.581980599999952);
            ml = new SavedLocation("Munich, Germany", d, "Sample location", ZoneId.of("Europe/Berlin"));
        }

        // A Kotlin lazy caches its value, so the default location and the first sample are the
        // same object.
        sampleLocations = new SavedLocation[]{(SavedLocation) defaultLocationLazy.getValue(), sf, ml};
    }

    @Override
    public String getPrefName() {
        return "locationinfos";
    }

    @Override
    public void attachContext(Context context) {
        super.attachContext(context);
        // The callback receives an Integer; when it is below 1, for example 0, the three sample
        // locations are added.
        loadItems(getContext(), false, (strings) -> {
            if (((Integer) strings) < 1) {
                for (SavedLocation s : sampleLocations) {
                    addItem(s);
                }
            }
            return Unit.INSTANCE;
        });
    }

    @Override
    public void refreshCount(Context context) {
        // Replaces everything held with the three samples before the superclass refresh runs, so
        // any other items leave the in-memory list.
        clearItems();
        for (SavedLocation s : sampleLocations) {
            addItem(s);
        }
        super.refreshCount(context);
    }

    @Override
    public void setActiveItem(Identifiable item) {
        // Any Identifiable that is not a SavedLocation fails this cast with a ClassCastException.
        this.currentLocation = (SavedLocation) item;
    }

    @Override
    public Identifiable getSelected() {
        return currentLocation;
    }

    @Override
    public ArrayList getAllValues() {
        // Returns the backing list itself, so changes made by the caller alter the store's
        // contents.
        return this.items;
    }

    @Override
    public Element toXml(Document document, List list) {
        Element locationInfosElement = document.createElement("locationinfos");
        for (SavedLocation i : (List<SavedLocation>) list) {
            Element locationInfoEl = document.createElement("LocationInfo");
            // id and tz are written only when present, while notes and name are always set; a
            // sample with zone Europe/Berlin gets tz="Europe/Berlin".
            if (i.getId() != null) {
                Attr idAttr = document.createAttribute("id");
                String id = i.getId();
                idAttr.setValue(id.toString());
                locationInfoEl.setAttributeNode(idAttr);
            }
            if (i.getZone() != null) {
                Attr tzAttr = document.createAttribute("tz");
                ZoneId zone = i.getZone();
                tzAttr.setValue(zone.getId());
                locationInfoEl.setAttributeNode(tzAttr);
            }
            Attr notesAttr = document.createAttribute("notes");
            notesAttr.setValue(i.getNotes());
            locationInfoEl.setAttributeNode(notesAttr);
            Attr nameAttr = document.createAttribute("name");
            nameAttr.setValue(i.getName());
            locationInfoEl.setAttributeNode(nameAttr);
            // The "location" child holds the attributes that fromXml reads back.
            Location l = i.getLocation();
            Element locEl = document.createElement("location");
            // A null provider is written as an empty string, which fromXml later sets back as the
            // provider. Numbers go through String.valueOf, so latitude 48.1351253 is written as
            // "48.1351253" and restored by Double.parseDouble.
            locEl.setAttribute("provider", l.getProvider() == null ? "" : l.getProvider());
            locEl.setAttribute("time", String.valueOf(l.getTime()));
            locEl.setAttribute("lat", String.valueOf(l.getLatitude()));
            locEl.setAttribute("lon", String.valueOf(l.getLongitude()));
            locEl.setAttribute("alt", String.valueOf(l.getAltitude()));
            locEl.setAttribute("bearing", String.valueOf(l.getBearing()));
            locEl.setAttribute("accuracy", String.valueOf(l.getAccuracy()));
            locEl.setAttribute("speed", String.valueOf(l.getSpeed()));
            locationInfoEl.appendChild(locEl);
            locationInfosElement.appendChild(locationInfoEl);
        }

        return locationInfosElement;
    }

    @Override
    public ArrayList fromXml(Element windowElNode) {
        ArrayList<SavedLocation> saved = new ArrayList<>();

        String nodeName = windowElNode.getNodeName();
        // Any root not named "locationinfos" yields an empty list rather than an error.
        if (nodeName != null && Intrinsics.areEqual(nodeName, "locationinfos")) {
            NodeList infos = windowElNode.getChildNodes();
            int k = infos.getLength();
            for (int i = 0; i < k; i++) {
                Node locationInfoNode = infos.item(i);
                // Type 1 is the DOM element node type, so text and whitespace nodes between
                // elements are skipped.
                if (locationInfoNode.getNodeType() != 1) {
                    continue;
                }

                SavedLocation item = new SavedLocation();
                String name = locationInfoNode.getNodeName();
                // Element children with other names produce no item; the SavedLocation created
                // above is dropped.
                if (Intrinsics.areEqual("LocationInfo", name)) {
                    if (locationInfoNode.hasAttributes()) {
                        NamedNodeMap attributes = locationInfoNode.getAttributes();
                        int count = attributes.getLength();
                        for (int j = 0; j < count; j++) {
                            Node att = attributes.item(j);
                            String attName = att.getNodeName();
                            String value = att.getNodeValue();

                            if (attName != null) {
                                switch (attName) {
                                    // The stored id is passed over and not applied, and unknown
                                    // attribute names are ignored. ZoneId.of throws for a zone id
                                    // it cannot resolve, which ends the whole import.
                                    case "id":
                                        break;
                                    case "tz":
                                        item.setZone(ZoneId.of(value));
                                        break;
                                    case "name":
                                        item.setName(value);
                                        break;
                                    case "notes":
                                        item.setNotes(value);
                                        break;
                                }
                            }
                        }
                    }

                    NodeList locEl = locationInfoNode.getChildNodes();
                    int count = locEl.getLength();
                    for (int j = 0; j < count; j++) {
                        Node locNode = locEl.item(j);
                        // Only element children named "location" are read. If there are several,
                        // each one replaces the previous, so the last one wins. With none,
                        // setLocation is never called and the item keeps whatever its no-argument
                        // constructor gave it.
                        if (locNode.getNodeType() != 1 ||
                                !Intrinsics.areEqual("location", locNode.getNodeName())) {
                            continue;
                        }

                        // The check just above guarantees the name, so a fresh Location with
                        // provider "xml" is built here; a provider attribute then overwrites that
                        // name.
                        Location l = locNode.getNodeName() != null && Intrinsics.areEqual("location", locNode.getNodeName()) ?
                                new Location("xml") : null;

                        if (locNode.hasAttributes()) {
                            NamedNodeMap atts = locNode.getAttributes();
                            int locCount = atts.getLength();
                            for (int locIdx = 0; locIdx < locCount; locIdx++) {
                                Node att = atts.item(locIdx);
                                String attName = att.getNodeName();
                                String value = att.getNodeValue();

                                if (attName != null) {
                                    switch (attName) {
                                        // A malformed number makes the parse call throw
                                        // NumberFormatException and ends the import; absent
                                        // attributes leave the Location's own defaults.
                                        case "lat":
                                            l.setLatitude(Double.parseDouble(value));
                                            break;
                                        case "lon":
                                            l.setLongitude(Double.parseDouble(value));
                                            break;
                                        case "alt":
                                            l.setAltitude(Double.parseDouble(value));
                                            break;
                                        case "speed":
                                            l.setSpeed(Float.parseFloat(value));
                                            break;
                                        case "time":
                                            l.setTime(Long.parseLong(value));
                                            break;
                                        case "accuracy":
                                            l.setAccuracy(Float.parseFloat(value));
                                            break;
                                        case "bearing":
                                            l.setBearing(Float.parseFloat(value));
                                            break;
                                        case "provider":
                                            l.setProvider(value);
                                            break;
                                    }
                                }
                            }
                        }
                        item.setLocation(l == null ? new Location("import") : l);
                    }

                    saved.add(item);
                }
            }
        }

        return saved;
    }

    @Override
    public Identifiable createItem() {
        return new SavedLocation();
    }

    /** The companion of the Kotlin callers. */
    public static final class Companion {
    }
}
