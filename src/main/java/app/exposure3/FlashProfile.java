/*
 * Describes a flash setting by display name, guide number and optional focal length, built either
 * directly or from JSON. Ordering, equality and hashing depend on the guide number alone, so two
 * differently named profiles with the same gn are equal. Error kinds held in errors are turned
 * into localized messages for display.
 */
package app.exposure3;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.camera.ErrorSource;
import app.ui.DisplayableItem;

import com.drarozo.fotoapp.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class FlashProfile implements Cloneable, Comparable, DisplayableItem, ErrorSource {
	public String name;
	public Double gn;
	public Integer  focalLength;
	public final ArrayList <ErrorKind> errors = new ArrayList <ErrorKind>();

	public FlashProfile()
	{
	}
	
	public FlashProfile(String name, Double gn, Integer focalLength) {
		super();
		this.name = name;
		this.gn = gn;
		this.focalLength = focalLength;
	}

	/**
	 * name and gn are required and throw JSONException when absent; any failure while reading
	 * focalLength leaves it null.
	 */
	public FlashProfile(JSONObject gnProfileObj) throws JSONException
	{
		name = gnProfileObj.getString("name");
		gn = gnProfileObj.getDouble("gn");
		try
		{
			focalLength=gnProfileObj.getInt("focalLength");
		}
		catch(Exception ex)
		{
			focalLength = null;
		}
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	/**
	 * Both profiles need a non-null gn, since each is unboxed; the identity shortcut returns 0
	 * without reading gn.
	 */
	public int compareGn(FlashProfile gnProfile)
	{
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(gnProfile, "gnProfile");
		return gnProfile == this ? 0 : Double.compare(this.gn.doubleValue(), gnProfile.gn.doubleValue());
	}
	@Override
	public int compareTo(Object another) {
		return compareGn((FlashProfile)another);
	}
	
	@Override
	public boolean equals(Object that) {
		if (that == null) {
			return false;
		}
		
		if (this == that) {
			return true;
		}
		
		if (!(that instanceof FlashProfile)) {
			return false;
		}
		
		FlashProfile other = (FlashProfile)that;
		// A null gn on either side counts as equal only when both are null; otherwise the numeric
		// comparison decides, which agrees with hashCode using gn alone.
		return this.gn == null || other.gn == null ? this.gn == other.gn : compareGn(other) == 0;
	}

	@Override
	public int hashCode() {
		
		return this.gn != null ? this.gn.hashCode() : 0;
	}
	
	@Override
	public CharSequence getDisplayName(Context context) {
		return this.name != null ? this.name : "";
	}
	@Override
	public String toString()
	{
		return this.name != null ? this.name : "";
	}
	@Override
	public ArrayList<String> getErrorMessages(FragmentActivity activity) {
		final ArrayList<String> messages = new ArrayList<String>();
		for (ErrorKind kind : errors) {
			// Ordinal 0 maps to the name message and 1 to the guide number message; any other kind
			// adds nothing.
			switch (kind.ordinal()) {
			case 0:
				messages.add(activity.getResources().getString(R.string.msg_error_gnprofile_name));
				break;
			case 1:
				messages.add(activity.getResources().getString(R.string.msg_error_gnprofile_gn));
				break;
			}
		}
		// An empty result is returned as null, so callers must treat null as having no errors.
		return messages.size() == 0 ? null : messages;
	}

	/**
	 * Holds a single Placeholder instance.
	 */
	public static final Placeholder Companion = new Placeholder();
}
