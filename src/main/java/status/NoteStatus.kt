package status

/**
 * State of a stored notification; code is the value of the notification table's status column.
 */
enum class NoteStatus(val code: Int) {
    NEW(0),
    READ(1),
    ARCHIVED(2),
    DELETED(99)
}
