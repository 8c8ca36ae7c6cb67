/*
 * Shows a multi-choice list dialog over a fixed list of items and hands the checked subset to a
 * ListCallback. The second constructor copies a Set into a list in the set's iteration order, so
 * positions follow that order. showSelectDialog fills a checkable ListView with each item's
 * toString and adds "all" and "none" buttons. The positive button filters the items by checked
 * position.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.MaterialDialog as AlertDialogBuilder
import com.drarozo.fotoapp.R

class ChoiceListDialog {

    /**
     * Holds the list from the latest showSelectDialog call, and the button handlers read it.
     * Another call replaces it, so earlier dialogs would then act on the new list.
     */
    @JvmField var listView: ListView? = null
    private val context: Context
    @JvmField val items: List<Any?>

    constructor(context: Activity, items: List<Any?>) {
        this.context = context
        this.items = items
    }

    constructor(context: Context, items: Set<Any?>) {
        this.context = context
        this.items = ArrayList(items)
    }

    fun showSelectDialog(title: Int, buttonLabel: Int, action: ListCallback) {
        val strings = Array<CharSequence>(items.size) { index -> items[index].toString() }

        val context = this.context
        AlertDialogBuilder(context).run {
            this.title(res = title)

            val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = layoutInflater.inflate(R.layout.dialog_export_list, null)
            listView = view.findViewById<View>(R.id.listView_list) as ListView

            (view.findViewById<View>(R.id.button_all) as Button).setOnClickListener {
                val list = listView!!
                // Visits every row the list reports. The "none" handler below is the same loop
                // with false.
                for (position in 0 until list.count) {
                    list.setItemChecked(position, true)
                }
            }

            (view.findViewById<View>(R.id.button_none) as Button).setOnClickListener {
                val list = listView!!
                for (position in 0 until list.count) {
                    list.setItemChecked(position, false)
                }
            }

            listView!!.apply {
                val adapter = ArrayAdapter<CharSequence>(
                    context, android.R.layout.simple_list_item_multiple_choice,
                    strings)
                setAdapter(adapter)
                choiceMode = ListView.CHOICE_MODE_MULTIPLE

            }
            customView(view = view)

            positiveButton(res = buttonLabel) {
                val checked = listView!!.checkedItemPositions
                // Keeps the items whose index is checked. For three items with rows 0 and 2
                // checked, the callback receives items 0 and 2 in their original order. An empty
                // selection still calls the callback, with an empty list.
                action.onItemsReady(ArrayList(items.filterIndexed { index, _ -> checked.get(index) }))
            }

            cancelable(true)
            // Cancelling closes the dialog without calling action.
            negativeButton(res = android.R.string.cancel) { }
            icon(res = android.R.drawable.ic_dialog_alert)

            show()
        }
    }
}
