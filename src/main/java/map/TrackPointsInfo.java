/*
 * Immutable value holding a track's original point count, start time and reduced point list, with
 * equals, hashCode and toString over all three fields.
 */
package map;

import java.util.Date;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TrackPointsInfo {
    public final int origSize;

    public final Date trackStartTime;

    public final List reducedPoints;
    public TrackPointsInfo(int origSize, Date trackStartTime, List reducedPoints) {
        this.origSize = origSize;
        this.trackStartTime = trackStartTime;
        this.reducedPoints = reducedPoints;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof TrackPointsInfo))
            return false;
        TrackPointsInfo trackPointsInfo = (TrackPointsInfo) obj;
        if (this.origSize != trackPointsInfo.origSize)
            return false;
        // areEqual treats two null start times as equal.
        if (!Intrinsics.areEqual(this.trackStartTime, trackPointsInfo.trackStartTime))
            return false;
        if (!Intrinsics.areEqual(this.reducedPoints, trackPointsInfo.reducedPoints))
            return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is (origSize * 31 + date hash) * 31 + list hash, using 0 for a null date. For
        // origSize 2, no date and list hash 5 this gives (62 + 0) * 31 + 5 = 1927. reducedPoints
        // must be non-null here.
        int origSizeHash = this.origSize * 31;
        Date date = this.trackStartTime;
        return this.reducedPoints.hashCode() + (origSizeHash + (date == null ? 0 : date.hashCode())) * 31;
    }

    @Override
    public final String toString() {
        return "TrackPointsInfo(origSize=" + this.origSize + ", trackStartTime=" + this.trackStartTime + ", reducedPoints=" + this.reducedPoints + ")";
    }
}
