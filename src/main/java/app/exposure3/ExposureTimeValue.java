/*
 * A named exposure time holding a random UUID, a name, a numeric value and a list of stops, which
 * it writes to and reads from JSON. Unlike the aperture and ISO types, equality, ordering and
 * hashing use only the name, ignoring case, so the numeric value plays no part in sorting. replace
 * copies another instance's state, id included, into this one.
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

/**
 * A named exposure time. Equality and ordering compare only the names, ignoring case, so value and
 * stops play no part.
 */
public final class ExposureTimeValue implements DisplayableItem, ValueProvider,
        Identifiable, JsonItem, Comparable, Replaceable  {

    public UUID uniqueId;
    public String name;
    public double value;
    public List stops;

    /**
     * The empty name and NaN set first are overwritten at once by the arguments, so a null name
     * stays null; the stops array is copied before it is wrapped.
     */
    public ExposureTimeValue(String name, double value, ZoomStep[] stops) {
        Intrinsics.checkNotNullParameter(stops, "stops");
        this.uniqueId = UUID.randomUUID();
        this.name = "";
        this.value = Double.NaN;

        this.name = name;
        this.value = value;
        List asList = Arrays.asList(Arrays.copyOf(stops, stops.length));
        Intrinsics.checkNotNullExpressionValue(asList, "asList(*stops)");
        this.stops = asList;
    }

    @Override
    public final void replace(Object obj) {
        ExposureTimeValue exposureTimeValue = (ExposureTimeValue) obj;
        this.uniqueId = exposureTimeValue.uniqueId;
        this.name = exposureTimeValue.name;
        this.value = exposureTimeValue.value;
        List stops2 = exposureTimeValue.stops;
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
        ExposureTimeValue exposureTimeValue = (ExposureTimeValue) obj;
        Intrinsics.checkNotNullParameter(exposureTimeValue, "value");
        // Ordering is by text, not by duration: "1/1000" sorts before "1/250" because '1' comes
        // before '2', and "1/125" before "1/30".
        return exposureTimeValue == this ? 0 : kotlin.text.StringsKt.compareTo(this.name, exposureTimeValue.name, true);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ExposureTimeValue)) {
            return false;
        }

        ExposureTimeValue exposureTimeValue = (ExposureTimeValue) obj;
        // Ignoring case, "1S" and "1s" are equal whatever their values.
        return exposureTimeValue == this || kotlin.text.StringsKt.compareTo(this.name, exposureTimeValue.name, true) == 0;
    }

    @Override
    public final int hashCode() {
        // Hashes the name with StringUtils.hashIgnoreCase, pairing with the case-insensitive
        // equals; a null name hashes to 0.
        return this.name == null ? 0 : app.textsearch.StringUtils.hashIgnoreCase(this.name);
    }

    @Override
    public final String getId() {

        String uuid = this.uniqueId.toString();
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
            // Left out when NaN, because org.json rejects NaN with a JSONException.
            if (!Double.isNaN(this.value)) {
                json.put("value", this.value);
            }
            return json;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public final void fromJson(JSONObject json) {
        // Each key is read in its own try, so a missing or malformed key leaves only that field
        // unchanged.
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
     * Leaves every field at its Java default: null id, name and stops, and a value of 0.0.
     */
    public ExposureTimeValue() {}

    /**
     * Casting to the erased type parameter lets a checked JSONException pass through undeclared
     * and unwrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
