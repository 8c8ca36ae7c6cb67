package cursorsupport

import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView

/**
 * Redraws the adapter when the content under its cursor changes.
 */
class NotifyingObserver(private val adapter: RecyclerView.Adapter<*>) : ContentObserver(Handler(Looper.getMainLooper())) {
    override fun deliverSelfNotifications(): Boolean = true

    override fun onChange(selfChange: Boolean) {
        adapter.notifyDataSetChanged()
    }
}
