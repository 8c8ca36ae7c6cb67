package notifications

import status.NoteStatus

/**
 * One notification as stored in the notification table: its sequence number, texts, status, the
 * page it links to and its topic.
 */
data class NotificationItem(
    val seqNo: Int,
    val title: String?,
    val desc: String?,
    val status: NoteStatus,
    val url: String?,
    val topic: String?
) {
    /** A new notification as a push message delivers it. */
    constructor(seqNo: Int, title: String?, desc: String?, url: String?) : this(seqNo, title, desc, NoteStatus.NEW, url, null)
}
