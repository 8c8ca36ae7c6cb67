package app.notes

import status.NoteStatus

/**
 * The tab of the archived notifications.
 */
class ArchivedNotificationsFragment : BaseFragment() {
    override val selection = "status = ?"
    override val selectionArgs = arrayOf(NoteStatus.ARCHIVED.code.toString())
}
