/*
 * Validation error kinds a scenario can carry; getErrorMessages maps ERROR_NAME to a name message.
 */
package app.timelapse;

public enum ErrorType
{
	ERROR_NAME
}
