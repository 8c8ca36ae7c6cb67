/*
 * Keeps the camera list and the selected camera, and turns that list into a "Cameras" XML element
 * and back. attachContext starts loading through loadItems. When the callback reports zero items,
 * refreshCount fills the list with the built-in sensor presets and the full-frame preset becomes
 * the selection. toXml writes one "Camera" element per item, each holding a "CameraSensor" child
 * and an optional "Lens" child. fromXml walks the same shape and builds new Camera2 objects from
 * it. The selection lives only in selectedCamera, which setActiveItem writes and both
 * getSelectedCamera and getSelected return.
 */
package app.exposure3;

import android.content.Context;
import android.content.res.Resources;

import app.camera.Identifiable;
import app.camera.ItemCollection;
import app.camera.ItemStore;
import app.camera.SensorSpec;
import app.camera.XmlSerializable;
import kotlin.jvm.internal.Intrinsics;
import java.time.ZonedDateTime;
import lazy.LazyValue;
import logging.Logger2;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Stores the list of cameras with their sensors and lenses, and reads and writes it as XML.
 *
 * Loaded data is not validated.
 */
public abstract class CameraListBase extends ItemStore
    implements XmlSerializable, ItemCollection
{
    /**
     * Written only by setActiveItem, so it stays null until a selection is made or the empty-load
     * fallback in attachContext runs.
     */
    public Camera2 selectedCamera;

    // Full-frame preset, created on first use
    public static final LazyValue FULL_FRAME = new LazyValue(PresetKind.CAMERA);

    // Built-in sensor formats, largest first
    public static final Camera2[] SENSOR_PRESETS;

    static {
        // Built once during class initialization. The first entry reads FULL_FRAME, so
        // initializing this class also forces the lazy full-frame value.
        SENSOR_PRESETS = new Camera2[] {
                (Camera2) FULL_FRAME.getValue(),
                new Camera2("APS-H", null, new SensorSpec(27.9, 18.6)),
                new Camera2("DX 1.5x", "Nikon", new SensorSpec(23.6, 15.8)),
                new Camera2("APS-C", null, new SensorSpec(23.6, 15.6)),
                new Camera2("APS-C, CX 1.6x", "Canon", new SensorSpec(22.2, 14.8)),
                new Camera2("1.5 inch sensor", null, new SensorSpec(18.7, 14.0)),
                new Camera2("Micro Four Third", null, new SensorSpec(17.3, 13.0)),
                new Camera2("1 inch sensor", null, new SensorSpec(12.8, 9.6)),
                new Camera2("1/1.2 inch sensor", null, new SensorSpec(10.67, 8.0)),
                new Camera2("2/3 inch sensor", null, new SensorSpec(8.8, 6.6)),
                new Camera2("1/1.7 inch sensor", null, new SensorSpec(7.6, 5.7)),
                new Camera2("1/2.3 inch sensor", null, new SensorSpec(6.17, 4.55)),
                new Camera2("1/3.2 inch sensor", null, new SensorSpec(4.54, 3.42))
        };
    }

    /**
     * One CameraLoader instance shared by the class, created during static initialization.
     */
    public static final CameraLoader Companion = new CameraLoader();

    /**
     * Holds the Job returned by loadItems in attachContext, and is null before attachContext runs.
     */
    public kotlinx.coroutines.Job subscription;

    @Override
    public final void attachContext(Context context) {
        super.attachContext(context);
        // The handle returned by loadItems is kept in subscription.
        // With no stored camera the presets are loaded and full frame is selected.
        subscription = this.loadItems(context, true, count -> {
            // Only an empty load triggers the fallback; with one or more items, neither the list
            // nor the selection is touched here.
            if (((Integer) count) == 0) {
                refreshCount(context);
                // Runs after refreshCount has refilled the list, so the full-frame preset is
                // selected once the presets are in place.
                setActiveItem((Camera2) FULL_FRAME.getValue());
            }
            return kotlin.Unit.INSTANCE;
        });
    }

    @Override
    public final void refreshCount(Context context) {
        if (Logger2.level() > 0) {
            Logger2.debug("loadDefaultValues", null);
        }

        // Clearing first makes the presets replace whatever the list held, so repeated calls do
        // not duplicate entries.
        this.clearItems();

        for( final Camera2 preset : SENSOR_PRESETS ) {
            // Only presets that carry a resource id get their model name from string resources.
            // This writes into the static preset object itself, so the localized name stays on it
            // for later use.
            if (preset.nameResId != null) {
                Resources resources = context.getResources();
                Integer nameId = preset.nameResId;
                String modelName = resources.getString(nameId.intValue());
                preset.modelName = modelName;
            }
            // Presets are added in array order, so the list runs from full frame down to the
            // smallest sensor.
            this.addItem(preset);
        }

        // The base class is called only after the list is filled, so it sees the full preset list.
        super.refreshCount(context);
    }

    @Override
    public final void setActiveItem(Identifiable item) {
        // Any Identifiable that is not a Camera2 throws ClassCastException here, while null is
        // accepted and clears the selection.
        Camera2 cam = (Camera2)item;
        this.selectedCamera = cam;
    }

    public final Identifiable getSelectedCamera() {
        return this.selectedCamera;
    }

    @Override
    public final Object getSelected() {
        return this.selectedCamera;
    }

    @Override
    public final String getPrefName() {
        return "cameras";
    }

    @Override
    public final ArrayList getAllValues() {
        // Returns the store's own list rather than a copy, so changes made by the caller show up
        // in the store.
        return this.items;
    }

    @Override
    public final Element toXml(final Document document, final List items) {
        if (Logger2.level() > 0) {
            Logger2.debug("toXmlElement", null);
        }

        // The root name must be "Cameras"; fromXml returns an empty list for any other root.
        final Element camerasElement = document.createElement("Cameras");

        for (final Camera2 camera : (List<Camera2>)items)
        {
            final Element cameraElement = document.createElement("Camera");

            // The id is written only when present. fromXml reads it but does not store it, so ids
            // do not survive a round trip.
            if (camera.cameraId != null) {
                final Attr cameraId = document.createAttribute("id");
                cameraId.setValue(camera.cameraId.toString());
                cameraElement.setAttributeNode(cameraId);
            }

            final Attr cameraName = document.createAttribute("name");
            cameraName.setValue(camera.modelName);
            cameraElement.setAttributeNode(cameraName);

            if (camera.make != null) {
                final Attr cameraMake = document.createAttribute("make");
                cameraMake.setValue(camera.make);
                cameraElement.setAttributeNode(cameraMake);
            }

            // NaN marks an unset value, so the attribute is left out. For example, a customCoc of
            // 0.03 is written as "0.03".
            if (!Double.isNaN(camera.customCoc)) {
                final Attr customCoc = document.createAttribute("customCoc");
                customCoc.setValue(Double.toString(camera.customCoc));
                cameraElement.setAttributeNode(customCoc);
            }

            if (camera.serialNumber != null) {
                final Attr cameraSerialNumber = document.createAttribute("serial");
                cameraSerialNumber.setValue(camera.serialNumber);
                cameraElement.setAttributeNode(cameraSerialNumber);
            }

            if (camera.note != null) {
                final Attr cameraNote = document.createAttribute("note");
                cameraNote.setValue(camera.note);
                cameraElement.setAttributeNode(cameraNote);
            }

            if (camera.purchaseDate != null) {
                final Attr purchaseDate = document.createAttribute("purchaseDate");
                // ZonedDateTime.toString gives ISO text that ZonedDateTime.parse in fromXml reads
                // back.
                purchaseDate.setValue(camera.purchaseDate.toString());
                cameraElement.setAttributeNode(purchaseDate);
            }

            if (!Double.isNaN(camera.imageSizeMb)) {
                final Attr imageSize = document.createAttribute("imageSizeMb");
                imageSize.setValue(Double.toString(camera.imageSizeMb));
                cameraElement.setAttributeNode(imageSize);
            }

            // Every camera must have a sensor; a null sensor throws NullPointerException at the
            // pixelX read below.
            final SensorSpec sensor = camera.sensor;

            final Element sensorElement = document.createElement("CameraSensor");

            final Attr pixelX = document.createAttribute("pixelX");
            // Pixel counts are always written, including zero, unlike the millimetre sizes, which
            // are skipped when NaN.
            pixelX.setValue(Integer.toString(sensor.pixelX));
            sensorElement.setAttributeNode(pixelX);

            final Attr pixelY = document.createAttribute("pixelY");
            pixelY.setValue(Integer.toString(sensor.pixelY));
            sensorElement.setAttributeNode(pixelY);

            if (!Double.isNaN(sensor.widthMm)) {
                final Attr widthMm = document.createAttribute("widthMm");
                widthMm.setValue(Double.toString(sensor.widthMm));
                sensorElement.setAttributeNode(widthMm);
            }

            if (!Double.isNaN(sensor.heightMm)) {
                final Attr heightMm = document.createAttribute("heightMm");
                heightMm.setValue(Double.toString(sensor.heightMm));
                sensorElement.setAttributeNode(heightMm);
            }

            cameraElement.appendChild(sensorElement);

            final FixedCameraFocus lens = camera.lens;
            if (lens != null) {
                // The lens builds its own element, and it is left out when the camera has no lens.
                cameraElement.appendChild(lens.toXml(document));
            }

            camerasElement.appendChild(cameraElement);
        }

        return camerasElement;
    }

    @Override
    public final ArrayList fromXml(final Element root)
    {
        if (Logger2.level() > 0) {
            Logger2.debug("fromXml", null);
        }

        // A fresh list is returned on each call, empty when the root is not "Cameras" or has no
        // "Camera" children.
        final ArrayList items = new ArrayList();

        final String nodeName = root.getNodeName();
        final String expected = "Cameras";

        if (nodeName != null && Intrinsics.areEqual(nodeName, expected)) {
            final NodeList childNodes = root.getChildNodes();
            final int length = childNodes.getLength();
            for (int index = 0; index < length; ++index) {
                final Node item = childNodes.item(index);

                if (item.getNodeType() != 1) { continue; } // 1 = Element

                final Camera2 camera = new Camera2();

                // Elements with any other name are skipped, and the Camera2 just created is
                // discarded.
                if (!Intrinsics.areEqual("Camera", item.getNodeName())) continue;

                // Starting at NaN means a missing attribute matches the NaN-means-absent rule that
                // toXml uses. customCoc is not reset here, so it keeps Camera2's default.
                camera.imageSizeMb = Double.NaN;

                if (item.hasAttributes())
                {
                    final NamedNodeMap attributes = item.getAttributes();
                    final int attributeCount = attributes.getLength();
                    for (int index2 = 0; index2 < attributeCount; ++index2) {
                        final Node attribute = attributes.item(index2);
                        final String attrName = attribute.getNodeName();
                        final String attrValue = attribute.getNodeValue();

                        if (attrName==null) continue;
                        switch(attrName)
                        {
                            // The id attribute is recognized but its value is ignored.
                            case "id":
                                break;
                            case "name":
                                camera.modelName = attrValue;
                                break;
                            case "make":
                                camera.make = attrValue;
                                break;
                            case "customCoc":
                                // A value that is not a number throws NumberFormatException, which
                                // ends the whole load with no partial result.
                                camera.customCoc = Double.parseDouble(attrValue);
                                break;
                            case "serial":
                                camera.serialNumber = attrValue;
                                break;
                            case "note":
                                camera.note = attrValue;
                                break;
                            case "purchaseDate":
                                // Text that is not a valid ISO zoned date-time throws
                                // DateTimeParseException, which also ends the load.
                                camera.purchaseDate = ZonedDateTime.parse(attrValue);
                                break;
                            case "imageSizeMb":
                                camera.imageSizeMb = Double.parseDouble(attrValue);
                                break;
                            default:
                                break;
                        }
                    }
                }

                final NodeList childNodes2 = item.getChildNodes();
                final int childCount = childNodes2.getLength();
                for (int index3 = 0; index3 < childCount; ++index3) {
                    final Node subItem = childNodes2.item(index3);
                    if (subItem.getNodeType() != 1) {
                        continue;
                    }

                    final String nodeName2 = subItem.getNodeName();

                    // Each "CameraSensor" element creates a fresh SensorSpec, so a later one
                    // replaces an earlier one. Without any, the sensor stays whatever Camera2()
                    // sets.
                    if (Intrinsics.areEqual("CameraSensor", nodeName2))
                    {
                        final SensorSpec sensor = new SensorSpec();
                        camera.sensor = sensor;

                        if (Intrinsics.areEqual("CameraSensor", subItem.getNodeName()))
                        {
                            if (subItem.hasAttributes())
                            {
                                final NamedNodeMap attributes2 = subItem.getAttributes();
                                final int sensorAttributeCount = attributes2.getLength();
                                for (int index4 = 0; index4 < sensorAttributeCount; ++index4)
                                {
                                    final Node attribute2 = attributes2.item(index4);
                                    final String nodeName3 = attribute2.getNodeName();
                                    final String nodeValue2 = attribute2.getNodeValue();
                                    if (nodeName3 != null)
                                    {
                                        switch (nodeName3) {
                                            case "pixelX":
                                                sensor.pixelX = Integer.parseInt(nodeValue2);
                                                // Inside this switch, continue moves to the next
                                                // attribute, the same as break would here. Unknown
                                                // attribute names are skipped.
                                                continue;
                                            case "pixelY":
                                                sensor.pixelY = Integer.parseInt(nodeValue2);
                                                continue;
                                            case "widthMm":
                                                sensor.widthMm = Double.parseDouble(nodeValue2);
                                                continue;
                                            case "heightMm":
                                                sensor.heightMm = Double.parseDouble(nodeValue2);
                                                continue;
                                            default:
                                                continue;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // The lens reads its own attributes and children. As with the sensor, a second
                    // "Lens" element replaces the first.
                    if (Intrinsics.areEqual("Lens", nodeName2)) {
                        final FixedCameraFocus lens = new FixedCameraFocus();
                        camera.lens = lens;
                        lens.parseXml(subItem);
                    }
                }

                // Every "Camera" element produces an item, even one with no name or no sensor
                // element.
                items.add(camera);
            }
        }

        return items;
    }

    @Override
    public final Identifiable createItem() {
        // Returns a new default Camera2 for each call, not one of the presets.
        return new Camera2();
    }
}
