/*
 * View holder for a Material Dialogs list row, where a click either moves the single-choice
 * selection or reports the item immediately. In single-choice dialogs that have action buttons,
 * the selection lives under "activated_index" in the dialog's config. SimpleListAdapter reads it
 * when binding rows and when the positive button is pressed.
 */
package app.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.actions.hasActionButtons

class ListItemHolder internal constructor(itemView: View, val adapter: SimpleListAdapter) :
    RecyclerView.ViewHolder(itemView),
    View.OnClickListener {

    init {
        itemView.setOnClickListener(this)
    }

    /**
     * The row layout's first child must be a TextView, or this cast throws.
     */
    val textView: TextView = (itemView as ViewGroup).getChildAt(0) as TextView

    override fun onClick(v: View) {
        val pos = adapterPosition
        adapter.let {
            if (it.singleChoice && it.dialog.hasActionButtons()) {
                val config = it.dialog.config
                val oldIndex = config["activated_index"] as? Int
                // The selection is only recorded here, and the callback runs later from
                // positiveButtonClicked. Redrawing both rows moves the activated highlight, for
                // example from row 1 to row 3.
                config["activated_index"] = pos
                if (oldIndex != null) {
                    it.notifyItemChanged(oldIndex)
                }
                it.notifyItemChanged(pos)
            } else {
                it.callback?.invoke(it.dialog, pos, it.items[pos])
                // Closes the dialog after an immediate pick only when auto-dismiss is on and there
                // are no buttons left to confirm with.
                if (it.dialog.autoDismissEnabled && !it.dialog.hasActionButtons()) {
                    it.dialog.dismiss()
                }
            }
        }
    }
}
