/*
 * Keeps the ordered set of active timezone providers, chosen by name from allProviders. The choice
 * is persisted as a comma-separated string in the app's default shared preferences. The
 * constructor restores the saved string through setConfig, and TimezoneProviders.current later
 * takes the first active entry.
 */
package app.timezone;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import logging.Logger2;

import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

public final class TimezoneConfig extends ContextWrapper {
	private static final String CONFIG_PREFERENCE="com.drarozo.timezone.provider.config";
	public static TimezoneConfig instance;
	public static boolean configured;

	public final TimezoneProvider[] allProviders;
	public TimezoneProvider[] activeProviders;

	public static final TimezoneProviders Companion = new TimezoneProviders(); // static companion
	
	public TimezoneConfig(Context base, TimezoneProvider[] allProviders) {
		// Wrapping the application context keeps this long-lived config from holding a
		// shorter-lived context such as an activity.
		super(base.getApplicationContext());
		this.allProviders=allProviders;
		// load configured options
		SharedPreferences prefs = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), Context.MODE_PRIVATE);
		String config = prefs.getString(CONFIG_PREFERENCE,null);
		setConfig(config);
	}
	public final void setConfig(String config) {
		if (Logger2.level()>0) Logger2.debug("setConfig: "+config,null);

		// A null string, as when nothing has been stored yet, leaves activeProviders unchanged.
		if (config==null) return;
		List<TimezoneProvider> providers=new ArrayList<TimezoneProvider>();
		for (String name:config.split(",")) {
			// Empty pieces are skipped before trimming, so a whitespace-only piece is still looked
			// up as an empty name. Unknown names are logged and dropped, and a repeated name adds
			// the same provider again.
			if (name.length()==0) continue;
			String providerName=name.trim();
			TimezoneProvider provider=null;
			for (TimezoneProvider cp:allProviders) {
				if (providerName.equals(cp.getName())) {
					provider=cp;
					break;
				}
			}
			if (provider==null) {
				if (Logger2.level()>0) Logger2.info("Can't find timzone provider for name "+name,null);
				continue;
			}
			providers.add(provider);
		}
		// Example: with only a provider named A known, "A,,B" activates just A yet stores the full
		// string unchanged. If no name matches, neither activeProviders nor the stored value
		// changes.
		if (providers.size()>0) {
			activeProviders=providers.toArray(new TimezoneProvider[0]);

			if (Logger2.level()>0) Logger2.info("Timezone configuration applied: "+config,null);
			// store options
			SharedPreferences prefs = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(CONFIG_PREFERENCE,config);
			editor.apply();
		}
	}
}
