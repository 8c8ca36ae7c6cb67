package app.actions

import android.content.DialogInterface
import logging.Logger2

/**
 * Dismiss listener of the screenshot preview: the drawing is kept only when it was saved, so a
 * dismissal just ends the preview.
 */
class Aperture : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        if (Logger2.level() > 0) Logger2.debug("screenshot preview dismissed", null)
    }
}
