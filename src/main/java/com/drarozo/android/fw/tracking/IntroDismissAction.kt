/*
 * Marks the camera intro as shown through MapFragment and dismisses the dialog. DISMISS_ACTION is
 * one shared instance, which works because the class keeps no state.
 */
package com.drarozo.android.fw.tracking

import com.afollestad.materialdialogs.MaterialDialog

internal class IntroDismissAction : Function1<MaterialDialog, Unit> {
    override fun invoke(p1: MaterialDialog) {
        markIntroShown(p1)
    }

    fun markIntroShown(dialog: MaterialDialog) {
        MapFragment.setCameraIntroShown(true)
        dialog.dismiss()
    }

    companion object {
        val DISMISS_ACTION = IntroDismissAction()
    }
}
