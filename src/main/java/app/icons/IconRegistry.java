/*
 * Publishes one shared companion instance as a constant on an AppVersionInfo subclass.
 */
package app.icons;

import app.help3.AppVersionInfo;

public final class IconRegistry extends AppVersionInfo {



	//========================= CONSTANTS ========================================================

	public static final IconRegistryCompanion Companion = new IconRegistryCompanion();
}
