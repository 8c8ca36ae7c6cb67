/*
 * Entry point that AdsFeature obtains by reflection; it turns the feature's dependencies into a
 * PluginFactory.
 */
package app.ads;

import adsfeature.AdsFeatureDependencies;

public interface PluginProvider
{
	PluginFactory get(AdsFeatureDependencies listener);
}
