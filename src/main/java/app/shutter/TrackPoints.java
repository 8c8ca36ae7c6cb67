/*
 * Holds a point list and an optional track start time, with value equality, hashing and text form
 * over both fields.
 */
package app.shutter;

import java.util.Date;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TrackPoints
{
	public final List points;
	public final Date trackStartTime;

	public TrackPoints(List list, Date date)
	{
		// points must be non-null because hashCode relies on it; trackStartTime may be null and
		// then hashes to 0.
		Intrinsics.checkNotNullParameter(list, "points");
		this.points = list;
		this.trackStartTime = date;
	}

	@Override
	public final boolean equals(Object obj)
	{
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof TrackPoints)) {
			return false;
		}
		TrackPoints trackPoints = (TrackPoints) obj;
		return Intrinsics.areEqual(this.points, trackPoints.points) &&
				Intrinsics.areEqual(this.trackStartTime, trackPoints.trackStartTime);
	}

	@Override
	public final int hashCode()
	{
		int hashCode = this.points.hashCode() * 31;
		Date date = this.trackStartTime;
		return hashCode + (date == null ? 0 : date.hashCode());
	}

	@Override
	public final String toString()
	{
		return "TrackPoints(points=" + this.points + ", trackStartTime=" + this.trackStartTime + ')';
	}
}
