package app.ads;

import android.app.Activity;

import app.ads.ui.AdsPlugin;

/**
 * Creates an ads plugin for one activity and its image ids.
 */
public interface PluginFactory
{
	AdsPlugin getPlugin(Activity activity, String[] imageIds);
}
