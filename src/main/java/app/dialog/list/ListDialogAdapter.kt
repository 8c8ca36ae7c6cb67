package app.dialog.list

import com.afollestad.materialdialogs.internal.list.DialogAdapter

/**
 * The list adapter a dialog can take through customListAdapter: the dialog calls
 * positiveButtonClicked on it when its positive button is pressed. The adapters here keep no
 * checked state of the dialog's own, so the check and replace operations leave them as they are.
 */
interface ListDialogAdapter : DialogAdapter<Any?, Any?> {
    override fun replaceItems(items: List<Any?>, listener: Any?) {}
    override fun disableItems(indices: IntArray) {}
    override fun checkItems(indices: IntArray) {}
    override fun uncheckItems(indices: IntArray) {}
    override fun toggleItems(indices: IntArray) {}
    override fun checkAllItems() {}
    override fun uncheckAllItems() {}
    override fun toggleAllChecked() {}
    override fun isItemChecked(index: Int): Boolean = false
}
