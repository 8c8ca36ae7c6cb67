/*
 * Keeps a list of Filter2 items and the selected one on top of NumericItemStore, under the
 * preference name "filters". attachContext starts a load that runs as a Job. When nothing was
 * stored, refreshCount fills the list with the built-in neutral density filters plus the default
 * filter, and the selection is then checked against the list. toXml and fromXml write and read the
 * list as a Filters element holding one Filter element per item, with each value stored as an
 * attribute.
 */
package app.exposure3;

import android.content.Context;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import app.camera.Identifiable;
import app.camera.ItemCollection;
import app.camera.JsonItem;
import app.camera.NumericItemStore;
import app.camera.XmlSerializable;
import kotlin.jvm.internal.Intrinsics;

public abstract class FilterStore extends NumericItemStore implements XmlSerializable, ItemCollection {
    public static final ShotLoader Companion = new ShotLoader();
    /**
     * Built on first use and shared. It ends the default list and is each store's first selection.
     */
    public static final kotlin.Lazy defaultFilterLazy = kotlin.LazyKt.lazy(PresetKind.FILTER);
    /**
     * Six ND filters at 10, 5, 4, 3, 2 and 1 stops, plus the default filter. These instances are
     * static, so every store shares them and refreshCount writes resolved names into them.
     */
    public static final Filter2[] defaultFilters = {new Filter2("ND 1000 / ND3.0 / ND110", (String) null, 10.0d), new Filter2("ND32 / ND1.5 / ND105", (String) null, 5.0d), new Filter2("ND16 / ND1.2 / ND104", (String) null, 4.0d), new Filter2("ND8 / ND0.9 / ND103", (String) null, 3.0d), new Filter2("ND4 / ND0.6 / ND102", (String) null, 2.0d), new Filter2("ND2 / ND0.3 / ND101", (String) null, 1.0d), (Filter2) defaultFilterLazy.getValue()};
    public kotlinx.coroutines.Job loader;
    /**
     * NaN-valued placeholder handed out by createDefault.
     */
    public final Filter2 undefinedFilter = new Filter2("undefined", (String) null, Double.NaN);
    public Filter2 selectedFilter;

    @Override
    public final String getPrefName() {
        return "filters";
    }

    @Override
    public final JsonItem createDefault() {
        return this.undefinedFilter;
    }

    public FilterStore() {
        this.selectedFilter = (Filter2) defaultFilterLazy.getValue();
    }

    public final Filter2 getSelectedOrDefault() {
        // When the selection is no longer in the list, this falls back to the item
        // findClosestOrDefault picks for 0 EV.
        return containsItem(this.selectedFilter) ? this.selectedFilter : (Filter2) findClosestOrDefault(0.0d);
    }

    @Override
    public final Object getSelected() {
        return this.selectedFilter;
    }

    @Override
    public final void setActiveItem(Identifiable identifiable) {
        Filter2 filter2 = (Filter2) identifiable;
        Intrinsics.checkNotNullParameter(filter2, "<set-?>");
        this.selectedFilter = filter2;
    }

    @Override
    public final ArrayList getAllValues() {
        // Returns the store's own list, not a copy.
        return this.items;
    }

    @Override
    public final void refreshCount(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The list is rebuilt from scratch, so items added before are dropped.
        clearItems();
        for (Filter2 filter2 : defaultFilters) {
            // Entries named by a resource id get their text from the current context's resources.
            if (filter2.modelNameId != null) {
                Resources resources = context.getResources();
                Integer num = filter2.modelNameId;
                Intrinsics.checkNotNull(num);
                String string = resources.getString(num.intValue());
                Intrinsics.checkNotNullExpressionValue(string, "context.resources.getString(modelNameId!!)");
                filter2.modelName = string;
            }
            addItem(filter2);
        }
        super.refreshCount(context);
    }

    @Override
    public final void attachContext(Context context) {
        // The base class gets the context before loading starts.
        super.attachContext(context);
        this.loader = loadItems(context, true, count -> {
            // With no stored filter the built-in list is loaded; the selection is then checked.
            if (((Integer) count) == 0) {
                refreshCount(context);
            }
            // Runs after every load, so a selection missing from the loaded items is replaced.
            this.selectedFilter = getSelectedOrDefault();
            return kotlin.Unit.INSTANCE;
        });
    }

