package app.notes

import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drarozo.fotoapp.R
import database.DatabaseHelperProvider
import notifications.NotificationItem
import status.NoteStatus
import java.util.Observable
import java.util.Observer

/**
 * One tab of the notifications screen: the stored notifications that the subclass's selection
 * picks, newest first. Opening marks a new one read, the mark archives, the delete button deletes
 * or, on a deleted one, restores it. The list follows the notification store.
 */
abstract class BaseFragment : Fragment(), NotificationListener, Observer {
    /** Where clause on the notification table, with ? for each of selectionArgs. */
    abstract val selection: String
    abstract val selectionArgs: Array<String>

    private var adapter: NotificationCursorAdapter? = null
    private var emptyView: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_notifications, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        emptyView = view.findViewById(R.id.notifications_empty)
        val list = view.findViewById<RecyclerView>(R.id.notifications_list)!!
        list.layoutManager = LinearLayoutManager(requireContext())
        adapter = NotificationCursorAdapter(requireActivity(), query(), this)
        list.adapter = adapter
    }

    override fun onStart() {
        super.onStart()
        NotificationStore.instance?.addObserver(this)
        refresh()
    }

    override fun onStop() {
        NotificationStore.instance?.deleteObserver(this)
        super.onStop()
    }

    override fun onDestroyView() {
        adapter?.swapCursor(null)?.close()
        adapter = null
        emptyView = null
        super.onDestroyView()
    }

    /** A notification was stored or its status changed: show the list anew. */
    override fun update(o: Observable?, arg: Any?) {
        activity?.runOnUiThread { refresh() }
    }

    private fun query(): Cursor =
        DatabaseHelperProvider.obtain(requireContext()).readableDatabase.query(
            "notification", null, selection, selectionArgs, null, null, "seq_no DESC"
        )

    fun refresh() {
        val adapter = adapter ?: return
        adapter.swapCursor(query())?.close()
    }

    override fun onItemCount(count: Int) {
        emptyView?.visibility = if (count == 0) View.VISIBLE else View.GONE
    }

    override fun onNotificationAction(notification: NotificationItem, action: Int) {
        when (action) {
            0 -> if (notification.status == NoteStatus.NEW) setStatus(notification, NoteStatus.READ)
            1 -> setStatus(notification, NoteStatus.ARCHIVED)
            2 -> setStatus(
                notification,
                if (notification.status == NoteStatus.DELETED) NoteStatus.READ else NoteStatus.DELETED
            )
            3 -> notification.url?.let { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
        }
    }

    private fun setStatus(notification: NotificationItem, status: NoteStatus) {
        val values = ContentValues()
        values.put("status", status.code)
        val helper = DatabaseHelperProvider.obtain(requireContext())
        synchronized(helper) {
            helper.writableDatabase.update("notification", values, "seq_no = ?", arrayOf(notification.seqNo.toString()))
        }
        // The other tabs and the unread marks follow the store's observers.
        NotificationStore.instance?.publish(notification) ?: refresh()
    }
}
