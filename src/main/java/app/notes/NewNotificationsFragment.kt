package app.notes

import status.NoteStatus

/**
 * The tab of the new and read notifications.
 */
class NewNotificationsFragment : BaseFragment() {
    override val selection = "status < ?"
    override val selectionArgs = arrayOf(NoteStatus.ARCHIVED.code.toString())
}
