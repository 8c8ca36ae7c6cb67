package cursorsupport

import android.database.DataSetObserver
import app.notes.NotificationCursorAdapter

/**
 * Keeps the adapter's cursor state in step with its cursor: valid again after a change, invalid
 * once the cursor is deactivated or closed.
 */
class CursorDataSetObserver(private val adapter: NotificationCursorAdapter) : DataSetObserver() {
    override fun onChanged() {
        adapter.cursorValid = true
        adapter.notifyDataSetChanged()
    }

    override fun onInvalidated() {
        adapter.cursorValid = false
        adapter.notifyDataSetChanged()
    }
}
