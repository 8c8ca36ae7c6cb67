package app.notes

import status.NoteStatus

/**
 * The tab of the deleted notifications.
 */
class DeletedNotificationsFragment : BaseFragment() {
    override val selection = "status = ?"
    override val selectionArgs = arrayOf(NoteStatus.DELETED.code.toString())
}
