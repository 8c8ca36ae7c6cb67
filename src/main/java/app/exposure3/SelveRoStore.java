/*
 * Keeps the list of print definitions persisted under the "printdefs" preference name, and the one
 * currently selected. Attaching a context starts the load and keeps its job in subscription. When
 * loading finishes, an empty store is filled with the static presets, and a missing selection
 * falls back to the default print. toXml and fromXml map the items to and from a "Printdefs"
 * element with one "Selvero" child each, and numeric fields that are NaN are left out.
 */
package app.exposure3;

import android.content.Context;
import android.content.res.Resources;

import app.camera.Identifiable;
import app.camera.ItemCollection;
import app.camera.ItemStore;
import app.camera.XmlSerializable;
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

public abstract class SelveRoStore extends ItemStore implements XmlSerializable, ItemCollection {
    public static final Placeholder Companion = new Placeholder();
    /**
     * Lazy default built from the PRINT_8X12 preset. The static block places its value first in
     * printDefs, and onDataLoaded selects it when nothing else is selected.
     */
    public static final LazyValue defaultSelveRo;
    /**
     * Static presets that refreshCount loads. When a name resource is set, their modelName is
     * overwritten, and the change stays on these shared instances.
     */
    public static final PrintDefinition[] printDefs;

    @Override
    public final String getPrefName() {
        return "printdefs";
    }

    @Override
    public final void attachContext(android.content.Context context) {
        super.attachContext(context);
        // The job returned by loadItems is kept in subscription. onDataLoaded runs when the load
        // completes, and the callback ignores its argument.
        subscription = loadItems(context, true, d -> onDataLoaded());
    }

    /**
     * Current print definition. It stays null until something sets it or onDataLoaded picks the
     * default.
     */
    public PrintDefinition selected;

