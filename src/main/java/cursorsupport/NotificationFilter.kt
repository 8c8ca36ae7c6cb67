package cursorsupport

import android.database.Cursor
import android.database.MatrixCursor
import android.widget.Filter
import app.notes.NotificationCursorAdapter

/**
 * Filters the adapter's notifications to those whose title or description contains the text,
 * ignoring case; an empty text keeps them all.
 */
class NotificationFilter(private val adapter: NotificationCursorAdapter) : Filter() {
    private var source: Cursor? = null

    override fun performFiltering(constraint: CharSequence?): FilterResults {
        val results = FilterResults()
        val cursor = source ?: adapter.cursor ?: return results
        source = cursor
        val text = constraint?.toString()?.trim()?.lowercase() ?: ""
        val filtered = MatrixCursor(cursor.columnNames)
        if (cursor.moveToFirst()) {
            do {
                val title = cursor.getString(cursor.getColumnIndexOrThrow("title")) ?: ""
                val desc = cursor.getString(cursor.getColumnIndexOrThrow("desc")) ?: ""
                if (text.isEmpty() || title.lowercase().contains(text) || desc.lowercase().contains(text)) {
                    filtered.addRow(Array<Any?>(cursor.columnCount) { col ->
                        when (cursor.getType(col)) {
                            Cursor.FIELD_TYPE_INTEGER -> cursor.getLong(col)
                            Cursor.FIELD_TYPE_NULL -> null
                            else -> cursor.getString(col)
                        }
                    })
                }
            } while (cursor.moveToNext())
        }
        results.values = filtered
        results.count = filtered.count
        return results
    }

    override fun publishResults(constraint: CharSequence?, results: FilterResults) {
        val cursor = results.values as? Cursor ?: return
        adapter.swapCursor(cursor)
    }
}
