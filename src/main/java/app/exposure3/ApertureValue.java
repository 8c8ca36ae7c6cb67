/*
 * A named aperture holding a random UUID, a display name, a numeric value and a list of stops,
 * which it writes to and reads from JSON. Ordering, equality and hashing use only the numeric
 * value, so two apertures with different names or ids but the same value are equal. replace copies
 * another instance's state into this one, id included. Display name and toString both return the
 * name.
 */
package app.exposure3;

import android.content.Context;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

import app.camera.Identifiable;
import app.camera.JsonItem;
import app.camera.Replaceable;
import app.camera.ValueProvider;

import app.ui.DisplayableItem;

import kotlin.jvm.internal.Intrinsics;

public final class ApertureValue implements DisplayableItem, ValueProvider, Identifiable, JsonItem, Comparable, Replaceable {


    /**
     * Replaced by the id from JSON in fromJson, and by the source's id in replace.
     */
    public UUID uniqueId;
    public String name;
    /**
     * NaN marks a value that has not been set; toJson then leaves out the "value" key.
     */
    public double value;
    public List stops;

    public static final Placeholder Companion = new Placeholder();


    /**
     * Defaults are set first, so keys that are missing or unreadable in the JSON keep a random id,
     * an empty name and NaN; stops is never set here and stays null.
     */
    public ApertureValue(JSONObject json) {
        this.uniqueId = UUID.randomUUID();
        this.name = "";
        this.value = Double.NaN;
        fromJson(json);
    }

    public ApertureValue(String name, double value, ZoomStep[] stops) {
        Intrinsics.checkNotNullParameter(stops, "stops");
        this.uniqueId = UUID.randomUUID();
        this.name = name;
        this.value = value;
        // The array is copied before it is wrapped, so later writes to the caller's array do not
        // show through this fixed-size list.
        List asList = Arrays.asList(Arrays.copyOf(stops, stops.length));
        Intrinsics.checkNotNullExpressionValue(asList, "asList(*stops)");
        this.stops = asList;
    }

    /**
     * Leaves every field at its Java default: null id, name and stops, and a value of 0.0.
     */
    public ApertureValue() {}


    @Override
    public final void replace(Object obj) {
        ApertureValue apertureValue = (ApertureValue) obj;
        this.uniqueId = apertureValue.uniqueId;
        this.name = apertureValue.name;
        this.value = apertureValue.value;
        List stops2 = apertureValue.stops;
        // The id, name and value are already overwritten when this throws; the stops list is
        // shared with the source, not copied.
        if (stops2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("stops");
            throw null;
        }
        this.stops = stops2;
    }

    @Override
    public final int compareTo(Object obj) {
        return compareByValue((ApertureValue) obj);
    }

    /**
     * Double.compare orders NaN above every number and equal to itself, and puts -0.0 below 0.0;
     * for example 2.8 against 4.0 gives a negative result.
     */
    public final int compareByValue(ApertureValue apertureValue) {
        Intrinsics.checkNotNullParameter(apertureValue, "other");

        if (apertureValue == this) {
            return 0;
        }
        return Double.compare(this.value, apertureValue.value);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ApertureValue)) {
            return false;
        }
        // Equality goes through the value comparison, so an aperture named "f/2.8" and one named
        // "2.8" are equal when both hold 2.8.
        return compareByValue((ApertureValue) obj) == 0;
    }

    @Override
    public final String getId() {
        String uuid = uniqueId.toString();
        Intrinsics.checkNotNullExpressionValue(uuid, "uniqueId.toString()");
        return uuid;

    }

    @Override
    public final double getValue() {
        return this.value;
    }

    @Override
    public final JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("id", this.uniqueId.toString());
            json.put("name", this.name);
            // Skipped because org.json rejects NaN with a JSONException; fromJson then leaves the
            // value at whatever it held before.
            if (!Double.isNaN(this.value)) {
                json.put("value", this.value);
            }
            return json;
        } catch (Throwable undeclared$) {

            throw rethrow$(undeclared$);
        }
    }

    @Override
    public final int hashCode() {
        // Only the value is hashed, to agree with equals. The value bits are folded the same way as
        // Double.hashCode.
        long bits = Double.doubleToLongBits(this.value);
        return (int) (bits ^ bits >>> 32);
    }

    @Override
    public final void fromJson(JSONObject json) {
        // Each key is read in its own try, so one missing or malformed key leaves only that field
        // unchanged: {"name":"f/4"} updates the name and keeps the id and value.
        try {
            this.uniqueId = UUID.fromString(json.getString("id"));
        } catch (Exception ignored) {
        }
        try {
            String string = json.getString("name");
            Intrinsics.checkNotNullExpressionValue(string, "obj.getString(\"name\")");
            this.name = string;
        } catch (Exception ignored) {
        }
        try {
            this.value = json.getDouble("value");
        } catch (Exception ignored) {
        }
    }

    @Override
    public final CharSequence getDisplayName(Context context) {
        return this.name;
    }

    @Override
    public final String toString() {
        return this.name;
    }

    /**
     * Casting to the erased type parameter lets checked exceptions such as JSONException pass
     * through undeclared and unwrapped; the return type lets callers write "throw rethrow$(...)"
     * so the branch is seen to end.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
