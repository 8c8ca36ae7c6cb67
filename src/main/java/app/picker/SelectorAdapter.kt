package app.picker

import android.graphics.Typeface
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import com.drarozo.fotoapp.R

/**
 * Row adapter for a selector list. A row is disabled when its text appears in disabledItems. The
 * activated row is kept in state.a["activated_index"], not in the adapter.
 */
class SelectorAdapter(
    val state: k4.d_2,
    items: ArrayList<ListItem>,
    disabledItems: ArrayList<String>?,
    boldIndex: Int? = null,
    boldText: String? = null,
    val onItemSelected: wm.d_2?,
) : androidx.recyclerview.widget.f_2<androidx.recyclerview.widget.l_2>(), o4.b_2 {

    private val multiSelect: Boolean = false
    private val boldIndex: Int? = boldIndex
    private val boldText: String? = boldText
    private var items: List<ListItem> = items
    private val disabledItems: List<String> = disabledItems ?: listOf()


    companion object {
        private val boldTypeface = Typeface.defaultFromStyle(Typeface.BOLD)
        private val normalTypeface = Typeface.defaultFromStyle(Typeface.NORMAL)
    }


    override fun h(holder: androidx.recyclerview.widget.l_2, position: Int) {

        val holder2 = holder as ItemViewHolder
        val state = this.state

        val item = this.items[position].text
        val disabled2 = disabledItems.contains(item)

        run {
            val view = holder2.a
            val disabled3 = disabled2

            view.isEnabled = !disabled3

            val description = holder2.descriptionView
            if (description != null) {
                description.setText(item)
            }
        }

        run {
            val view2 = holder2.a

            // Only the row whose position equals the stored index is activated. A missing or
            // non-Int value leaves every row unactivated.
            view2.isActivated = state.a["activated_index"] as? Int == position
        }


        run {
            val boldIndex = this.boldIndex
            if (boldIndex != null) {
                val description = holder2.descriptionView
                if (description != null) {
                    description.typeface = if (boldIndex == position) boldTypeface else normalTypeface
                }
            }
        }

        // This runs after the boldIndex block, so when both are set the text match decides the
        // typeface.
        run {
            if (boldText != null) {
                val description = holder2.descriptionView

                if (description != null) {
                    description.typeface = if (boldText == item) boldTypeface else normalTypeface
                }
            }
        }

        run {
            val ifNotNull = this.items[position].icon

            if (ifNotNull != null) {
                val icon = holder2.iconView
                icon?.background = ifNotNull
            }
        }
    }

    override fun b(): Int {
        return items.size
    }

    override fun j(parent: RecyclerView, viewType: Int): androidx.recyclerview.widget.l_2 {
        val inflater = LayoutInflater.from(state.N)
        val listItem = inflater.inflate(R.layout.list_selector_rowlayout, parent, false)

        return ItemViewHolder(listItem, this)
    }

    /**
     * Reports the stored activated index to onItemSelected, then removes it so it is reported
     * once. The key is cleared even when there is no listener.
     */
    override fun a() {
        val indexInt = state.a["activated_index"] as? Int

        if (indexInt != null) {
            val onItemSelected = onItemSelected


            onItemSelected?.c(state, indexInt, this.items[indexInt])

            state.a.remove("activated_index")
        }
    }

}
