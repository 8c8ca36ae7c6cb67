/*
 * A film speed holding a random UUID, a numeric value and a string resource id, shown as the value
 * rounded to an integer. Equality, ordering and hashing all go through that rounded number, so
 * values that round alike count as one speed. It writes to and reads from JSON and can copy
 * another instance's state through replace.
 */
package app.exposure3;

import android.content.Context;

import java.util.UUID;

import org.json.JSONObject;

import app.camera.Identifiable;
import app.camera.JsonItem;
import app.camera.Replaceable;
import app.camera.ValueProvider;

import app.ui.DisplayableItem;

import kotlin.jvm.internal.Intrinsics;

/**
 * A film speed shown as a rounded integer. Equality compares only those strings, ignoring case, and ordering their numbers,
 * so 99.6 and 100.4 both give "100".
 */
public final class IsoValue implements DisplayableItem, ValueProvider,
        Identifiable, JsonItem, Comparable, Replaceable {

    /**
     * These initialisers run for every constructor, the no-argument one included, so each instance
     * starts with a fresh id and a NaN value.
     */
    public UUID uniqueId = UUID.randomUUID();
    public double value = Double.NaN;
    /**
     * Kept and saved in JSON, but not used by the display string.
     */
    public int descriptionResId;

    public IsoValue(int descriptionResId, double value) {
        this.descriptionResId = descriptionResId;
        this.value = value;
    }

    public final String toDisplayString() {
        // Math.round rounds halves up, so 99.5 gives "100"; NaN rounds to 0, so an unset value
        // shows as "0".
        String string = Integer.toString((int) Math.round(this.value));
        Intrinsics.checkNotNullExpressionValue(string, "toString(Math.round(value).toInt())");
        return string;
    }

    @Override
    public final void replace(Object instance) {
        IsoValue other = (IsoValue) instance;
        this.uniqueId = other.uniqueId;
        this.value = other.value;
        this.descriptionResId = other.descriptionResId;
    }

    @Override
    public final int compareTo(Object obj) {
        IsoValue other = (IsoValue) obj;
        Intrinsics.checkNotNullParameter(other, "value");
        // Compares the same rounded numbers that the display string shows, so 99.6 and 100.4
        // compare as 0, in line with equals.
        return other == this ? 0 : Integer.compare((int) Math.round(this.value), (int) Math.round(other.value));
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IsoValue)) {
            return false;
        }
        IsoValue other = (IsoValue) obj;
        // The display strings hold only digits and possibly a minus sign, so ignoring case changes
        // nothing here.
        return other == this || kotlin.text.StringsKt.compareTo(this.toDisplayString(), other.toDisplayString(), true) == 0;
    }

    @Override
    public final int hashCode() {
        // Hashes the display string, so values that round to the same integer hash alike.
        return this.toDisplayString().hashCode();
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
            json.put("descriptionResourceId", this.descriptionResId);
            // NaN is not left out here as in the other value types; org.json rejects it with a
            // JSONException, which rethrow$ passes on.
            json.put("value", this.value);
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
            this.descriptionResId = json.getInt("descriptionResourceId");
        } catch (Exception ignored) {
        }
        try {
            this.value = json.getDouble("value");
        } catch (Exception ignored) {
        }
    }

    @Override
    public final CharSequence getDisplayName(Context context) {
        return this.toDisplayString();
    }

    @Override
    public final String toString() {
        return this.toDisplayString();
    }

    public IsoValue() {
    }

    /**
     * Casting to the erased type parameter lets a checked JSONException pass through undeclared
     * and unwrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
