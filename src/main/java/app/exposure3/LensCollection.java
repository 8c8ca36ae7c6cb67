/*
 * Keeps the app's list of lenses as an ItemStore and converts lens lists to and from a Lenses XML
 * element. The lenses array must be assigned before refreshCount is called, otherwise it throws
 * UninitializedPropertyAccessException. refreshCount rebuilds the store from that array, first
 * replacing a lens's name with its localized string resource when labelResId is set. defaultLens
 * starts as the lazily created preset from defaultLensHolder; setActiveItem replaces it and
 * getSelected returns it.
 */
package app.exposure3;

import android.content.Context;
import android.content.res.Resources;
import app.camera.Identifiable;
import app.camera.ItemCollection;
import app.camera.ItemStore;
import app.camera.XmlSerializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Job;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class LensCollection extends ItemStore implements XmlSerializable, ItemCollection {
    public static final LensFormatter Companion = LensFormatter.INSTANCE;
    public Job lensBase;
    public Lens[] lenses;
    public final String lensKey = "lenses";

    public final Lazy defaultLensHolder = kotlin.LazyKt.lazy(PresetKind.APERTURE_RANGE);
    /**
     * This is initialized from the lazy holder during construction, so every collection creates
     * the preset.
     */
    public Lens defaultLens = (Lens) defaultLensHolder.getValue();

    @Override
    public final String getPrefName() {
        return lensKey;
    }

    @Override
    public final void refreshCount(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        clearItems();
        Lens[] lensArray = lenses;
        if (lensArray == null) {
            Intrinsics.throwUninitializedPropertyAccessException("lenses");
            throw null;
        }
        for (Lens candidate : lensArray) {
            candidate.getClass();
            Lens lens = candidate;
            // The Lens objects in lenses are changed in place, so the localized name stays on them
            // after the refresh.
            if (lens.labelResId != null) {
                Resources resources = context.getResources();
                Integer num = lens.labelResId;
                Intrinsics.checkNotNull(num);
                String string = resources.getString(num.intValue());
                Intrinsics.checkNotNullExpressionValue(string, "context.resources.getString(modelNameId!!)");
                lens.name = string;
            }
            addItem(lens);
        }
        super.refreshCount(context);
    }

    @Override
    public final void setActiveItem(Identifiable identifiable) {
        Lens lens = (Lens) identifiable;
        Intrinsics.checkNotNullParameter(lens, "<set-?>");
        defaultLens = lens;
    }

    @Override
    public final Object getSelected() {
        return defaultLens;
    }

    @Override
    public final ArrayList getAllValues() {
        // Returns the store's own list, not a copy, so changes made by callers affect the store.
        return items;
    }

    @Override
    public final Element toXml(Document document, List itemList) {
        Element createElement = document.createElement("Lenses");
        Iterator it = itemList.iterator();
        while (it.hasNext()) {
            // Every element of itemList must be a Lens, or the cast throws ClassCastException.
            Element xml = ((Lens) it.next()).toXml(document);
            createElement.appendChild(xml);
        }
        Intrinsics.checkNotNullExpressionValue(createElement, "element");
        return createElement;
    }

    @Override
    public final ArrayList fromXml(Element element) {
        ArrayList arrayList = new ArrayList();
        String nodeName = element.getNodeName();
        // Any other root element yields an empty list.
        if (nodeName != null && Intrinsics.areEqual(nodeName, "Lenses")) {
            NodeList childNodes = element.getChildNodes();
            int length = childNodes.getLength();
            int i = 0;
            while (i < length) {
                Node item = childNodes.item(i);
                i++;
                // Type 1 is Node.ELEMENT_NODE, so whitespace text and comments between lenses are
                // skipped.
                if (item.getNodeType() == 1) {
                    Lens lens = new Lens();
                    // Lenses whose parseXml returns false are dropped. The resulting list is only
                    // returned, never added to the store.
                    if (lens.parseXml(item)) {
                        arrayList.add(lens);
                    }
                }
            }
        }
        return arrayList;
    }

    @Override
    public final Identifiable createItem() {
        return new Lens();
    }

    public LensCollection() {
    }
}
