/*
 * Contract for building an AdPlugin for an activity and a set of image ids.
 */
package app.ads;

import android.app.Activity;

import ads.AdPlugin;

public interface PluginFactory
{
	AdPlugin getPlugin(Activity activity, String[] imageIds);
}
