/*
 * Represents one film speed that can be listed, identified by UUID, replaced in place and stored
 * as JSON. The constructor copies the stop and type arrays into lists and builds displayName,
 * which toString and getDisplayName return. JSON carries only id, name and value.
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
 * equals, compareTo and hashCode use the numeric value.
 */
public final class FilmSpeed implements DisplayableItem, ValueProvider, Identifiable, JsonItem, Comparable, Replaceable {
	public static final FilmSpeedPrefs Companion = new FilmSpeedPrefs();
	public UUID uniqueId;
	public String displayName;
	public String name;
	public double value;
	public List<ZoomStep> stops;
	public List<FilmSpeedType> isoValueTypes;

	/**
	 * code is not stored, and degrees appears only in the display name. Example: name "100",
	 * degrees 21 with isoType in the list gives "100/21°".
	 */
	public FilmSpeed(String name, double value, int code, int degrees, ZoomStep[] stops, FilmSpeedType[] isoValueTypes) {
		Intrinsics.checkNotNullParameter(stops, "stops");
		Intrinsics.checkNotNullParameter(isoValueTypes, "isoValueTypes");
		uniqueId = UUID.randomUUID();
		displayName = "";
		this.name = name;
		this.value = value;
		// Copies the arrays, so later writes to the caller's arrays do not reach these lists.
		this.stops = Arrays.asList(Arrays.copyOf(stops, stops.length));
		this.isoValueTypes = Arrays.asList(Arrays.copyOf(isoValueTypes, isoValueTypes.length));

		FilmSpeedType isoType;
		isoType = FilmSpeedType.isoType;

		List isoValueTypesList = this.isoValueTypes;
		if (isoValueTypesList != null && isoValueTypesList.contains(isoType)) {
			this.displayName = name + "/" + degrees + "\u00b0";
		} else {
			this.displayName = name;
		}

	}

	/**
	 * Leaves uniqueId, name and the lists null and value 0.0 until fromJson or replace fills them;
	 * getId and toJson need uniqueId.
	 */
	public FilmSpeed() {
	}

	/**
	 * Shares other's stop and type lists instead of copying them.
	 */
	public 	void replace(Object value) {
		FilmSpeed other = (FilmSpeed) value;
		this.uniqueId = other.uniqueId;
		this.name = other.name;
		this.value = other.value;
		this.isoValueTypes = other.isoValueTypes;
		this.stops = other.stops;
		this.displayName = other.displayName;
	}

	public int compareTo(Object other) {
		int result = 0;
		FilmSpeed fs = (FilmSpeed) other;
		// The cast runs before this check, so an argument of another type fails with
		// ClassCastException first.
		Intrinsics.checkNotNullParameter(other, "value");
		if (other != this) {
			result = Double.compare(this.value, fs.value);
		}
		return result;
	}

	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		} else if(this == obj) {
			return true;
		} else if(!(obj instanceof FilmSpeed))  {
			return false;
		} else {
			FilmSpeed other = (FilmSpeed)obj;
			return other == this || Double.compare(this.value, other.value) == 0;
		}
	}

	public String getId() {
		String id = this.uniqueId.toString();
		Intrinsics.checkNotNullExpressionValue(id, "uniqueId.toString()");
		return id;
	}

	public double getValue() {
		return this.value;
	}

	public JSONObject toJson() {
		try {
			JSONObject obj = new JSONObject();
			obj.put("id", this.uniqueId.toString());
			obj.put("name", this.name);
			// A NaN value is left out, so reading the object back keeps the reader's current
			// value.
			if (!Double.isNaN(this.value))
				obj.put("value", this.value);
			return obj;
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	public int hashCode() {
		return Double.valueOf(this.value).hashCode();
	}

	@Override
	public void fromJson(JSONObject src)
	{
		// Each key is read on its own. A missing or malformed key keeps that field, and the rest
		// still load. displayName is not rebuilt here, so toString keeps its previous text.
		try
		{
			String id = src.getString("id");
			this.uniqueId = UUID.fromString(id);
		} catch (Exception ignored)
		{

		}

		try
		{
			String objName = src.getString("name");
			Intrinsics.checkNotNullExpressionValue(objName, "obj.getString(\"name\")");
			this.name = objName;
		} catch (Exception ignored)
		{

		}

		try
		{
			this.value = src.getDouble("value");
		} catch (Exception e)
		{

		}

	}

	public CharSequence getDisplayName(Context context) {
		return this.displayName;
	}

	public String toString() {
		return this.displayName;
	}

	// Rethrows checked exceptions without wrapping them.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
