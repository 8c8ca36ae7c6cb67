package app.ads;

/**
 * Supplies a plugin factory bound to the listener passed to get.
 */
public interface PluginProvider
{
	PluginFactory get(PluginListener listener);
}
