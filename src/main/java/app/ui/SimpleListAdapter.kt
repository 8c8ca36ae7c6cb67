/*
 * RecyclerView adapter for a Material Dialogs list of CharSequence items. It binds text, the
 * selector background, the body font and the activated state taken from the dialog config's
 * "activated_index". In single-choice mode, positiveButtonClicked passes the remembered index and
 * item to the callback.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog as AlertDialogBuilder
import app.dialog.list.ListDialogAdapter
import com.afollestad.materialdialogs.utils.MDUtil as ColorCompat
import com.drarozo.fotoapp.R

class SimpleListAdapter internal constructor(
    val dialog: AlertDialogBuilder,
    val items: ArrayList<*>,
    val singleChoice: Boolean,
    val callback: ((AlertDialogBuilder, Int, Any?) -> Unit)?
) : RecyclerView.Adapter<ListItemHolder>(),
    ListDialogAdapter {

    /**
     * The array is empty, so contains() is false for every row and every row is bound as enabled.
     */
    private val disabledIndices: IntArray = IntArray(0)
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ListItemHolder, p: Int) {
        val isDisabled = disabledIndices.contains(p)
        val itemView = holder.itemView
        itemView.isEnabled = !isDisabled

        // Each item must be a CharSequence, or binding throws ClassCastException.
        holder.textView.text = items[p] as CharSequence

        itemView.background = ColorCompat.resolveDrawable(
            dialog.context,
            attr = R.attr.md_item_selector
        )
        // Only the row whose index equals the stored "activated_index" is marked activated. With
        // no stored index, no row is.
        itemView.isActivated = (dialog.config["activated_index"] as? Int) == p

        dialog.bodyFont?.let {
            holder.textView.typeface = it
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListItemHolder {

        val view = LayoutInflater.from(dialog.windowContext)
            .inflate(R.layout.md_listitem, parent, false)
        val holder = ListItemHolder(view, this)
        // update text color
        ColorCompat.resolveColor(
            dialog.windowContext,
            attr = R.attr.md_color_content
        )
            .takeIf { it != 0 }?.let { holder.textView.setTextColor(it) }
        return holder
    }

    override fun positiveButtonClicked() {
        val activatedIndex = dialog.config["activated_index"] as? Int
        // If nothing was selected, the callback is not called. The key is removed afterwards, so a
        // later confirm does not resend the old selection.
        if (activatedIndex != null) {
            callback?.invoke(dialog, activatedIndex, items[activatedIndex])
            dialog.config.remove("activated_index")
        }
    }
}
