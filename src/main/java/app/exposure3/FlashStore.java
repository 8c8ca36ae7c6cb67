/*
 * Keeps the list of flash units that the app persists under the "flashes" preference name, and
 * tracks which one is selected. Attaching a context starts loading the stored items. When loading
 * ends, onDataLoaded fills an empty store with the static presets and falls back to the default
 * flash if nothing is selected. toXml and fromXml convert the items to and from a "Flashes" XML
 * element, with one "Flash" child per unit and one "GnProfile" child per profile. The presets live
 * in static arrays built once at class load, and their first entry comes from the same lazy
 * default that the selection fallback uses.
 */
package app.exposure3;

import android.content.Context;
import android.content.res.Resources;

import app.camera.Identifiable;
import app.camera.ItemCollection;
import app.camera.ItemStore;
import app.camera.XmlSerializable;
import java.time.ZonedDateTime;
import lazy.LazyValue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class FlashStore extends ItemStore implements XmlSerializable, ItemCollection {

    public static final ExposureHelper2 Companion = new ExposureHelper2();


    /**
     * Lazy default built from the FLASH_SB800 preset. onDataLoaded falls back to its value when
     * nothing is selected, and the static block puts its value first among the presets.
     */
    public static final LazyValue defaultFlash;

    /**
     * Presets that refreshCount loads into the store. They are static, so every store shares these
     * instances, and refreshCount overwrites the modelName of entries that have a name resource.
     */
    public static final CameraModel[] flashModels;

    @Override
    public final String getPrefName() {
        return "flashes";
    }

    /**
     * Currently chosen flash. setActiveItem sets it, and onDataLoaded fills it with the default
     * while it is still null. It is public, so other code can also write it directly.
     */
    public CameraModel selectedFlash;

    @Override
    public final void attachContext(android.content.Context context) {
        // The base class must receive the context first, because loadItems is passed getContext().
        // onDataLoaded runs as the completion callback of that load, and the callback ignores its
        // argument.
        super.attachContext(context);
        loadItems(getContext(), true, d -> onDataLoaded());
    }

    /**
     * Runs once the stored flashes are loaded: with none stored the presets are added, and
     * without a selection the default flash is selected.
     */
    public final Object onDataLoaded() {
        // Only an empty store is seeded, so items that were already loaded are not replaced by the
        // presets.
        if (items.isEmpty()) {
            refreshCount(getContext());
        }
        if (selectedFlash == null) {
            selectedFlash = (CameraModel) defaultFlash.getValue();
        }
        // Returns Kotlin's Unit singleton so that the method can serve as the result of the load
        // callback lambda.
        return kotlin.Unit.INSTANCE;
    }

    public final Identifiable getSelectedFlash() {
        return selectedFlash;
    }


    @Override
    public final void refreshCount(Context context) {
        // Any items held before the call are dropped. Then every preset is added in array order,
        // and the base refresh runs once the list is complete.
        clearItems();
        for (CameraModel flashModel : flashModels) {
            // models with a name resource take their name from it
            if (flashModel.revision != null) {
                Resources res = context.getResources();
                flashModel.modelName = res.getString(flashModel.revision);
            }

            addItem(flashModel);
        }
        super.refreshCount(context);
    }

    @Override
    public final Object getSelected() {
        return selectedFlash;
    }

    @Override
    public final void setActiveItem(Identifiable sel) {
        // Casts to CameraModel, so passing any other Identifiable throws ClassCastException.
        selectedFlash = (CameraModel) sel;
    }

    @Override
    public final ArrayList<Identifiable> getAllValues() {
        // Returns the backing list itself, so changes made by the caller alter the store's
        // contents.
        return items;
    }


    static {

        // Runs once when the class loads, and resolves the lazy default here so that it can head
        // the preset array. The second preset carries eleven profiles, each built from a label and
        // two numbers, such as "24mm", 28.0, 24.
        defaultFlash = new LazyValue(PresetKind.FLASH_SB800);
        flashModels = new CameraModel[]{
                (CameraModel) defaultFlash.getValue(),
                new CameraModel("600EX-RT", "Canon", true, new FlashProfile[]{new FlashProfile("14mm", 15.0,
                        14), new FlashProfile("20mm", 26.0, 20),
                        new FlashProfile("24mm", 28.0, 24), new FlashProfile("28mm", 30.0,
                        28), new FlashProfile("35mm", 36.0, 35),
                        new FlashProfile("50mm", 42.0, 50), new FlashProfile("70mm", 50.0,
                        70), new FlashProfile("80mm", 53.0, 80),
                        new FlashProfile("105mm", 58.0, 105), new FlashProfile("135mm", 59.0,
                        135), new FlashProfile("200mm", 60.0, 200)}
                )


        };

    }


    @Override
    public final Element toXml(Document doc, List elements) {
        Element flashElement;
        Element flashesElement = doc.createElement("Flashes");
        Iterator<Identifiable> it;
        it = elements.iterator();
        while (it.hasNext()) {

            CameraModel flash = (CameraModel) it.next();

            Attr attr;
            flashElement = doc.createElement("Flash");
            // uuid is written as id, but fromXml does not copy id back onto the models it reads.
            if (flash.uuid != null) {

                attr = doc.createAttribute("id");
                attr.setValue(flash.uuid.toString());
                flashElement.setAttributeNode(attr);
            }
            if (flash.modelName != null) {
                attr = doc.createAttribute("name");
                attr.setValue(flash.modelName);
                flashElement.setAttributeNode(attr);
            }
            if (flash.make != null) {
                attr = doc.createAttribute("make");
                attr.setValue(flash.make);
                flashElement.setAttributeNode(attr);
            }

            attr = doc.createAttribute("isdef");
            attr.setValue(Boolean.toString(flash.isDefault));
            flashElement.setAttributeNode(attr);

            Element theElement;

            // Each profile becomes a "GnProfile" child, and null profile fields are left out. gn
            // and focalLength go through String.valueOf, so 28.0 and 24 become "28.0" and "24".
            if (flash.profiles != null) {
                for (FlashProfile flashProfile : flash.profiles) {

                    theElement = doc.createElement("GnProfile");

                    if (flashProfile.name != null) {
                        attr = doc.createAttribute("name");
                        attr.setValue(flashProfile.name);
                        theElement.setAttributeNode(attr);
                    }

                    if (flashProfile.gn != null) {
                        attr = doc.createAttribute("gn");
                        attr.setValue(String.valueOf(flashProfile.gn));
                        theElement.setAttributeNode(attr);
                    }
                    if (flashProfile.focalLength != null) {
                        attr = doc.createAttribute("focalLength");
                        attr.setValue(String.valueOf(flashProfile.focalLength));
                        theElement.setAttributeNode(attr);
                    }

                    flashElement.appendChild(theElement);
                }
            }

            if (flash.serialNumber != null) {
                attr = doc.createAttribute("serial");
                attr.setValue(flash.serialNumber);
                flashElement.setAttributeNode(attr);
            }

            if (flash.note != null) {
                attr = doc.createAttribute("note");
                attr.setValue(flash.note);
                flashElement.setAttributeNode(attr);
            }

            // toString gives the ISO zoned form, which ZonedDateTime.parse in fromXml reads back.
            if (flash.purchaseDate != null) {
                attr = doc.createAttribute("purchaseDate");
                attr.setValue(flash.purchaseDate.toString());
                flashElement.setAttributeNode(attr);
            }

            flashesElement.appendChild(flashElement);
        }
        return flashesElement;

    }

    @Override
    public final ArrayList<Identifiable> fromXml(Element docElement) {
        Node node, nd;
        CameraModel flash;
        ArrayList<Identifiable> flashes = new ArrayList<>();
        String nodeName, valueXml, value;

        nodeName = docElement.getNodeName();
        if (nodeName != null && nodeName.equals("Flashes")) {
            NodeList flashNodes = docElement.getChildNodes();
            int count = flashNodes.getLength();

            for (int i = 0; i < count; i++) {
                node = flashNodes.item(i);

                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    // A fresh model is made for every element child, but only the ones named
                    // "Flash" are added to the result.
                    flash = new CameraModel();

                    if ("Flash".equals(node.getNodeName())) {
                        // get the attributes of the flash
                        if (node.hasAttributes()) {
                            NamedNodeMap nmp = node.getAttributes();

                            for (int j = 0, size = nmp.getLength(); j < size; j++) {
                                nd = nmp.item(j);
                                nodeName = nd.getNodeName();
                                value = nd.getNodeValue();

                                if (nodeName != null) {
                                    switch (nodeName) {
                                        // The stored id is not copied onto the model. Attributes
                                        // not named in this switch are ignored as well.
                                        case "id":
                                            break;
                                        case "name":
                                            valueXml = value;
                                            flash.modelName = (valueXml);
                                            break;

                                        case "make":
                                            flash.make = nd.getNodeValue();
                                            break;

                                        case "isdef":
                                            flash.isDefault = Boolean.parseBoolean(nd.getNodeValue());
                                            break;


                                        case "serial":
                                            flash.serialNumber = nd.getNodeValue();
                                            break;

                                        case "note":
                                            flash.note = nd.getNodeValue();
                                            break;

                                        case "purchaseDate":
                                            flash.purchaseDate = ZonedDateTime.parse(nd.getNodeValue());
                                            break;

                                    }
                                }
                            }
                        }

                        // Element children named "GnProfile" are appended to profiles in document
                        // order. Other children add nothing.
                        NodeList fnd = node.getChildNodes(); // get children, i.e.
                        // "GnProfile"
                        int fcount = fnd.getLength();

                        for (int j = 0; j < fcount; j++) {
                            Node fnode = fnd.item(j);
                            if (fnode.getNodeType() == Node.ELEMENT_NODE) { // found
                                // child
                                FlashProfile flashProfile;
                                flashProfile = new FlashProfile();
                                if ("GnProfile".equals(fnode.getNodeName())) { // gn profile

                                    // get the attributes of the gn profile
                                    if (fnode.hasAttributes()) {
                                        NamedNodeMap attrlist = fnode.getAttributes();
                                        int len = attrlist.getLength();

                                        for (int j1 = 0; j1 < len; j1++) {
                                            Node nd1 = attrlist.item(j1);
                                            String nn = nd1.getNodeName();
                                            value = nd1.getNodeValue();
                                            if (nn != null) {
                                                switch (nn) {
                                                    case "name":
                                                        flashProfile.name = value;
                                                        break;
                                                    case "gn":
                                                        flashProfile.gn = Double.parseDouble(nd1.getNodeValue());
                                                        break;
                                                    case "focalLength":
                                                        flashProfile.focalLength = Integer.parseInt(nd1.getNodeValue());
                                                        break;
                                                }
                                            }
                                        }
                                    }
                                    // The profile is added even when it had no attributes; in that
                                    // case its fields keep the values of the no-argument
                                    // constructor.
                                    flash.profiles.add(flashProfile);
                                }


                            }
                        }
                        flashes.add(flash);
                    }
                }
            }
        }
        return flashes;
    }

    @Override
    public final Identifiable createItem() {
        return new CameraModel();
    }

}
