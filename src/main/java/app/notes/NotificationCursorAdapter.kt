/*
 * Binds rows of a database cursor to notification cards in a RecyclerView. Each row's title,
 * description, url, sequence number, status and topic are read by column name, and the card is
 * coloured by status. The constructor registers two observers on the first cursor, swapCursor
 * moves them to a replacement and notifies the view, and cursorValid together with cursor decides
 * whether counting and binding read data. Clicks on the card and on its mark, delete and topic
 * views are passed to NotificationClickListener with codes 0 to 3, and only when a listener was
 * supplied. Filtering goes to a NotificationFilter that is created on first request.
 */
package app.notes

import android.database.Cursor
import android.graphics.Color
import android.provider.BaseColumns
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.database.DataSetObserver
import cursorsupport.CursorDataSetObserver
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.ui.CursorSource
import com.drarozo.fotoapp.R
import androidx.core.content.ContextCompat as ColorCompat
import cursorsupport.NotificationFilter
import cursorsupport.NotifyingObserver
import notifications.NotificationItem
import status.NoteStatus

/**
 * Notification Cursor Adapter
 */
class NotificationCursorAdapter(activity: FragmentActivity, cursor: Cursor, listener:BaseFragment?) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable,
    CursorSource {
    /**
     * Created by the first obtainFilter call and reused after that.
     */
    var filterInstance: NotificationFilter? = null
    var cursor : Cursor? = null
    /**
     * Turns false once swapCursor receives null; while it is false, getItemCount returns 0 and
     * onBindViewHolder throws.
     */
    var cursorValid = false
    /**
     * Index of the _id column in the current cursor, or -1 once the cursor is cleared.
     */
    var idColumnIndex = 0
    val contentObserver : NotifyingObserver
    val dataSetObserver : DataSetObserver
    val listener: NotificationListener?
    //primary color with reduced saturation, used as the background of new items
    val dimmedPrimaryColor: Int

    init{
        this.cursor = cursor
        cursorValid = true
        // Construction fails with IllegalArgumentException if the cursor has no _id column.
        idColumnIndex = cursor.getColumnIndexOrThrow("_id")
        // swapCursor moves these same two observer instances from each old cursor to the new one.
        contentObserver = NotifyingObserver(this)
        dataSetObserver = CursorDataSetObserver(this)
        if (contentObserver != null)
            cursor.registerContentObserver(contentObserver)
        if (dataSetObserver != null)
            cursor.registerDataSetObserver(dataSetObserver)
        this.listener = listener

        //compute the dimmed primary color
        val tv = TypedValue()
        activity.theme.resolveAttribute(R.attr.colorPrimary, tv, true)
        var c = tv.data
        val fa = FloatArray(3)
        Color.colorToHSV(c, fa)
        // Saturation is cut to 40 percent while hue and value are kept; a primary colour with
        // saturation 0.8 becomes 0.32.
        fa[1] = fa[1] * 0.4f
        dimmedPrimaryColor = Color.HSVToColor(fa)
    }

    /**
     * The count is reported to the listener on every RecyclerView query, including 0 when the
     * cursor is invalid or null.
     */
    override fun getItemCount(): Int {
        var count = 0
        if (cursorValid && cursor != null) {
            count = cursor!!.count
        }
        if (listener != null) {
            listener.onItemCount(count)
        }
        return count
    }

    /**
     * The stable id comes from the _id column at that position; it is 0 when the cursor is
     * invalid, null or cannot reach the position.
     */
    override fun getItemId(position: Int): Long {
        if(cursorValid && cursor!=null) {
            if (cursor!!.moveToPosition(position)) {
                return cursor!!.getLong(idColumnIndex)
            }
        }
        return 0
    }

    override fun getFilter(): Filter {
        return obtainFilter()
    }

    /**
     * Every row inflates the same template, whatever the viewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        val itemView = inflater.inflate(R.layout.template_notification_view, parent, false)
        val viewHolder: NotificationViewHolder =
            NotificationViewHolder(itemView)

        return viewHolder
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if(cursorValid) {
            // A failed move throws instead of binding the data of whatever row the cursor was on.
            if(cursor==null || !cursor!!.moveToPosition(position)) {
                throw IllegalStateException("couldn't move cursor to position $position")
            }
            val cursor = cursor!!
            val holder = viewHolder as NotificationViewHolder
            var title: String? = null
            var desc: String? = null
            var url: String? = null
            var status: NoteStatus = NoteStatus.NEW
            var topic: String? = null
            var seqNo: Int = 0

            // Each column is read in its own try, so a missing or unreadable column leaves just
            // that field at its default (null text, seqNo 0, status NEW) while the others still
            // bind.
            try {
                val col = cursor.getColumnIndexOrThrow("title")
                title = cursor.getString(col)
            } catch (ignore: Exception) {
            }
            try {
                val col = cursor.getColumnIndexOrThrow("desc")
                desc = cursor.getString(col)
            } catch (ignore: Exception) {
            }
            try {
                val col = cursor.getColumnIndexOrThrow("url")
                url = cursor.getString(col)
            } catch (ignore: Exception) {
            }
            try {
                val col = cursor.getColumnIndexOrThrow("seq_no")
                seqNo = cursor.getInt(col)
            } catch (ignore: Exception) {
            }
            try {
                val col = cursor.getColumnIndexOrThrow("status")
                val s = cursor.getInt(col)
                // Codes 1, 2 and 99 map to read, archived and deleted; any other value keeps NEW.
                when(s){
                    1 -> status = NoteStatus.READ
                    2 -> status = NoteStatus.ARCHIVED
                    99 -> status = NoteStatus.DELETED
                }
            } catch (ignore: Exception) {
            }
            try {
                val col = cursor.getColumnIndexOrThrow("topic")
                topic = cursor.getString(col)
            } catch (ignore: Exception) {
            }

            val notification = NotificationItem(seqNo, title, desc, status, url, topic)

            //set the background color based on the status of the item
            val bkgColor = when (notification.status) {
                NoteStatus.NEW -> {
                    dimmedPrimaryColor
                }
                NoteStatus.READ -> {
                    ColorCompat.getColor(
                        holder.itemView.context,
                        R.color.lt_gray
                    )
                }
                NoteStatus.ARCHIVED -> {
                    ColorCompat.getColor(
                        holder.itemView.context,
                        R.color.lt_gray
                    )
                }
                else -> {
                    ColorCompat.getColor(
                        holder.itemView.context,
                        R.color.dk_gray
                    )
                }
            }
            if (holder.cardView != null)
                holder.cardView!!.setCardBackgroundColor(bkgColor)

            //bind the click listeners if we have a listener
            val hasListener = listener != null
            // The listener is fixed at construction, so either every row gets click handlers or
            // none does.
            if (hasListener) {
                holder.itemView.setOnClickListener(
                    NotificationClickListener(this, notification, 0)
                )
            }

            //bind the views
            if (holder.titleView != null) {
                holder.titleView!!.text = notification.title
            }
            if (holder.descriptionView != null) {
                holder.descriptionView!!.text = notification.desc
            }
            if (holder.markView != null) {
                // The mark is hidden for archived and deleted items. Its code-1 handler is still
                // set for every status except archived, which includes hidden deleted marks.
                holder.markView!!.visibility =
                    if (notification.status == NoteStatus.ARCHIVED || notification.status == NoteStatus.DELETED)
                        View.GONE
                    else
                        View.VISIBLE
                if (notification.status != NoteStatus.ARCHIVED && hasListener) {
                    holder.markView!!.setOnClickListener(
                        NotificationClickListener(this, notification, 1)
                    )
                }
            }
            // Deleted items show the undo image, so the same code-2 handler acts as both delete
            // and undo.
            if (holder.deleteButton != null) {
                //set the button image based on the status
                holder.deleteButton!!.setImageResource(
                    if (notification.status == NoteStatus.DELETED)
                        R.drawable.icon_undoButton
                    else
                        R.drawable.icon_deleteButton
                )
                if (hasListener) {
                    holder.deleteButton!!.setOnClickListener(
                        NotificationClickListener(this, notification, 2)
                    )
                }
            }
            if (holder.topicView != null) {
                // The topic view is shown, with its code-3 handler, only when the url is
                // non-empty; a null or empty url hides it.
                if (notification.url?.isNotEmpty() == true) {
                    holder.topicView!!.setVisibility(View.VISIBLE)
                    if (hasListener) {
                        holder.topicView!!.setOnClickListener(
                            NotificationClickListener(this, notification, 3)
                        )
                    }
                } else {
                    //make them invisible
                    holder.topicView!!.setVisibility(View.GONE)
                }
            }
        }else{
            // Reached after swapCursor(null) has marked the adapter invalid, as long as the view
            // still binds rows.
            throw IllegalStateException("this should only be called when the cursor is valid")
        }
    }

    /**
     * If a filter is available, this will return it.  If not,
     * it will create it.
     */
    fun obtainFilter(): Filter {
        if (filterInstance == null) {
            filterInstance = NotificationFilter(this)
        }
        return filterInstance as Filter
    }

    /**
     * Returns the previous cursor without closing it, or null when the same cursor is passed
     * again, in which case nothing changes. A new cursor gets the observers, re-reads _id and
     * causes a full refresh. Null marks the adapter invalid and reports the old rows as removed.
     */
    fun swapCursor(cursor: Cursor?): Cursor? {
        if (cursor === this.cursor) {
            return null
        }
        val oldCursor = this.cursor
        if (oldCursor != null) {
            if (contentObserver != null) {
                oldCursor.unregisterContentObserver(contentObserver)
            }
            if (dataSetObserver != null) {
                oldCursor.unregisterDataSetObserver(dataSetObserver)
            }
        }
        this.cursor = cursor
        if (cursor != null) {
            if (contentObserver != null) {
                cursor.registerContentObserver(contentObserver)
            }
            if (dataSetObserver != null) {
                cursor.registerDataSetObserver(dataSetObserver)
            }
            idColumnIndex = cursor.getColumnIndexOrThrow(BaseColumns._ID)
            cursorValid = true
            notifyDataSetChanged()
        } else {
            idColumnIndex = -1
            // The count is taken before cursorValid is cleared; a valid old cursor of 5 rows leads
            // to notifyItemRangeRemoved(0, 5), while an already invalid one reports 0.
            val count = if (cursorValid && oldCursor != null) oldCursor.count else 0
            cursorValid = false
            notifyItemRangeRemoved(0, count)
        }
        return oldCursor
    }

}
