/*
 * Describes a print: width, height, dpi, viewing distance and notes. It can be listed, replaced in
 * place, stored as JSON and report validation errors. Identity comes from getFullName: getId,
 * equals, hashCode, compareTo and getValue all derive from it, while uniqueId is only stored and
 * copied. This class never adds to errors; getErrorMessages turns its entries into localized
 * strings.
 */
package app.exposure3;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.drarozo.fotoapp.R;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONObject;

import app.camera.Identifiable;
import app.camera.JsonItem;
import app.camera.Replaceable;
import app.camera.ErrorSource;
import app.camera.ValueProvider;
import app.textsearch.StringUtils;
import app.ui.DisplayableItem;
import kotlin.jvm.internal.Intrinsics;

public final class PrintDefinition implements DisplayableItem, ValueProvider,
  Identifiable, JsonItem, Comparable, ErrorSource, Replaceable {
	public static final Placeholder Companion = new Placeholder();
	public Integer sortIndex;
	public UUID uniqueId = UUID.randomUUID();
	public String modelName = "";
	public String make = "";
	/**
	 * Default viewing distance, stored under the JSON key "dist".
	 */
	public double distance = 0.25d;
	public String notes = "";
	/**
	 * Final list that neither replace nor fromJson touches.
	 */
	public final ArrayList<SelveRoError> errors = new ArrayList<>();
	public double width;
	public double height;
	public double dpi;

	public PrintDefinition() {
	}

	public PrintDefinition(String modelName, double width, double height, double distance, String notes) {
		this.modelName = modelName;
		// make is set to a label matching the dpi of 150 set below, so it appears in the full
		// name.
		this.make = "150dpi";
		this.width = width;
		this.height = height;
		this.dpi = 150.0;
		this.distance = distance;
		this.notes = notes;
	}

	/**
	 * Each key is read on its own; a missing or malformed key keeps the field's current or default
	 * value.
	 */
	public void fromJson(JSONObject obj) {
		try {
			String id = obj.getString("id");
			this.uniqueId = UUID.fromString(id);
		} catch (Exception ignored) {
			;
		}

		try {
			String modelName = obj.getString("modelName");
			Intrinsics.checkNotNullExpressionValue(modelName, "obj.getString(\"modelName\")");
			this.modelName = modelName;
		} catch (Exception ignored) {
			;
		}

		try {
			this.make = obj.getString("make");
		} catch (Exception ignored) {
			;
		}

		try {
			this.width = obj.getDouble("width");
		} catch (Exception ignored) {
			;
		}

		try {
			this.height = obj.getDouble("height");
		} catch (Exception ignored) {
			;
		}

		try {
			this.dpi = obj.getDouble("dpi");
		} catch (Exception ignored) {
			;
		}

		try {
			this.distance = obj.getDouble("dist");
		} catch (Exception ignored) {
			;
		}

		try {
			String notes = obj.getString("notes");
			Intrinsics.checkNotNullExpressionValue(notes, "obj.getString(\"notes\")");
			this.notes = notes;
		} catch (Exception ignored) {
			;
		}

	}

	public JSONObject toJson() {
		try {
			JSONObject obj = new JSONObject();
			UUID id = this.uniqueId;
			// Every number is written without a NaN check; org.json's put throws for NaN or
			// infinite doubles, and rethrow passes that on unwrapped.
			Intrinsics.checkNotNull(id);
			obj.put("id", id.toString());
			obj.put("modelName", this.modelName);
			obj.put("make", this.make);
			obj.put("width", this.width);
			obj.put("height", this.height);
			obj.put("dpi", this.dpi);
			obj.put("dist", this.distance);
			obj.put("notes", this.notes);
			return obj;
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	public double getValue() {
		// The full name's hash, so it identifies the item rather than measuring it.
		return (double)getFullName().hashCode();
	}

	public ArrayList<String> getErrorMessages(FragmentActivity context) {
		ArrayList<SelveRoError> err = this.errors;
		// Returns null, not an empty list, when there are no errors. Otherwise one message per
		// entry, in list order, duplicates included.
		if (err.size() == 0) {
			return null;
		} else {
			ArrayList<String> errList = new ArrayList<>();

			for (SelveRoError error : err) {
				String msg;
				// Cases follow SelveRoError declaration order.
				switch (error.ordinal()) {
					case 0:
						msg = context.getResources().getString(R.string.msg_selvero_name);
						errList.add(msg);
						break;
					case 1:
						msg = context.getResources().getString(R.string.msg_selvero_resolution_error);
						errList.add(msg);
						break;
					case 2:
						msg = context.getResources().getString(R.string.msg_selvero_viewingdistance_error);
						errList.add(msg);
						break;
					case 3:
						msg = context.getResources().getString(R.string.msg_selvero_heightwidth_error);
						errList.add(msg);
				}
			}
			return errList;
		}
	}

	public int compareTo(Object value) {
		PrintDefinition info = (PrintDefinition)value;

		return info == this?0:StringUtils.compareStrings(this.getFullName(), info.getFullName());
	}

	/**
	 * Example: modelName "A4" with make "150dpi" gives "A4 [150dpi]"; a null or empty make gives
	 * just "A4".
	 */
	public final String getFullName() {
		String make = this.make;
		return make != null && make.length() != 0?this.modelName + " [" + this.make + "]":this.modelName;
	}

	public String toString() {
		return this.getFullName();
	}

	public String getId() {
		return this.getFullName();
	}

	public void replace(Object value) {
		// Copies every field except errors.
		PrintDefinition other = (PrintDefinition)value;
		this.uniqueId = other.uniqueId;
		this.modelName = other.modelName;
		this.sortIndex = other.sortIndex;
		this.make = other.make;
		this.width = other.width;
		this.height = other.height;
		this.dpi = other.dpi;
		this.distance = other.distance;
		this.notes = other.notes;
	}

	public CharSequence getDisplayName(Context context) {

		return getFullName();
	}

	public boolean equals(Object obj) {
		if(obj == null) {
			return false;
		} else if(this == obj) {
			return true;
		} else if(!(obj instanceof PrintDefinition)) {
			return false;
		} else {
			PrintDefinition other = (PrintDefinition)obj;
			// Items with the same model name and make are equal whatever their sizes, dpi or
			// distance.
			return other == this?true:StringUtils.compareStrings(this.getFullName(), other.getFullName()) == 0;
		}
	}

	public int hashCode() {
		String name = this.getFullName();
		// Uses hashIgnoreCase, in line with how compareStrings treats case in equals.
		return name == null ? 0 : StringUtils.hashIgnoreCase(name);
	}

	// Rethrows checked exceptions without wrapping them.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
