/*
 * Base ViewModel for ad-bearing dynamic modules; it reports a localised display name as its module
 * name.
 */
package app.ads;

import android.app.Application;

import com.drarozo.fotoapp.R;

import app.dynamicmodule.DynamicModuleViewModel;

import kotlin.jvm.internal.Intrinsics;

/**
 * Base class for ViewModels
 * of dynamic module features with ads.
 */
public abstract class AdsModuleBase extends DynamicModuleViewModel
{
	public final String displayName;



	public AdsModuleBase(Application app)
	{
		super(app);
		Intrinsics.checkNotNullParameter(app, "app");
		// Resolved once in the constructor, so getModuleName keeps returning this string even if
		// the app's resources later change locale.
		String displayName = app.getResources()
				.getString(R.string.ads_dyn_module_display_name);
		Intrinsics.checkNotNullExpressionValue(displayName, "app.resources"
				+ ".getString(\u2026_dyn_module_display_name)");
		this.displayName = displayName;
	}

	@Override
	public final String getModuleName()
	{
		return displayName;
	}
}
