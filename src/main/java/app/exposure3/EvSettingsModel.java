/*
 * Abstract store of exposure settings, each pairing an aperture, a film speed and an exposure
 * time, which builds three preset settings, tracks the selected one and saves and loads settings
 * as XML. refreshCount builds the presets once from the three injected models, resolves their
 * localised names, rebuilds the item list and then calls the parent's refresh. The three model
 * fields must be assigned before the first refreshCount, which throws otherwise. toXml writes the
 * settings it is given; fromXml matches the saved numbers against singleton scales rather than the
 * injected models.
 */
package app.exposure3;

import android.content.Context;
import android.content.res.Resources;

import com.drarozo.fotoapp.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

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

import logging.Logger2;

import kotlin.jvm.internal.Intrinsics;

public abstract class EvSettingsModel extends NumericItemStore implements ItemCollection, XmlSerializable {


    public static final Placeholder Companion = new Placeholder();
    /**
     * These three models must be assigned before the first refreshCount, which throws
     * UninitializedPropertyAccessException for any that is still null.
     */
    public ApertureModel aperturesModel;
    public IsoSettingsModel filmSpeedsModel;
    /**
     * Null until the first refreshCount and reused on every later one, so the presets are built
     * only once per instance.
     */
    public ExposureSetting[] evSettings;
    public ExposureTimeController exposureTimesModel;
    /**
     * Starting selection, named "default" and built from fields of the ApertureModel, NoFilmSpeed
     * and DefaultApertureSet singletons; the first refreshCount replaces it with the sunny-16
     * preset.
     */
    public ExposureSetting currentSetting = new ExposureSetting("default",
            ApertureModel.INSTANCE.currentStop,
            NoFilmSpeed.INSTANCE.currentIso,
            DefaultApertureSet.INSTANCE.currentStop);

    /**
     * The first preset built by refreshCount, which also becomes the current setting at that
     * point.
     */
    public ExposureSetting defaultSelneVex;

    /**
     * createDefault returns this same instance on every call.
     */
    public final ExposureSetting nullSetting = new ExposureSetting(0);

    @Override
    public final String getPrefName() {
        return "evsettings";
    }

    @Override
    public final void refreshCount(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The list is rebuilt from scratch on every call: cleared here and filled again from
        // evSettings below.
        clearItems();

        // set up defaults only once
        if (evSettings == null) {

            ApertureModel apertureModel2 = aperturesModel;

            if (apertureModel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("aperturesModel");
                throw null;
            }

            // f/16, ISO 100 and 0.01 s (1/100 s) follow the sunny-16 rule, in which at f/16 the
            // shutter time is 1 divided by the ISO.
            ApertureValue aperture = (ApertureValue) apertureModel2.findClosestOrDefault(16.0);

            IsoSettingsModel filmSpeedModel = filmSpeedsModel;

            if (filmSpeedModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("filmSpeedsModel");
                throw null;
            }

            FilmSpeed filmSpeed = (FilmSpeed) filmSpeedModel.findClosestOrDefault(100.0);

            ExposureTimeController exposureTimeController = exposureTimesModel;

            if (exposureTimeController == null) {
                Intrinsics.throwUninitializedPropertyAccessException("exposureTimesModel");
                throw null;
            }

            ExposureTimeValue exposureTime = (ExposureTimeValue) exposureTimeController.findClosestOrDefault(0.01d);
            // Only the exposure time is null-checked; the aperture and film speed go into the
            // setting exactly as the lookups return them.
            Intrinsics.checkNotNull(exposureTime);

            defaultSelneVex = new ExposureSetting(R.string.evsettingsmodel_sunny16,
                    aperture,
                    filmSpeed,
                    exposureTime);

            // Set only when the presets are first built, so later refreshes keep whichever setting
            // was selected in the meantime.
            currentSetting = defaultSelneVex;


            // set up default EV settings
            ArrayList<ExposureSetting> settingsList = new ArrayList<ExposureSetting>();
            settingsList.add(defaultSelneVex);


            apertureModel2 = aperturesModel;
            if (apertureModel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("aperturesModel");
                throw null;
            }

            // Indoor preset: the closest aperture to f/2.8, ISO to 1600 and time to 0.01 s.
            ApertureValue aperture2 = (ApertureValue) apertureModel2.findClosestOrDefault(2.8);

            filmSpeedModel = filmSpeedsModel;
            if (filmSpeedModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("filmSpeedsModel");
                throw null;
            }

            FilmSpeed filmSpeed2 = (FilmSpeed) filmSpeedModel.findClosestOrDefault(1600.0);

            // Reuses the exposure-time controller checked above, while the aperture and film-speed
            // fields are read and checked again for each preset.
            exposureTime = (ExposureTimeValue) exposureTimeController.findClosestOrDefault(0.01d);
            Intrinsics.checkNotNull(exposureTime);


            ExposureSetting exposureSetting2 = new ExposureSetting(
                    R.string.evsettingsmodel_indoors, aperture2, filmSpeed2, exposureTime);
            settingsList.add(exposureSetting2);
            apertureModel2 = aperturesModel;

            if (apertureModel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("aperturesModel");
                throw null;
            }
            ApertureValue aperture3 = (ApertureValue) apertureModel2.findClosestOrDefault(4.0);
            filmSpeedModel = filmSpeedsModel;
            if (filmSpeedModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("filmSpeedsModel");
                throw null;
            }

            FilmSpeed filmSpeed3 = (FilmSpeed) filmSpeedModel.findClosestOrDefault(200.0);
            // Fast outdoor preset: f/4, ISO 200 and 8.0E-4 s, which is 1/1250 s.
            exposureTime = (ExposureTimeValue) exposureTimeController.findClosestOrDefault(8.0E-4d);
            Intrinsics.checkNotNull(exposureTime);


            ExposureSetting exposureSetting3 = new ExposureSetting(R.string.evsettingsmodel_outdoors_fast, aperture3, filmSpeed3, exposureTime);
            settingsList.add(exposureSetting3);

            // The array keeps the order sunny 16, indoors, fast outdoors, and the items are added
            // in that order.
            evSettings = settingsList.toArray(new ExposureSetting[0]);
        }

        ExposureSetting[] exposureSettingArr = evSettings;
        int length = exposureSettingArr.length;
        for (int i = 0; i < length; i++) {

            ExposureSetting exposureSetting = exposureSettingArr[i];
            // Throws NullPointerException if an entry is null.
            exposureSetting.getClass();

            // Names are looked up in the resources on every refresh, so a language change shows on
            // the next call; settings without a nameId keep their stored name.
            if (exposureSetting.nameId != null) {
                Resources resources2 = context.getResources();
                Integer num = exposureSetting.nameId;
                Intrinsics.checkNotNull(num);
                exposureSetting.name = resources2.getString(num.intValue());
            }

            addItem(exposureSetting);
        }

        // Runs only after the items have been rebuilt.
        super.refreshCount(context);
    }

