/*
 * Abstract preferences activity base that fixes getResourceId at 0 and showsToolbar at true; both
 * are final, so subclasses cannot change either value.
 */
package com.drarozo.android.fw.nearbycomms.preferences;

import com.drarozo.android.fw.ui.ToolbarPreferencesFragmentActivity;

/**
 * The application preferences.
 *
 */
public abstract class NearbyCommsPreferencesActivity extends ToolbarPreferencesFragmentActivity {
	public final int getResourceId() {
		return 0;
	}
	
	public final boolean showsToolbar() {
		return true;
	}
	
}
