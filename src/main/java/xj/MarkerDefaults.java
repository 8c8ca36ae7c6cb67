/*
 * Defines a fixed static table of six reward entries, each pairing an integer with a product from
 * ProductCatalog.
 */
package xj;

import purchase.ProductCatalog;

import app.reward.RewardItem;

public abstract class MarkerDefaults
{
	/**
	 * The entries are created when the class loads, in the order written.
	 */
	public static final RewardItem[] defaults = {
		new RewardItem(3, ProductCatalog.filterStack),
			new RewardItem(3, ProductCatalog.highPrecision),
			new RewardItem(5, ProductCatalog.noAds),
			new RewardItem(8, ProductCatalog.trackingPro),
			new RewardItem(3, ProductCatalog.flashPro),
			new RewardItem(3, ProductCatalog.timelapsePro)};
}
