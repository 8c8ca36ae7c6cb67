/*
 * Three track source kinds, NONE, CURRENT and DB; LogConfig stores one as its logSource.
 */
package app.shutter;

public enum TrackSource
{
	NONE,
	CURRENT,
	DB
}
