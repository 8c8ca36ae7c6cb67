/*
 * Exposes one shared companion constant on an InfoDialogController subclass that adds no other
 * members.
 */
package app.icons;

import app.help3.InfoDialogController;

public final class IconCatalog extends InfoDialogController {



	//========================== CONSTANTS =======================================================

	public static final IconCatalogCompanion Companion = new IconCatalogCompanion();
}
