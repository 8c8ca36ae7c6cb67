/*
 * Supplies one of three Smaato identifiers as a zero-argument Kotlin function that can be wrapped
 * in a lazy value. Index 0 gives the banner id, 1 the interstitial id, and any other index the
 * publisher id.
 */
package app.ads2;

import app.ads.ui.AdSettings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AdUnitIdSupplier extends Lambda<String> implements Function0<String> {
	
	public final int index;
	public final AdSettings settings;
	
	public AdUnitIdSupplier(AdSettings settings, int index) {
		super(0);
		this.index = index;
		this.settings = settings;
	}

	// ad space and publisher ids at Smaato
	public String adUnitId() {
		switch(index) {
		case 0:
			return "YOUR_SMAATO_BANNER_ADSPACE_ID";
		case 1:
			return "YOUR_SMAATO_INTERSTITIAL_ADSPACE_ID";
		default:
			return "YOUR_SMAATO_PUBLISHER_ID";
		}
	}

	@Override
	public String invoke() {
		return adUnitId();
	}
}
