/*
 * A function object that takes a MaterialDialog and leaves it untouched.
 */
package com.drarozo.android.fw.tracking

import com.afollestad.materialdialogs.MaterialDialog

object ShowStopLoggingDialogAction : (MaterialDialog) -> Unit {
    override fun invoke(dialog: MaterialDialog) {
    }
}
