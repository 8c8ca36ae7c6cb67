/*
 * Creates the ads module's plugin factory on demand. createModuleInstance looks up the Kotlin
 * object AdsFeatureImpl.Provider by reflection and passes it a LightListener built around this
 * feature as its dependencies. If the provider class is missing, reported either as
 * ClassNotFoundException or as NoClassDefFoundError, the failure is logged and null is returned.
 * Any other exception propagates.
 */
package app.ads;

import android.app.Application;

import com.drarozo.android.fw.ad.impl.AdsFeatureImpl;

import app.ads.ui.AdSettings;

import app.lightsensor.LightListener;

import logging.Logger2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

/**
 * A dynamic module feature for displaying ads.
 */
public final class AdsFeature extends AdsModuleBase
{
	public static final AdsFeatureCompanion Companion = new AdsFeatureCompanion();

	public AdSettings plugin;

	public AdsFeature(Application app)
	{
		super(app);
		Intrinsics.checkNotNullParameter(app, "app");
	}

	/**
	 * Resolves the plugin factory of the ads module; null when its provider class is missing.
	 */
	@Override
	public final Object createModuleInstance()
	{
		int level = Logger2.level();
		if (level > 0)
			Logger2.debug("initialiseFeature", null);
		PluginFactory factory = null;
		// Built before the lookup, so it exists even when no provider is found; it is the
		// AdsFeatureDependencies handed to the provider.
		LightListener listener = new LightListener(this, 1);
		PluginProvider provider;
		try
		{
			provider = (PluginProvider) Reflection.getOrCreateKotlinClass(AdsFeatureImpl.Provider.class)
					.getObjectInstance();
		}
		catch (Exception e)
		{
			// only a missing provider class is tolerated
			if (!(e instanceof ClassNotFoundException))
				throw e;
			if (Logger2.level() > 0)
				Logger2.error("initialiseFeature: Class com.drarozo.android.fw.ad.impl.AdsFeatureImpl$Provider not found",
						e);
			provider = null;
		}
		catch (NoClassDefFoundError e)
		{
			if (Logger2.level() > 0)
				Logger2.error("initialiseFeature: Class com.drarozo.android.fw.ad.impl.AdsFeatureImpl$Provider not found: " + e,
						null);
			provider = null;
		}

		// getObjectInstance gives null when the class is not a Kotlin object, so that case also
		// returns null, because factory is never assigned.
		return provider != null ? provider.get(listener) : factory;
	}
}
