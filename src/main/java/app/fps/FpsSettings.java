/*
 * Keeps the list of frame rate entries and the one currently selected, on top of NumericItemStore.
 * The list is rebuilt from four presets shared by every instance, the second being the lazily made
 * 25 fps default. refreshCount clears the items, re-adds the presets with localized names, then
 * calls the superclass. attachContext does nothing once initialized is set; otherwise it loads
 * stored items through a callback bound to this store and the context. Entries also move to and
 * from XML as Fps elements under an fps root, with id, name and rate attributes.
 */
package app.fps;

import android.content.Context;
import android.content.res.Resources;

import androidx.lifecycle.c1_2;

import app.camera.Identifiable;
import app.camera.ItemCollection;
import app.camera.JsonItem;
import app.camera.NumericItemStore;
import app.camera.XmlSerializable;
import lazy.LazyValue;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class FpsSettings extends NumericItemStore implements XmlSerializable, ItemCollection {
    /**
     * presets[1] and the selection set by the constructor both come from this lazy value.
     */
    public static final LazyValue defaultFpsLazy;
    public static final Fps[] presets;
    /**
     * Not updated when the list changes, so currentOrDefault checks that it is still listed.
     */
    public Fps selected;
    public static final FpsSettingsCompanion Companion = new FpsSettingsCompanion();
    /**
     * Per-instance placeholder with a NaN rate, returned by createDefault.
     */
    public final Fps undefinedFps = new Fps("undefined", Double.NaN);

    static {
        LazyValue lazyValue = new LazyValue(DefaultFpsFactory.INSTANCE);
        defaultFpsLazy = lazyValue;
        // Presets are ordered by rate: 24, 25, 30, 60.
        presets = new Fps[]{new Fps("24 fps", 24.0d), (Fps) lazyValue.getValue(), new Fps("30 fps", 30.0d), new Fps("60 fps", 60.0d)};
    }

    @Override
    public final String getPrefName() {
        return "fps";
    }

    public FpsSettings() {
        LazyValue lazyValue = defaultFpsLazy;
        // Each new store starts out selecting the 25 fps default.
        this.selected = (Fps) lazyValue.getValue();
    }

    @Override
    public final void attachContext(Context context) {
        if (initialized) {
            return;
        }
        super.attachContext(context);
        loadItems(context, true, new c1_2(13, this, context));
    }

    @Override
    public final void refreshCount(Context context) {
        // Clearing first keeps the presets from being added twice when the refresh runs again.
        clearItems();
        for (Fps fps : presets) {
            // Presets with a resource id take their localized name.
            if (fps.modelNameId != null) {
                Resources resources = context.getResources();
                Integer modelNameId = fps.modelNameId;
                String string = resources.getString(modelNameId.intValue());
                // This writes into the shared static preset object, so the localized name appears
                // in every instance.
                fps.modelName = string;
            }
            addItem(fps);
        }
        super.refreshCount(context);
    }

    @Override
    public final void setActiveItem(Identifiable identifiable) {
        // Anything that is not an Fps throws ClassCastException; the item is not checked against
        // the list.
        this.selected = (Fps) identifiable;
    }

    @Override
    public final JsonItem createDefault() {
        return this.undefinedFps;
    }

    public final Fps currentOrDefault() {
        Fps fps;
        // Falls back to the 25 fps default when the selection is not in the list, without storing
        // that fallback in selected.
        if (containsItem(this.selected)) {
            fps = this.selected;
        } else {
            fps = (Fps) defaultFpsLazy.getValue();
        }
        return fps;
    }

    @Override
    public final Fps getSelected() {
        return this.selected;
    }

    @Override
    public final ArrayList<Fps> getAllValues() {
        // Returns the backing list itself, so changes made by the caller alter the store.
        return this.items;
    }

    @Override
    public final Element toXml(Document document, List list) {
        Element createElement = document.createElement("fps");
        // Every element must be an Fps, or the cast throws ClassCastException.
        for (Fps next : (List<Fps>) list) {
            Element createElement2 = document.createElement("Fps");
            // The id attribute is written only for a non-null uuid. The fps attribute is written
            // only for a set rate, so NaN is never written.
            if (next.uuid != null) {
                Attr createAttribute = document.createAttribute("id");
                UUID uuid = next.uuid;
                createAttribute.setValue(uuid.toString());
                createElement2.setAttributeNode(createAttribute);
            }
            Attr createAttribute2 = document.createAttribute("name");
            createAttribute2.setValue(next.modelName);
            createElement2.setAttributeNode(createAttribute2);
            if (!Double.isNaN(next.fps)) {
                Attr createAttribute3 = document.createAttribute("fps");
                createAttribute3.setValue(String.valueOf(next.fps));
                createElement2.setAttributeNode(createAttribute3);
            }
            createElement.appendChild(createElement2);
        }
        return createElement;
    }

    @Override
    public final ArrayList<Fps> fromXml(Element element) {
        ArrayList<Fps> arrayList = new ArrayList<>();
        String nodeName = element.getNodeName();
        // A root element with any other name gives an empty list.
        if (nodeName != null && nodeName.equals("fps")) {
            NodeList childNodes = element.getChildNodes();
            int length = childNodes.getLength();
            for (int i = 0; i < length; i++) {
                Node item = childNodes.item(i);
                // Type 1 is Node.ELEMENT_NODE, so text and whitespace nodes between elements are
                // skipped.
                if (item.getNodeType() == 1) {
                    Fps fps = new Fps();
                    // Child elements with any other name are dropped. An Fps element without
                    // attributes is still kept, as a new Fps with a fresh uuid, an empty name and
                    // a NaN rate.
                    if ("Fps".equals(item.getNodeName())) {
                        if (item.hasAttributes()) {
                            NamedNodeMap attributes = item.getAttributes();
                            int length2 = attributes.getLength();
                            for (int i2 = 0; i2 < length2; i2++) {
                                Node item2 = attributes.item(i2);
                                String nodeName2 = item2.getNodeName();
                                String nodeValue = item2.getNodeValue();
                                if (nodeName2 != null) {
                                    // The switch on hashCode, followed by equals, picks the
                                    // attribute. For example, "fps" hashes to 101609, so its value
                                    // becomes the rate.
                                    int hashCode = nodeName2.hashCode();
                                    if (hashCode != 3355) {
                                        if (hashCode != 101609) {
                                            if (hashCode == 3373707 && nodeName2.equals("name")) {
                                                fps.modelName = nodeValue;
                                            }
                                        } else if (nodeName2.equals("fps")) {
                                            // A value that is not a number makes parseDouble throw
                                            // NumberFormatException, which ends the whole read.
                                            fps.fps = Double.parseDouble(nodeValue);
                                        }
                                    } else {
                                        nodeName2.equals("id");
                                    }
                                }
                            }
                        }
                        arrayList.add(fps);
                    }
                }
            }
        }
        return arrayList;
    }

    @Override
    public final Identifiable createItem() {
        return new Fps();
    }
}