    @Override
    public final void setActiveItem(Identifiable identifiable) {
        // Anything other than an ExposureSetting fails the cast, and null fails the check below.
        ExposureSetting exposureSetting = (ExposureSetting) identifiable;
        Intrinsics.checkNotNullParameter(exposureSetting, "<set-?>");
        this.currentSetting = exposureSetting;
    }

    @Override
    public final JsonItem createDefault() {
        return this.nullSetting;
    }

    @Override
    public final  Object getSelected() {
        return this.currentSetting;
    }


    @Override
    public final ArrayList getAllValues() {
        return this.items;
    }


    // Saveable as XML
    @Override
    public final  Element toXml(Document document, List list) {
        Element element = document.createElement("EvSettings");


        Iterator it = list.iterator();
        while (it.hasNext()) {
            ExposureSetting exposureSetting = (ExposureSetting) it.next();

            // A null entry throws NullPointerException here.
            exposureSetting.getClass();
            Element element2 = document.createElement("SelneVex");

            if (exposureSetting.id != null) {
                Attr createAttribute = document.createAttribute("id");
                createAttribute.setValue(exposureSetting.id.toString());
                element2.setAttributeNode(createAttribute);
            }

            if (exposureSetting.name != null) {
                Attr createAttribute2 = document.createAttribute("name");
                createAttribute2.setValue(exposureSetting.name);
                element2.setAttributeNode(createAttribute2);
            }

            if (exposureSetting.aperture != null) {
                Attr createAttribute3 = document.createAttribute("aperture");
                ApertureValue aperture = exposureSetting.aperture;
                Intrinsics.checkNotNull(aperture);
                double d = aperture.value;

                // The numbers are written with Double.toString and read back with
                // Double.parseDouble: 2.8 becomes "2.8", 1600.0 becomes "1600.0" and 8.0E-4
                // becomes "8.0E-4".
                createAttribute3.setValue(Double.toString(d));
                element2.setAttributeNode(createAttribute3);
            }

            if (exposureSetting.filmSpeed != null) {
                Attr createAttribute4 = document.createAttribute("filmspeed");
                FilmSpeed filmSpeed = exposureSetting.filmSpeed;
                Intrinsics.checkNotNull(filmSpeed);
                double d2 = filmSpeed.value;
                createAttribute4.setValue(Double.toString(d2));
                element2.setAttributeNode(createAttribute4);
            }

            if (exposureSetting.exposureTime != null) {
                Attr createAttribute5 = document.createAttribute("exposuretime");
                ExposureTimeValue exposureTime = exposureSetting.exposureTime;
                Intrinsics.checkNotNull(exposureTime);
                double d3 = exposureTime.value;
                createAttribute5.setValue(Double.toString(d3));
                element2.setAttributeNode(createAttribute5);
            }

            if (exposureSetting.note != null) {
                Attr createAttribute6 = document.createAttribute("note");
                createAttribute6.setValue(exposureSetting.note);
                element2.setAttributeNode(createAttribute6);
            }

            Intrinsics.checkNotNullExpressionValue(element2, "evsettingsElement");
            element.appendChild(element2);
        }

        Intrinsics.checkNotNullExpressionValue(element, "myElement");
        return element;
    }

