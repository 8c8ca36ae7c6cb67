/*
 * Exposes one shared TimelapseScenarioStorage, created when the class loads, adding no behaviour
 * of its own.
 */
package app.timelapse;

public final class DefaultScenarioProvider extends TimelapseScenarioStorage
// .........................................................................
{
	public static final DefaultScenarioProvider instance = new DefaultScenarioProvider();
	
} // class DefaultScenarioProvider