    @Override
    public final Identifiable createItem() {
        return new Filter2();
    }

    @Override
    public final Element toXml(Document document, List list) {
        // Each filter becomes a Filter element with attributes id, name, make, ev and note. id,
        // make and note are skipped when null and ev when NaN. Double.toString writes 3 stops as
        // "3.0".
        Element createElement = document.createElement("Filters");
        for (Filter2 filter2 : (List<Filter2>) list) {
            Element filterElement = document.createElement("Filter");
            if (filter2.id != null) {
                Attr idAttr = document.createAttribute("id");
                UUID uuid = filter2.id;
                Intrinsics.checkNotNull(uuid);
                idAttr.setValue(uuid.toString());
                filterElement.setAttributeNode(idAttr);
            }
            Attr nameAttr = document.createAttribute("name");
            nameAttr.setValue(filter2.modelName);
            filterElement.setAttributeNode(nameAttr);
            if (filter2.make != null) {
                Attr makeAttr = document.createAttribute("make");
                makeAttr.setValue(filter2.make);
                filterElement.setAttributeNode(makeAttr);
            }
            if (!Double.isNaN(filter2.value)) {
                Attr evAttr = document.createAttribute("ev");
                evAttr.setValue(Double.toString(filter2.value));
                filterElement.setAttributeNode(evAttr);
            }
            if (filter2.note != null) {
                Attr noteAttr = document.createAttribute("note");
                noteAttr.setValue(filter2.note);
                filterElement.setAttributeNode(noteAttr);
            }
            createElement.appendChild(filterElement);
        }
        Intrinsics.checkNotNullExpressionValue(createElement, "filterElement");
        return createElement;
    }

    @Override
    public final ArrayList fromXml(Element element) {
        ArrayList<Filter2> arrayList = new ArrayList<>();
        // Any root other than Filters yields an empty list.
        String nodeName = element.getNodeName();
        if (nodeName != null && Intrinsics.areEqual(nodeName, "Filters")) {
            NodeList childNodes = element.getChildNodes();
            int length = childNodes.getLength();
            for (int i = 0; i < length; i++) {
                Node item = childNodes.item(i);
                // Type 1 is an element node, so text and comments between items are skipped, as
                // are elements not named Filter.
                if (item.getNodeType() == 1) {
                    Filter2 filter2 = new Filter2();
                    if (Intrinsics.areEqual("Filter", item.getNodeName())) {
                        if (item.hasAttributes()) {
                            NamedNodeMap attributes = item.getAttributes();
                            int length2 = attributes.getLength();
                            for (int i2 = 0; i2 < length2; i2++) {
                                Node node = attributes.item(i2);
                                String nodeName2 = node.getNodeName();
                                String nodeValue = node.getNodeValue();
                                if (nodeName2 != null) {
                                    // Each constant is the String.hashCode of the attribute name
                                    // tested beside it, and equals guards against collisions.
                                    // Unknown attributes are ignored.
                                    int hashCode = nodeName2.hashCode();
                                    if (hashCode != 3249) {
                                        if (hashCode != 3355) {
                                            if (hashCode != 3343854) {
                                                if (hashCode != 3373707) {
                                                    if (hashCode == 3387378 && nodeName2.equals("note")) {
                                                        filter2.note = nodeValue;
                                                    }
                                                } else if (nodeName2.equals("name")) {
                                                    Intrinsics.checkNotNullExpressionValue(nodeValue, "value");
                                                    filter2.modelName = nodeValue;
                                                }
                                            } else if (nodeName2.equals("make")) {
                                                filter2.make = nodeValue;
                                            }
                                        } else if (nodeName2.equals("id")) {
                                            // the id attribute is not read back; the filter keeps its generated id
                                        }
                                    } else if (nodeName2.equals("ev")) {
                                        // A malformed ev throws NumberFormatException, which ends
                                        // the whole import.
                                        filter2.value = Double.parseDouble(nodeValue);
                                    }
                                }
                            }
                        }
                        // Added even with no attributes, giving a filter with an empty name and a
                        // NaN value.
                        arrayList.add(filter2);
                    }
                }
            }
        }
        return arrayList;
    }
}
