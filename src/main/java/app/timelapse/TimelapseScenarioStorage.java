package app.timelapse;

import android.content.Context;

import androidx.lifecycle.c1_2;

import app.camera.Identifiable;
import app.camera.ItemCollection;
import app.camera.JsonItem;
import app.camera.NumericItemStore;
import app.camera.XmlSerializable;
import app.fps.DefaultFpsSettings;
import app.fps.Fps;
import lazy.LazyValue;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Store of timelapse scenarios: the preset short clip plus the user's scenarios, saved under the
 * pref name "timelapseScenarios", with XML import and export. The value of a scenario is its clip
 * duration, so findClosestOrDefault picks by clip length.
 */
public abstract class TimelapseScenarioStorage extends NumericItemStore implements XmlSerializable, ItemCollection {
    public final LazyValue defaultScenarioLazy = new LazyValue(() -> new TimelapseScenario(DefaultFpsSettings.DEFAULT.currentOrDefault()));
    public TimelapseScenario currentScenario;
    /** The live list of the store's items. */
    public final ArrayList<TimelapseScenario> scenarios = items;

    @Override
    public final String getPrefName() {
        return "timelapseScenarios";
    }

    @Override
    public final void attachContext(Context context) {
        if (initialized) {
            return;
        }
        super.attachContext(context);
        loadItems(context, true, new c1_2(14, this, context));
    }

    @Override
    public final void refreshCount(Context context) {
        // The preset comes first; the stored scenarios are added by the base class refresh.
        clearItems();
        // The preset's name comes from its nameResId, as the camera presets' names do.
        TimelapseScenario preset = (TimelapseScenario) defaultScenarioLazy.getValue();
        preset.name = context.getString(preset.nameResId);
        addItem(preset);
        super.refreshCount(context);
    }

    @Override
    public final void setActiveItem(Identifiable identifiable) {
        this.currentScenario = (TimelapseScenario) identifiable;
    }

    @Override
    public final JsonItem createDefault() {
        return (TimelapseScenario) defaultScenarioLazy.getValue();
    }

    @Override
    public final TimelapseScenario getSelected() {
        return this.currentScenario;
    }

    @Override
    public final ArrayList<TimelapseScenario> getAllValues() {
        return this.items;
    }

    @Override
    public final Element toXml(Document document, List list) {
        Element root = document.createElement("timelapseScenarios");
        for (TimelapseScenario next : (List<TimelapseScenario>) list) {
            Element element = document.createElement("TimelapseScenario");
            if (next.uuid != null) {
                setAttribute(document, element, "id", next.uuid.toString());
            }
            setAttribute(document, element, "name", next.name);
            if (next.note != null) {
                setAttribute(document, element, "note", next.note);
            }
            if (next.frameRateOption != null) {
                setAttribute(document, element, "frameRate", String.valueOf(next.frameRateOption.fps));
            }
            setAttribute(document, element, "clipDurationSec", String.valueOf(next.clipDurationSec));
            setAttribute(document, element, "captureDurationSec", String.valueOf(next.captureDurationSec));
            setAttribute(document, element, "imageSizeMb", String.valueOf(next.imageSizeMb));
            root.appendChild(element);
        }
        return root;
    }

    private static void setAttribute(Document document, Element element, String name, String value) {
        Attr attribute = document.createAttribute(name);
        attribute.setValue(value);
        element.setAttributeNode(attribute);
    }

    @Override
    public final ArrayList<TimelapseScenario> fromXml(Element element) {
        ArrayList<TimelapseScenario> list = new ArrayList<>();
        if (!"timelapseScenarios".equals(element.getNodeName())) {
            return list;
        }
        NodeList childNodes = element.getChildNodes();
        for (int i = 0; i < childNodes.getLength(); i++) {
            Node item = childNodes.item(i);
            if (item.getNodeType() != Node.ELEMENT_NODE || !"TimelapseScenario".equals(item.getNodeName())) {
                continue;
            }
            TimelapseScenario scenario = new TimelapseScenario();
            NamedNodeMap attributes = item.getAttributes();
            for (int j = 0; j < attributes.getLength(); j++) {
                Node attribute = attributes.item(j);
                String value = attribute.getNodeValue();
                switch (attribute.getNodeName()) {
                    case "name":
                        scenario.name = value;
                        break;
                    case "note":
                        scenario.note = value;
                        break;
                    case "frameRate":
                        scenario.frameRateOption = (Fps) DefaultFpsSettings.DEFAULT.findClosestOrDefault(Double.parseDouble(value));
                        break;
                    case "clipDurationSec":
                        scenario.clipDurationSec = Double.parseDouble(value);
                        break;
                    case "captureDurationSec":
                        scenario.captureDurationSec = Double.parseDouble(value);
                        break;
                    case "imageSizeMb":
                        scenario.imageSizeMb = Double.parseDouble(value);
                        break;
                    default:
                        break;
                }
            }
            list.add(scenario);
        }
        return list;
    }

    @Override
    public final Identifiable createItem() {
        return new TimelapseScenario();
    }
}
