/*
 * Holds per-recording state on a ContextWrapper: a recording flag, a name, a start date, counters,
 * the last two locations and a distance.
 */
package app.tracking3;

import android.content.Context;
import android.content.ContextWrapper;
import android.location.Location;

import java.util.Date;
import java.util.HashSet;

public final class TrackRecorder2 extends ContextWrapper {

	public static final RecorderCompanion Companion = new RecorderCompanion();

	public boolean recording;
	public String trackName;
	public Date startDate;
	public final HashSet seenKeys;
	public int pointCount;
	public int waypointCount;
	public int photoCount;
	public int fixCount;
	public Location lastLocation;
	public Location previousLocation;
	public double distance;

	public TrackRecorder2(Context base) {
		super(base);
		// Only seenKeys is created here; the other fields start at Java defaults (false, null, 0).
		this.seenKeys = new HashSet();
	}

}
