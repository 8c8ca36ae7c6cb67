/*
 * Lists four log source kinds, from NONE to DB.
 */
package app.shutter;

public enum LogSource
{
	NONE,
	LOGGER,
	FILE,
	DB
}