    /**
     * Runs once the stored print definitions are loaded: with none stored the presets are added,
     * and without a selection the default print is selected.
     */
    public final Object onDataLoaded() {
        // The presets are seeded only when nothing was loaded, so stored definitions are kept.
        if (items.isEmpty()) {
            refreshCount(getContext());
        }
        if (selected == null) {
            selected = (PrintDefinition) defaultSelveRo.getValue();
        }
        // Kotlin's Unit singleton lets this method serve as the result of the load callback
        // lambda.
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object getSelected() {
        return selected;
    }

    @Override
    public final void refreshCount(Context context) {
        // Drops the current items and adds every preset in array order before the base refresh
        // runs.
        clearItems();
        for (PrintDefinition modes : printDefs) {
            // entries with a name resource take their name from it
            if (modes.sortIndex != null) {
                Resources res = context.getResources();
                modes.modelName = res.getString(modes.sortIndex);
            }
            addItem(modes);
        }
        super.refreshCount(context);
    }

    @Override
    public final void setActiveItem(Identifiable sel) {
        // Casts to PrintDefinition, so any other Identifiable type throws ClassCastException.
        selected = (PrintDefinition) sel;
    }

    @Override
    public final ArrayList<Identifiable> getAllValues() {
        // Hands out the backing list itself, so edits made by the caller change the store.
        return items;
    }

    @Override
    public final Element toXml(Document doc, List elements) {
        Element selveroElement;
        Element printdefsElement = doc.createElement("Printdefs");
        Iterator<Identifiable> it;
        it = elements.iterator();
        while (it.hasNext()) {

            PrintDefinition selvero = (PrintDefinition) it.next();

            Attr attr;
            selveroElement = doc.createElement("Selvero");
            if (selvero.uniqueId != null) {
                attr = doc.createAttribute("id");
                attr.setValue(selvero.uniqueId.toString());
                selveroElement.setAttributeNode(attr);
            }
            if (selvero.modelName != null) {
                attr = doc.createAttribute("name");
                attr.setValue(selvero.modelName);
                selveroElement.setAttributeNode(attr);
            }
            if (selvero.make != null) {
                attr = doc.createAttribute("make");
                attr.setValue(selvero.make);
                selveroElement.setAttributeNode(attr);
            }

            if (!(Double.isNaN(selvero.width))) {
                attr = doc.createAttribute("widthM");
                attr.setValue(Double.toString(selvero.width));
                selveroElement.setAttributeNode(attr);
            }

            if (!(Double.isNaN(selvero.height))) {
                attr = doc.createAttribute("heightM");
                attr.setValue(Double.toString(selvero.height));
                selveroElement.setAttributeNode(attr);
            }

            if (!(Double.isNaN(selvero.dpi))) {
                attr = doc.createAttribute("resolutionDpi");
                attr.setValue(Double.toString(selvero.dpi));
                selveroElement.setAttributeNode(attr);
            }

            if (!(Double.isNaN(selvero.distance))) {
                attr = doc.createAttribute("viewingDistanceM");
                attr.setValue(Double.toString(selvero.distance));
                selveroElement.setAttributeNode(attr);
            }

            // notes is always written, even when it is empty, as it is for the A4 and A3 presets.
            attr = doc.createAttribute("notes");
            attr.setValue(selvero.notes);
            selveroElement.setAttributeNode(attr);

            printdefsElement.appendChild(selveroElement);
        }
        return printdefsElement;
    }

    @Override
    public final ArrayList<Identifiable> fromXml(Element docElement) {
        Node node, nd;
        PrintDefinition selvero;
        ArrayList<Identifiable> printdefs = new ArrayList<>();
        String nodeName, valueXml, value;

        nodeName = docElement.getNodeName();
        if (nodeName != null && nodeName.equals("Printdefs")) {
            NodeList shields = docElement.getChildNodes();
            int count = shields.getLength();

            for (int i = 0; i < count; i++) {
                node = shields.item(i);

                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    // Created for every element child, but kept only for the ones named "Selvero".
                    selvero = new PrintDefinition();

                    if ("Selvero".equals(node.getNodeName())) {
                        // get the attributes of the print definition
                        if (node.hasAttributes()) {
                            NamedNodeMap nmp = node.getAttributes();

                            for (int j = 0, size = nmp.getLength(); j < size; j++) {
                                nd = nmp.item(j);
                                nodeName = nd.getNodeName();
                                value = nd.getNodeValue();

                                if (nodeName != null) {
                                    switch (nodeName) {
                                        case "id":
                                            break;
                                        case "name":
                                            valueXml = value;
                                            selvero.modelName = valueXml;
                                            break;

                                        case "make":
                                            selvero.make = nd.getNodeValue();
                                            break;

                                        case "widthM":
                                            selvero.width = Double.parseDouble(nd.getNodeValue());
                                            break;

                                        case "heightM":
                                            selvero.height = Double.parseDouble(nd.getNodeValue());
                                            break;

                                        case "resolutionDpi":
                                            selvero.dpi = Double.parseDouble(nd.getNodeValue());
                                            break;

                                        case "viewingDistanceM":
                                            selvero.distance = Double.parseDouble(nd.getNodeValue());
                                            break;

                                        case "notes":
                                            valueXml = value;
                                            selvero.notes = valueXml;
                                            break;

                                    }
                                }
                            }
                        }
                        // Added even when the element had no attributes at all.
                        printdefs.add(selvero);
                    }
                }
            }
        }
        return printdefs;
    }

    @Override
    public final Identifiable createItem() {
        return new PrintDefinition();
    }

    /**
     * Job of the load started in attachContext. This class only assigns it.
     */
    public kotlinx.coroutines.Job subscription;

    static {

        // Runs once when the class loads, resolving the lazy default so it can head the array.
        // Each of the other four presets is built from a label, three numbers and a note.
        defaultSelveRo = new LazyValue(PresetKind.PRINT_8X12);
        printDefs = new PrintDefinition[]{

                (PrintDefinition) defaultSelveRo.getValue(),
                new PrintDefinition("S12R 30x45 (12x18inch)", 0.457,
                        0.305, 0.4, "3:2 ratio"),
                new PrintDefinition("50x75 (20x30inch)", 0.762,
                        0.508, 0.65, "3:2 ratio"),
                new PrintDefinition("A4", 0.297, 0.21, 0.25, ""),
                new PrintDefinition("A3", 0.42, 0.297, 0.25, "")

        };

    }

}