    @Override
    public final ArrayList fromXml(Element element) {
        NodeList childNodes;
        int length;

        NamedNodeMap attributes;
        int length2;
        ArrayList<ExposureSetting> arrayList = new ArrayList();
        String nodeName = element.getNodeName();
        // The length is checked above to be greater than zero, so this do-while runs its body only
        // when there is at least one child.
        if (nodeName == null || !Intrinsics.areEqual(nodeName, "EvSettings") || (length = (childNodes = element.getChildNodes()).getLength()) <= 0) {
            return arrayList;
        }
        int i = 0;
        do {
            Node item = childNodes.item(i);
            // Node type 1 is ELEMENT_NODE, so text nodes such as whitespace between elements are
            // skipped.
            if (item.getNodeType() == 1) {
                ExposureSetting exposureSetting = new ExposureSetting();
                if (Intrinsics.areEqual("SelneVex", item.getNodeName())) {
                    // Elements without attributes skip this loop but are still added below.
                    if (item.hasAttributes() && (length2 = (attributes = item.getAttributes()).getLength()) > 0) {
                        int i2 = 0;
                        do {
                            Node item2 = attributes.item(i2);
                            String nodeName2 = item2.getNodeName();
                            String nodeValue = item2.getNodeValue();
                            if (nodeName2 != null) {
                                // The switch on the name's hash picks a case and the equals check
                                // inside it confirms the exact name; names not listed here change
                                // nothing.
                                switch (nodeName2.hashCode()) {
                                    case -1647971244:
                                        if (nodeName2.equals("exposuretime")) {
                                            // A malformed number throws NumberFormatException and
                                            // stops the whole load, not only this element.
                                            double parseDouble = Double.parseDouble(nodeValue);
                                            DefaultApertureSet defaultApertureSet = DefaultApertureSet.INSTANCE;
                                            // Snapped to the nearest entry of the
                                            // DefaultApertureSet singleton, not of
                                            // exposureTimesModel, so a saved "8.0E-4" becomes
                                            // whichever time there is closest to it.
                                            exposureSetting.exposureTime = (ExposureTimeValue) defaultApertureSet.findClosestOrDefault(parseDouble);
                                            break;
                                        } else {
                                            break;
                                        }
                                    case -1068901053:
                                        if (nodeName2.equals("filmspeed")) {
                                            double parseDouble2 = Double.parseDouble(nodeValue);
                                            NoFilmSpeed noFilmSpeed = NoFilmSpeed.INSTANCE;
                                            // Snapped to the nearest entry of the NoFilmSpeed
                                            // singleton, not of filmSpeedsModel.
                                            exposureSetting.filmSpeed = (FilmSpeed) noFilmSpeed.findClosestOrDefault(parseDouble2);
                                            break;
                                        } else {
                                            break;
                                        }
                                    case 3355:
                                        // The id attribute is matched but not stored, so a loaded
                                        // setting keeps whatever id the no-argument constructor
                                        // gave it.
                                        nodeName2.equals("id");
                                        break;
                                    case 3373707:
                                        if (nodeName2.equals("name")) {
                                            exposureSetting.name = nodeValue;
                                            break;
                                        } else {
                                            break;
                                        }
                                    case 3387378:
                                        if (nodeName2.equals("note")) {
                                            exposureSetting.note = nodeValue;
                                            break;
                                        } else {
                                            break;
                                        }
                                    case 870472592:
                                        if (nodeName2.equals("aperture")) {
                                            double parseDouble3 = Double.parseDouble(nodeValue);
                                            ApertureModel apertureModel = ApertureModel.INSTANCE;
                                            // Snapped to the nearest entry of the ApertureModel
                                            // singleton, not of the injected aperturesModel.
                                            exposureSetting.aperture = (ApertureValue) apertureModel.findClosestOrDefault(parseDouble3);
                                            break;
                                        } else {
                                            break;
                                        }
                                }
                            }

                            i2++;
                        } while (i2 < length2);
                    }

                    // Every SelneVex element is added, even one with no attributes, after
                    // updateValid runs on it.
                    exposureSetting.updateValid();
                    arrayList.add(exposureSetting);
                } else if (Logger2.level() > 0) {
                    Logger2.error("Error loading from XML", null);
                }
            }
            i++;
        } while (i < length);
        return arrayList;
    }

    @Override
    public final Identifiable createItem() {
        // Returns a new, empty ExposureSetting on each call.
        return new ExposureSetting();
    }
}
