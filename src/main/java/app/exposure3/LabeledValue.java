/*
 * Named numeric value that can be listed, identified by UUID, replaced in place and stored as
 * JSON. Equality, hashing and ordering go by name through StringUtils, never by the number that
 * getValue returns. sortIndex is copied by replace but is not written to or read from JSON.
 */
package app.exposure3;

import android.content.Context;

import java.util.UUID;

import org.json.JSONObject;

import app.camera.Identifiable;
import app.camera.JsonItem;
import app.camera.Replaceable;
import app.camera.ValueProvider;
import app.textsearch.StringUtils;
import app.ui.DisplayableItem;
import kotlin.jvm.internal.Intrinsics;

public final class LabeledValue implements DisplayableItem,
  ValueProvider, Identifiable, JsonItem, Comparable, Replaceable
{
	public Integer sortIndex;
	public UUID uniqueId;
	public String name;
	public double value;

	public LabeledValue(String name, double value)
	{
		this.uniqueId = UUID.randomUUID();
		// The empty name and NaN are placeholders overwritten at once by the arguments.
		this.name = "";
		this.value = Double.NaN;
		this.name = name;
		this.value = value;
	}

	/**
	 * Leaves uniqueId and name null and value 0.0 until fromJson or replace fills them; getId and
	 * toJson need uniqueId.
	 */
	public LabeledValue()
	{
	}

	/**
	 * Each key is read on its own; a missing or malformed key keeps that field's current value.
	 */
	public void fromJson(JSONObject src)
	{
		try
		{
			String id = src.getString("id");
			this.uniqueId = UUID.fromString(id);
		} catch (Exception ignored)
		{
			;
		}

		try
		{
			String name = src.getString("name");
			Intrinsics.checkNotNullExpressionValue(name, "obj.getString(\"name\")");
			this.name = name;
		} catch (Exception ignored)
		{
			;
		}

		try
		{
			this.value = src.getDouble("value");
		} catch (Exception ignored)
		{
			;
		}

	}

	public JSONObject toJson()
	{
		try {
			JSONObject obj = new JSONObject();
			obj.put("id", this.uniqueId.toString());
			obj.put("name", this.name);
			// NaN is omitted, so reading the object back keeps the reader's prior value.
			if (!Double.isNaN(this.value)) {
				obj.put("value", this.value);
			}

			return obj;
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	public CharSequence getDisplayName(Context context) {

		return name;
	}

	public String getId()
	{
		String id = this.uniqueId.toString();
		Intrinsics.checkNotNullExpressionValue(id, "uniqueId.toString()");
		return id;
	}

	public String toString()
	{
		return this.name;
	}

	public double getValue() {
		return this.value;
	}

	public void replace(Object value) {
		LabeledValue x = (LabeledValue)value;
		this.uniqueId = x.uniqueId;
		this.name = x.name;
		this.sortIndex = x.sortIndex;
		this.value = x.value;
	}

	public boolean equals(Object obj) {
		if(obj == null) {
			return false;
		} else if(this == obj) {
			return true;
		} else if(!(obj instanceof LabeledValue)) {
			return false;
		} else {
			LabeledValue other = (LabeledValue)obj;
			// Two entries with the same name but different values are equal, so collections keyed
			// by these items treat them as one.
			return other == this?true:StringUtils.compareStrings(this.name, other.name) == 0;
		}
	}

	// Ignores case, as compareStrings does in equals.
	public int hashCode() {
		return this.name == null ? 0 : StringUtils.hashIgnoreCase(this.name);
	}

	public int compareTo(Object value) {
		LabeledValue v = (LabeledValue)value;
		// A null argument fails this check, but another type fails the cast on the line above
		// first.
		Intrinsics.checkNotNullParameter(value, "value");
		return v == this?0:StringUtils.compareStrings(this.name, v.name);
	}

	// Rethrows checked exceptions without wrapping them.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
