/*
 * Implemented by a host activity to name the activity class that the scenario "use" button starts.
 */
package app.timelapse;

public interface ClassProvider
{
	Class getTargetClass();
}
