/*
 * Value object that pairs a track source with an optional track id; equality, hashing and text
 * form all use both fields.
 */
package app.shutter;

import kotlin.jvm.internal.Intrinsics;

public final class LogConfig
{
	public TrackSource logSource;
	public Long trackId;

	@Override
	public final boolean equals(Object obj)
	{
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof LogConfig)) {
			return false;
		}
		LogConfig logConfig = (LogConfig) obj;
		if (this.logSource != logConfig.logSource) {
			return false;
		}
		return Intrinsics.areEqual(this.trackId, logConfig.trackId);
	}

	@Override
	public final int hashCode()
	{
		// logSource must be non-null here or hashing throws; a null trackId adds 0.
		int hashCode = this.logSource.hashCode() * 31;
		Long l = this.trackId;
		return hashCode + (l == null ? 0 : l.hashCode());
	}

	@Override
	public final String toString()
	{
		return "LogConfig(logSource=" + this.logSource + ", trackId=" + this.trackId + ')';
	}
}
