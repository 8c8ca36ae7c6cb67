/*
 * A Kotlin zero-argument function that builds a fresh default preset scenario on each call, using
 * the current or default frame rate at that moment.
 */
package app.timelapse;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import app.fps.DefaultFpsSettings;

public final class ScenarioCreator extends Lambda implements Function0
// ............................................................................
{
	public ScenarioCreator(int ordinal)
	{
		// The value passed is the lambda's arity; the shared creator passes 0, matching Function0.
		super(ordinal);
	}

	@Override
	public Object invoke()
	// ..................
	{
		// Each call returns a new instance, so a caller can change it without affecting others.
		return new TimelapseScenario(DefaultFpsSettings.DEFAULT.currentOrDefault());
	}
	
	public static final ScenarioCreator creator = new ScenarioCreator(0);

} //  class ScenarioCreator
