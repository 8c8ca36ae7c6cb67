/*
 * Backs a single-choice list in a MaterialDialog, binding rows from ListItem text and icons. The
 * chosen position is not held in the adapter: it lives in the dialog's config map under
 * "activated_index". Binding reads that key to mark the activated row, and the check, uncheck and
 * toggle methods write or remove it and then rebind. positiveButtonClicked reads the same key,
 * hands the chosen item to onItemSelected and clears the key. A selection must therefore be stored
 * before the positive button fires, or no callback runs.
 */
package app.picker

import android.graphics.Typeface
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.internal.list.DialogAdapter
import com.drarozo.fotoapp.R

class SelectorAdapter(
    @JvmField val state: MaterialDialog,
    items: List<ListItem>,
    disabledItems: ArrayList<String>?,
    boldIndex: Int? = null,
    boldText: String? = null,
    @JvmField var onItemSelected: Function3<MaterialDialog, Int, ListItem, Unit>?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), DialogAdapter<ListItem, Function3<MaterialDialog, Int, ListItem, Unit>?> {

    /**
     * Fixed at false; checkItems keeps only the first index it is given, so at most one row is
     * ever checked.
     */
    @JvmField val multiSelect: Boolean = false
    private val boldIndex: Int? = boldIndex
    private val boldText: String? = boldText
    @JvmField var items: List<ListItem> = items
    /**
     * A null list becomes empty, so the contains lookup during binding needs no null check.
     */
    private val disabledItems: List<String> = disabledItems ?: listOf()


    companion object {
        // Shared by all adapters and created once, so binding never creates typefaces.
        private val boldTypeface = Typeface.defaultFromStyle(Typeface.BOLD)
        private val normalTypeface = Typeface.defaultFromStyle(Typeface.NORMAL)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val holder2 = holder as ItemViewHolder
        val state = this.state

        val item = this.items[position].text
        // Disabled entries are matched by text, not by position, so every row whose text equals a
        // disabled entry is disabled.
        val disabled2 = disabledItems.contains(item)

        run {
            val view = holder2.itemView
            val disabled3 = disabled2

            view.isEnabled = !disabled3

            val description = holder2.descriptionView
            if (description != null) {
                description.setText(item)
            }
        }

        run {
            val view2 = holder2.itemView

            // If the key is missing or not an Int, the safe cast yields null and no row is
            // activated.
            view2.isActivated = state.config["activated_index"] as? Int == position
        }


        run {
            // Only the row at boldIndex is bold; every other row is reset to normal, so recycled
            // views lose any earlier bold.
            val boldIndex = this.boldIndex
            if (boldIndex != null) {
                val description = holder2.descriptionView
                if (description != null) {
                    description.typeface = if (boldIndex == position) boldTypeface else normalTypeface
                }
            }
        }

        run {
            // This block runs after the boldIndex block, so when both are set the text match
            // decides; for example, boldIndex 0 and boldText "B" leave a row 0 reading "A" normal.
            if (boldText != null) {
                val description = holder2.descriptionView

                if (description != null) {
                    description.typeface = if (boldText == item) boldTypeface else normalTypeface
                }
            }
        }

        run {
            val ifNotNull = this.items[position].icon

            // Only items that carry an icon touch the icon view's background.
            if (ifNotNull != null) {
                val icon = holder2.iconView
                icon?.background = ifNotNull
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Rows are inflated from the dialog's window context rather than from the parent's
        // context.
        val inflater = LayoutInflater.from(state.windowContext)
        val listItem = inflater.inflate(R.layout.list_selector_rowlayout, parent, false)

        return ItemViewHolder(listItem, this)
    }

    override fun positiveButtonClicked() {
        // Reads the selection from the shared config; with nothing stored, the callback is
        // skipped.
        val indexInt = state.config["activated_index"] as? Int

        if (indexInt != null) {
            val onItemSelected = onItemSelected


            // The callback runs before the key is removed, so the dialog state still holds the
            // selection while it runs.
            onItemSelected?.invoke(state, indexInt, this.items[indexInt])

            (state.config as MutableMap<String, Any>).remove("activated_index")
        }
    }

    override fun replaceItems(items: List<ListItem>, listener: Function3<MaterialDialog, Int, ListItem, Unit>?) {
        this.items = items
        // A null listener keeps the existing callback instead of clearing it.
        if (listener != null) this.onItemSelected = listener
        notifyDataSetChanged()
    }

    // The activated row stands for the checked one: "activated_index" in the dialog's config.
    override fun disableItems(indices: IntArray) {}

    override fun checkItems(indices: IntArray) {
        // Only indices[0] is stored, so [3, 5] selects row 3; an empty array leaves the selection
        // as it was but still rebinds.
        if (indices.isNotEmpty()) (state.config as MutableMap<String, Any>)["activated_index"] = indices[0]
        notifyDataSetChanged()
    }

    override fun uncheckItems(indices: IntArray) {
        // Because one row at most is checked, matching any one index clears the whole selection.
        if (indices.any { isItemChecked(it) }) uncheckAllItems()
    }

    override fun toggleItems(indices: IntArray) {
        // With row 2 checked, toggling [2] clears it, while toggling [4] moves the selection to
        // row 4.
        if (indices.any { isItemChecked(it) }) uncheckAllItems() else checkItems(indices)
    }

    override fun checkAllItems() {}

    override fun uncheckAllItems() {
        (state.config as MutableMap<String, Any>).remove("activated_index")
        notifyDataSetChanged()
    }

    override fun toggleAllChecked() {}

    /**
     * Compares against the stored key, so checked state always agrees with the activated row drawn
     * in onBindViewHolder.
     */
    override fun isItemChecked(index: Int): Boolean = state.config["activated_index"] as? Int == index
}
