/*
 * Dialog button callback that switches camera photo capture off for the held dialog's context, and
 * still records under the given key that the intro was shown before dismissing the dialog.
 */
package com.drarozo.android.fw.tracking

import android.content.SharedPreferences
import com.afollestad.materialdialogs.MaterialDialog
import unnamed.FileLocator
import unnamed.HtmlConverter

class IntroCameraDeclineListener(
    private val dialog: MaterialDialog,
    private val htmlConverter: HtmlConverter,
    private val prefs: SharedPreferences,
    private val prefsKeyGotItShown: String) : Function1<MaterialDialog, Unit> {
    override fun invoke(p1: MaterialDialog) {
        declineCameraCapture(p1)
    }

    fun declineCameraCapture(dialog: MaterialDialog) {
        FileLocator.setCameraPhotoCapture(this.dialog.context, false)
        // The flag is set to true on decline as well, so declining also counts as having seen the
        // intro.
        prefs.edit().putBoolean(prefsKeyGotItShown, true).apply()
        dialog.dismiss()
    }
}
