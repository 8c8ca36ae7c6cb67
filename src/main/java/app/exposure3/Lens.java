package app.exposure3;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.drarozo.fotoapp.R;

import java.time.ZonedDateTime;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONObject;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import app.camera.ErrorSource;
import app.camera.Identifiable;
import app.camera.JsonItem;
import app.camera.NumericUtils;
import app.camera.Replaceable;
import app.camera.ValueProvider;
import app.ui.DisplayableItem;

/**
 * A lens with its name, make, focal length range and aperture range, plus
 * optional details such as serial number, note, purchase date and minimum
 * focus distance.
 *
 * <p>Lenses can be read from and written to XML and JSON. For prime lenses
 * {@code minFocalLength} and {@code maxFocalLength} hold about the same value.</p>
 */

public class Lens
        implements DisplayableItem, ValueProvider, Identifiable, JsonItem, Comparable, ErrorSource, Replaceable {

    /**
     * Each instance starts with a fresh random id. parseXml keeps it, while fromJson and replace
     * overwrite it with the stored or copied one.
     */
    public UUID id = UUID.randomUUID();
    /**
     * NaN means "not set". toXml and toJson leave out a NaN focal length, because JSONObject.put
     * rejects NaN doubles.
     */
    public double minFocalLength = Double.NaN;
    /** Max focal length. For a prime lens this is about the same value
     * as minFocalLength. */
    public double maxFocalLength = Double.NaN;
    /**
     * Either aperture may be null after setApertures gets a null argument. toXml and toJson skip a
     * null aperture.
     */
    public ApertureValue apertureWide;
    public ApertureValue apertureNarrow;
    public boolean         isPrime;
    @Nullable
    public String          name            = "";
    @Nullable
    public Integer         labelResId;
    public         String  make            = "";
    public         String  serial;
    public         ZonedDateTime purchaseDate;
    public         String  note;
    public double minFocusDistanceMtr;
    @NonNull
    public final ArrayList        features        = new ArrayList();

    /**
     * Constructs a lens entry with the "unrestricted" label, an empty make and
     * a focal range from 1 to 1000.
     *
     * <p>Aperture bounds are ordered via
     * {@link #setApertures(ApertureValue, ApertureValue)}.</p>
     *
     * @param apertureWide   widest available aperture
     * @param apertureNarrow narrowest available aperture
     */

    public Lens(ApertureValue apertureWide,ApertureValue apertureNarrow) {
        labelResId = R.string.label_lens_unrestricted;
        make = "";
        // Uses the same two constants as the range below, so the unrestricted lens gets the same
        // prime test as any other.
        isPrime = NumericUtils.isWithinPercent(1, 1000, 0.1);
        minFocalLength  = 1;
        maxFocalLength = 1000;
        minFocusDistanceMtr = 0;
        setApertures(apertureWide, apertureNarrow);
    }

    /**
     * Constructs a lens from its name, make, focal range and aperture range.
     *
     * <p>The focal range is ordered so that {@code minFocalLength} holds the
     * smaller value. The lens counts as prime if both focal lengths are within
     * the tolerance of {@link NumericUtils#isWithinPercent(double, double, double)}.
     * Aperture values are ordered via
     * {@link #setApertures(ApertureValue, ApertureValue)}.</p>
     *
     * @param name the model name of the lens
     * @param make the manufacturer
     * @param minFocalLength one end of the focal range
     * @param maxFocalLength the other end of the focal range
     * @param apertureWide one end of the aperture range
     * @param apertureNarrow the other end of the aperture range
     */
    public Lens(@NonNull String name, String make,
                double minFocalLength,double maxFocalLength,
                ApertureValue apertureWide,ApertureValue apertureNarrow) {
        this.name = name;
        this.make = make;
        // Tested on the arguments as given, before they are ordered below.
        isPrime = NumericUtils.isWithinPercent(minFocalLength, maxFocalLength, 0.1);
        // The smaller value goes to minFocalLength: arguments 200 and 70 store 70 and 200. Equal
        // values take the else branch and store the same number twice.
        if (minFocalLength < maxFocalLength) {
            this.minFocalLength = minFocalLength;
            this.maxFocalLength  = maxFocalLength;
        } else {
            this.minFocalLength = maxFocalLength;
            this.maxFocalLength  = minFocalLength;
        }
        minFocusDistanceMtr = 0.0;
        setApertures(apertureWide, apertureNarrow);
    }

    /**
     * Leaves the focal lengths NaN, the apertures null and the name empty until parseXml or
     * fromJson fills them.
     */
    public Lens() {
        minFocusDistanceMtr = 0.0;
    }


    /**
     * Reads the attributes of a {@code Lens} XML element.
     *
     * @return false if the node is not a {@code Lens} element
     */
    public final boolean parseXml(@NonNull Node lensNode) {
        // Any other element is rejected without touching the fields.
        if (!"Lens".equals(lensNode.getNodeName())) {
            return false;
        }

        // Provide default values for optional values.
        apertureWide   = (ApertureValue) ApertureModel.INSTANCE.findClosestOrDefault(2.8);
        apertureNarrow = (ApertureValue) ApertureModel.INSTANCE.findClosestOrDefault(16.0);

        // Attributes override the defaults set above, and an absent attribute keeps its default.
        // Values are stored as read: the focal range is not reordered, and isPrime comes only from
        // its own attribute.
        if (lensNode.hasAttributes()) {
            NamedNodeMap attributes = lensNode.getAttributes();
            int attributeCount = attributes.getLength();
            for (int ai = 0; ai < attributeCount; ai++) {
                Node attribute = attributes.item(ai);
                String key   = attribute.getNodeName();
                String value = attribute.getNodeValue();
                if (key != null) {
                    switch (key) {
                        case "minFocusDistanceMtr":
                            // Double.parseDouble throws NumberFormatException on a malformed
                            // value. It is not caught, so the caller sees it with the fields read
                            // so far already set.
                            minFocusDistanceMtr = Double.parseDouble(value);
                            break;
                        case "id":
                            // The stored id is not read; the lens keeps its own id.
                            break;
                        case "minFocalLength":
                            minFocalLength = Double.parseDouble(value);
                            break;
                        case "maxFocalLength":
                            maxFocalLength = Double.parseDouble(value);
                            break;
                        case "apertureWide":
                            double apWide = Double.parseDouble(value);
                            // Snapped to the closest catalog stop, so the stored number need not
                            // match a catalog entry exactly.
                            apertureWide   = (ApertureValue) ApertureModel.INSTANCE.findClosestOrDefault(apWide);
                            break;
                        case "apertureNarrow":
                            double apNarrow = Double.parseDouble(value);
                            apertureNarrow = (ApertureValue) ApertureModel.INSTANCE.findClosestOrDefault(apNarrow);
                            break;
                        case "isPrime":
                            isPrime = kotlin.text.StringsKt.equals("true", value, true);
                            break;
                        case "name":
                            name = value;
                            break;
                        case "make":
                            make = value;
                            break;
                        case "serial":
                            serial = value;
                            break;
                        case "purchaseDate":
                            // ZonedDateTime.parse throws DateTimeParseException on a malformed
                            // date, and it is not caught here.
                            purchaseDate = ZonedDateTime.parse(value);
                            break;
                        case "note":
                            note = value;
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Writes every field as an attribute of one Lens element. Null strings, null apertures and NaN
     * focal lengths are left out, so parseXml keeps its defaults for them.
     */
    public Element toXml(Document doc) {
        Element lensElement = doc.createElement("Lens");
        if (id != null) {
            Attr idAttr = doc.createAttribute("id");
            idAttr.setValue(id.toString());
            lensElement.setAttributeNode(idAttr);
        }
        Attr nameAttr = doc.createAttribute("name");
        nameAttr.setValue(name);
        lensElement.setAttributeNode(nameAttr);

        if (make != null) {
            // Attribute is describing a field of the Lens, not a child element.
            Attr makeAttr = doc.createAttribute("make");
            makeAttr.setValue(make);
            lensElement.setAttributeNode(makeAttr);
        }

        Attr attrElement = doc.createAttribute("isPrime");
        attrElement.setValue(Boolean.toString(isPrime));
        lensElement.setAttributeNode(attrElement);

        if (!Double.isNaN(minFocalLength)) {
            Attr minFocalAttr = doc.createAttribute("minFocalLength");
            minFocalAttr.setValue(Double.toString(minFocalLength));
            lensElement.setAttributeNode(minFocalAttr);
        }

        if (!Double.isNaN(maxFocalLength)) {
            Attr maxFocalAttr = doc.createAttribute("maxFocalLength");
            maxFocalAttr.setValue(Double.toString(maxFocalLength));
            lensElement.setAttributeNode(maxFocalAttr);
        }

        /*
         * Aperture values as attributes
         */
        if (apertureWide != null) {
            Attr apertureWideAttr = doc.createAttribute("apertureWide");
            apertureWideAttr.setValue(Double.toString(apertureWide.value));
            lensElement.setAttributeNode(apertureWideAttr);
        }
        if (apertureNarrow != null) {
            Attr apertureNarrowAttr = doc.createAttribute("apertureNarrow");
            apertureNarrowAttr.setValue(Double.toString(apertureNarrow.value));
            lensElement.setAttributeNode(apertureNarrowAttr);
        }

        if (serial != null) {
            Attr serialAttr = doc.createAttribute("serial");
            serialAttr.setValue(serial);
            lensElement.setAttributeNode(serialAttr);
        }
        if (note != null) {
            Attr noteAttr = doc.createAttribute("note");
            noteAttr.setValue(note);
            lensElement.setAttributeNode(noteAttr);
        }
        if (purchaseDate != null) {
            Attr dateAttr = doc.createAttribute("purchaseDate");
            dateAttr.setValue(purchaseDate.toString());
            lensElement.setAttributeNode(dateAttr);
        }

        // Always written, since the field is a primitive with no unset marker.
        Attr minFocusDutance = doc.createAttribute("minFocusDistanceMtr");
        minFocusDutance.setValue(String.valueOf(minFocusDistanceMtr));
        lensElement.setAttributeNode(minFocusDutance);

        return lensElement;
    }

    @Override
    public @NonNull CharSequence getDisplayName(@NonNull Context context) {
        return getFullName();
    }

    /** Stores the two apertures so that {@code apertureWide} gets the lower-ordered one. */
    public final void setApertures(ApertureValue aperture0, ApertureValue aperture1) {
        // With one null argument, the other becomes apertureWide and apertureNarrow is null. When
        // compareByValue reports equal, aperture1 becomes apertureWide.
        if (aperture0 == null) {
            apertureWide   = aperture1;
            apertureNarrow = null;
        } else {
            if (aperture1 == null) {
                apertureWide   = aperture0;
                apertureNarrow = null;
            } else {
                if (aperture0.compareByValue(aperture1) < 0) {
                    apertureWide   = aperture0;
                    apertureNarrow = aperture1;
                } else {
                    apertureWide   = aperture1;
                    apertureNarrow = aperture0;
                }
            }
        }
    }

    @NonNull
    public String getFullName() {
        // Name "X" with make "Y" gives "X [Y]". An empty or null make gives the name alone.
        return (make != null && make.length() != 0) ? name  + " [" + make + "]" : name;
    }

    public String toString() {
        return getFullName();
    }

    /**
     * Depends on the minimum focus distance and the full name ignoring case, the same as equals.
     */
    public int hashCode() {
        String fullName = getFullName();
        return 31 * Double.valueOf(minFocusDistanceMtr).hashCode()
                + (fullName == null ? 0 : app.textsearch.StringUtils.hashIgnoreCase(fullName));
    }

    /**
     * Compares the minimum focus distance and the full name only. The id, focal lengths and
     * apertures play no part.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Lens)) {
            return false;
        }
        Lens that = (Lens)obj;
        if (Double.compare(minFocusDistanceMtr, that.minFocusDistanceMtr) != 0) {
            return false;
        }
        return kotlin.text.StringsKt.compareTo(this.getFullName(), that.getFullName(), true)==0;
    }

    /**
     * Orders by full name only. A non-Lens argument throws ClassCastException.
     */
    public final int compareTo(Object o) {
        Lens other = (Lens)o;
        return (other == this) ? 0 : kotlin.text.StringsKt.compareTo(this.getFullName(), other.getFullName(), true);
    }

    /** @return the error messages for this lens, or null if there are none */
    @Override
    @Nullable
    public final ArrayList getErrorMessages(FragmentActivity activity) {
        // Only ERROR_MODELNAME adds a message; other features add none. Returns null, never an empty
        // list, when nothing was added.
        ArrayList outList = new ArrayList();
        for (ModelNameErrorType error : (ArrayList<ModelNameErrorType>) features) {
            switch (error) {
                case ERROR_MODELNAME:
                    outList.add(activity.getResources().getString(R.string.msg_error_lens_name));
                    continue;
                default:
                    continue;
            }
        }

        return outList.size() == 0 ? null : outList;
    }

    /**
     * Stricter than equals: it also compares the focal lengths and both aperture values.
     */
    public boolean isSameSpecAs(@Nullable Lens other) {
        if (other==null) {
            return false;
        }
        if (this == other) {
            return true;
        }
        if (Double.compare(minFocusDistanceMtr, other.minFocusDistanceMtr) != 0) {
            return false;
        }
        if (other == this) {
            return true;
        } else {
            int cmp =   kotlin.text.StringsKt.compareTo(getFullName() , other.getFullName(), true);
            if (cmp == 0) {
                cmp =   Double.compare(minFocalLength, other.minFocalLength);
                // When this lens is prime, the max focal length is not compared, and cmp stays 0
                // from the min focal length check. The other lens's isPrime is not consulted.
                if (cmp == 0 &&  (isPrime  || ((cmp = Double.compare(maxFocalLength , other.maxFocalLength)) == 0))) {
                    cmp = compareApertures(apertureWide, other.apertureWide);
                            if (cmp == 0) {
                                cmp = compareApertures(apertureNarrow, other.apertureNarrow);
                            }
                }
            }
            return cmp == 0;
        }
    }

    @Override
    public double getValue() {
        // Equal full names give equal values.
        return getFullName().hashCode();
    }
    @Override
    public String getId() {
        // The full name serves as the identifier here, not the UUID field.
        return getFullName();
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("id", id.toString());
            jsonObj.put("modelName", name);
            jsonObj.put("make", make);
            if (!Double.isNaN(minFocalLength)) {
                jsonObj.put("minFocalLength",  minFocalLength);
            }
            if (!Double.isNaN(maxFocalLength)) {
                jsonObj.put("maxFocalLength", maxFocalLength);
            }
            jsonObj.put("isPrime",isPrime);

            if (apertureWide!=null) {
                jsonObj.put("apertureWide",  apertureWide.toJson());
            }
            if (apertureNarrow!=null) {
                jsonObj.put("apertureNarrow",  apertureNarrow.toJson());
            }

            // JSONObject.put with a null value removes the key, so a null serial or note is left
            // out.
            jsonObj.put("serial",serial);
            jsonObj.put("note",note);
            if (purchaseDate!=null) {
                jsonObj.put("purchaseDate", purchaseDate.toString());
            }
            jsonObj.put("minFocusDistanceMtr",minFocusDistanceMtr);
        } catch (Throwable thrown) {
            // JSONException is checked, and rethrow passes it on unwrapped without declaring it.
            throw rethrow(thrown);
        }

        return jsonObj;
    }

    @Override
    public void fromJson(@NonNull JSONObject obj) {
        // Each key sits in its own try. A missing or malformed entry keeps the current value and
        // does not stop the others.
        try {
            id = UUID.fromString(obj.getString("id"));
        } catch (Exception e) { }

        try {
            name = obj.getString("modelName");
        } catch (Exception e) { }


        try {
            make = obj.getString("make");
        } catch (Exception e) { }

        try {
            minFocalLength = obj.getDouble("minFocalLength");
        } catch (Exception e) { }

        try {
            maxFocalLength = obj.getDouble("maxFocalLength");
        } catch (Exception e) { }

        try {
            isPrime = obj.getBoolean("isPrime");
        } catch (Exception e) { }

        try {
            serial = obj.getString("serial");
        } catch (Exception e) { }

        try {
            minFocusDistanceMtr = obj.getDouble("minFocusDistanceMtr");
        } catch (Exception e) { }

        try {
            note = obj.getString("note");
        } catch (Exception e) { }

        try {
            purchaseDate = ZonedDateTime.parse(obj.getString("purchaseDate"));
        } catch (Exception e) { }

        try {
            // getJSONObject throws for a missing key rather than returning null, so an absent
            // aperture keeps its current value.
            JSONObject json = obj.getJSONObject("apertureWide");
            apertureWide = json != null ? new ApertureValue(json) : null;
            if (apertureWide !=null) {
                // Replace with the catalog's cached ApertureValue instance.
                apertureWide = (ApertureValue) ApertureModel.INSTANCE.findClosestOrDefault(apertureWide.value);
            }
        } catch (Exception e) { }

        try {
            JSONObject json = obj.getJSONObject("apertureNarrow");
            apertureNarrow = json != null ? new ApertureValue(json) : null;
            if (apertureNarrow !=null) {
                // Replace with the catalog's cached ApertureValue instance.
                apertureNarrow = (ApertureValue) ApertureModel.INSTANCE.findClosestOrDefault(apertureNarrow.value);
            }
        } catch (Exception e) { }


    }

    /**
     * {@link Replaceable} interface.
     */
    @Override
    public void replace(Object o) {
        // Copies every field except features, sharing the aperture and date references. A non-Lens
        // argument throws ClassCastException.
        Lens newValue = (Lens) o;
        this.id = newValue.id;
        this.minFocalLength = newValue.minFocalLength;
        this.maxFocalLength  = newValue.maxFocalLength;
        this.apertureWide = newValue.apertureWide;
        this.apertureNarrow = newValue.apertureNarrow;
        this.isPrime = newValue.isPrime;
        this.name = newValue.name;
        this.labelResId = newValue.labelResId;
        this.make = newValue.make;
        this.serial = newValue.serial;
        this.purchaseDate = newValue.purchaseDate;
        this.note = newValue.note;
        this.minFocusDistanceMtr = newValue.minFocusDistanceMtr;
    }

    public static final Placeholder Companion = new Placeholder();

    /** Compares two apertures by value; two nulls are equal, one null differs. */
    private static int compareApertures(ApertureValue a, ApertureValue b) {
        if (a == null || b == null) {
            return a == b ? 0 : (a == null ? -1 : 1);
        }
        return Double.compare(a.value, b.value);
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so callers need no throws clause.
        // The return type lets them write throw rethrow(x), and the method never returns.
        throw (T) thrown;
    }
}
