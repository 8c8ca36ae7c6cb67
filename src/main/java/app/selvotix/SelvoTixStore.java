/*
 * Holds a mutable EntryDialogArgs field and a shared SelvoTixCompanion as Companion.
 */
package app.selvotix;

import app.search.ui.EntryDialogArgs;

// app.selvotix.SelvoTixStore

public final class SelvoTixStore {

	public static final SelvoTixCompanion Companion = new SelvoTixCompanion();
	public EntryDialogArgs store;

}
