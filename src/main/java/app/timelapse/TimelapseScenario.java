/*
 * Holds one timelapse plan (frame rate, clip length, capture length, image size, name and note)
 * and moves it through JSON, Parcel, UI lists and repository replacement. Identity for equals,
 * hashCode, compareTo and getId is the name alone. uuid and nameResId take no part in identity and
 * are written to neither JSON nor Parcel. Both readers pass a stored frame rate through
 * findClosestOrDefault and fall back to currentOrDefault when it gives null.
 */
package app.timelapse;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.FragmentActivity;

import app.camera.ErrorSource;
import app.camera.Identifiable;
import app.camera.JsonItem;
import app.camera.Replaceable;
import app.camera.ValueProvider;

import app.fps.DefaultFpsSettings;
import app.fps.Fps;

import app.nearby.service.ParcelCreator;

import app.textsearch.StringUtils;

import app.ui.DisplayableItem;

import com.drarozo.fotoapp.R;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class TimelapseScenario implements DisplayableItem, ValueProvider, Identifiable, JsonItem, Comparable, ErrorSource, Parcelable, Replaceable
// ......................................................................................................
{
	public static final Parcelable.Creator<TimelapseScenario> CREATOR = new ParcelCreator(5);
	
	/**
	 * A new random id for each instance. replace copies it, but a scenario rebuilt from a Parcel
	 * or from JSON gets a fresh one.
	 */
	public UUID uuid = UUID.randomUUID();

	/**
	 * Empty rather than null by default; the Parcel constructor keeps that rule.
	 */
	public String name = "";

	public Integer nameResId;
	
	/**
	 * Field initializers run before every constructor body, so a constructor that sets no frame
	 * rate keeps this default.
	 */
	public Fps frameRateOption = DefaultFpsSettings.DEFAULT.currentOrDefault();
	public double clipDurationSec = 10;
	public double captureDurationSec = 60;
	public double imageSizeMb = 1;
	public String note;

	/**
	 * Leaves every field at its initializer; the int is not read.
	 */
	public TimelapseScenario(int dummy)
	{
	}

	public TimelapseScenario(String _name, Fps fps, double _clipDuration, double _captureDuration, double _imageSizeMb, String _note)
	{
		super();
		
		this.name = _name;
		
		// A null fps keeps the initializer's default frame rate.
		if (fps != null)
		frameRateOption = fps;
		
		clipDurationSec = _clipDuration;
		captureDurationSec = _captureDuration;
		imageSizeMb = _imageSizeMb;
		note = _note;
	}
	
	/**
	 * This preset names itself through nameResId; its store puts that string into name, which is
	 * what getId and equals see.
	 */
	public TimelapseScenario(Fps fps)
	{
		nameResId = R.string.timelapse_scenario_short_clip;
		frameRateOption = fps;
		clipDurationSec = 60;
		captureDurationSec = 600;
		imageSizeMb = 10;
		note = "";
	}
	
	public TimelapseScenario(Parcel in)
	{
		String readName = in.readString();
		// A null string from the parcel becomes empty, so name stays non-null.
		this.name = readName != null ? readName : "";
		this.note = in.readString();
		
		// Values are read in exactly the order writeToParcel writes them: name, note, frame rate,
		// clip, capture, image size.
		Fps fps = (Fps) DefaultFpsSettings.DEFAULT.findClosestOrDefault(in.readDouble());
		if (fps == null) fps = DefaultFpsSettings.DEFAULT.currentOrDefault();
		this.frameRateOption = fps;
		this.clipDurationSec = in.readDouble();
		this.captureDurationSec = in.readDouble();
		this.imageSizeMb = in.readDouble();
	}
	
	@Override
	public String getId()
	{
		return this.name;
	}
	
	@Override
	public CharSequence getDisplayName(Context c)
	{
		return this.name;
	}

	@Override
	public String toString()
	{
		return this.name;
	}

	@Override
	public double getValue()
	{
		return clipDurationSec;
	}

	/**
	 * Not copied by replace and not written to JSON or the parcel.
	 */
	public final ArrayList<ErrorType> errors = new ArrayList<>();

	@Override
	public void replace(Object item)
	{
		// Copies every field except errors, including uuid and nameResId, so this object takes on
		// the other item's identity. Any other type throws ClassCastException.
		TimelapseScenario scen = (TimelapseScenario) item;
		this.uuid = scen.uuid;
		this.name = scen.name;
		this.nameResId = scen.nameResId;
		this.frameRateOption = scen.frameRateOption;
		this.clipDurationSec = scen.clipDurationSec;
		this.captureDurationSec = scen.captureDurationSec;
		this.note = scen.note;
		this.imageSizeMb = scen.imageSizeMb;
	}

	@Override
	public int compareTo(Object o)
	{
		TimelapseScenario other = (TimelapseScenario) o;

		if (other == this) return 0;
		
		// Other instances compare by name only, so two scenarios with the same name sort as equal
		// whatever their durations.
		return StringUtils.compare(this.name, other.name);
	}
	
	@Override
	public boolean equals(Object other)
	{
		if (other == null) return false;
		if (this == other) return true;
		if (!(other instanceof TimelapseScenario)) return false;
		
		return (other == this) || (StringUtils.compare(this.name, ((TimelapseScenario) other).name) == 0);
	}

	@Override
	public int hashCode()
	{
		// A null name hashes to 0; otherwise the hash ignores case.
		return this.name == null ? 0 : StringUtils.hashIgnoreCase(this.name);
	}
	
	@Override
	public ArrayList<String> getErrorMessages(FragmentActivity activity)
	{
		// Returns null rather than an empty list when there are no errors, so callers must check
		// for null.
		if (errors.size() == 0) return null;
		
		ArrayList<String> msg = new ArrayList<String>();
		
		for (ErrorType et : errors)
		{
			switch (et)
			{
				case ERROR_NAME:
					msg.add(activity.getResources().getString(R.string.msg_timelapse_scenario_name));
					break;
				
				default:
					break;
			}
		}
		
		return msg;
	}
	
	@Override
	public JSONObject toJson()
	{
		try
		{
			JSONObject obj = new JSONObject();
			
			obj.put("name", this.name);
			// note is left out when null and the frame rate when NaN, so fromJson then keeps its
			// own values for those keys.
			if (this.note != null)
			obj.put("note", this.note);
			if (!Double.isNaN(this.frameRateOption.fps))
			obj.put("frameRate", this.frameRateOption.fps);
			obj.put("clipDurationSec", this.clipDurationSec);
			obj.put("captureDurationSec", this.captureDurationSec);
			obj.put("imageSizeMb", this.imageSizeMb);
			
			return obj;
		}
		catch (JSONException e)
		{
			// The JSONException leaves unchecked and unwrapped, so toJson needs no throws clause.
			throw sneakyThrow(e);
		}
	}
	
	@Override
	public void fromJson(JSONObject obj)
	{
		// Each key is read in its own try, so a missing or unreadable key keeps the current value
		// and the remaining keys are still read.
		try
		{
			this.name = obj.getString("name");
		}
		catch (Exception e)
		{
		}

		try
		{
			this.note = obj.getString("note");
		}
		catch (Exception e)
		{
		}

		try
		{
			double frameRate = obj.getDouble("frameRate");
			Fps fps = (Fps) DefaultFpsSettings.DEFAULT.findClosestOrDefault(frameRate);
			frameRateOption = fps != null ? fps : DefaultFpsSettings.DEFAULT.currentOrDefault();
		}
		catch (Exception e)
		{
		}
		
		try
		{
			this.clipDurationSec = obj.getDouble("clipDurationSec");
		}
		catch (Exception e)
		{
		}

		try
		{
			this.captureDurationSec = obj.getDouble("captureDurationSec");
		}
		catch (Exception e)
		{
		}

		try
		{
			this.imageSizeMb = obj.getDouble("imageSizeMb");
		}
		catch (Exception e)
		{
		}
	}
	
	@Override
	public int describeContents()
	{
		// 0 signals that the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// The field order must match the Parcel constructor exactly, or every later value is read
		// into the wrong field.
		dest.writeString(this.name);
		dest.writeString(this.note);
		dest.writeDouble(this.frameRateOption.fps);
		dest.writeDouble(this.clipDurationSec);
		dest.writeDouble(this.captureDurationSec);
		dest.writeDouble(this.imageSizeMb);
	}

	public TimelapseScenario()
	{
	}
	
	// rethrows a checked exception without wrapping it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		// The cast to T is unchecked and erased, so the original throwable propagates as is. The
		// declared RuntimeException return type lets callers write throw sneakyThrow(e).
		throw (T) thrown;
	}
	
} // class TimelapseScenario
