/*
 * Adapts a list of tracks to a RecyclerView. A TrackRowBinder creates and fills each row, and the
 * adapter adds click and long-click listeners to it. The adapter also holds the selection state as
 * public fields. getSelectedItems reads that state to build the selection result, and
 * updateActionModeTitle reads it to start the action mode and set its title. Whenever a host is
 * present, each item-count query posts an ActionModeUpdater onto the host activity's UI thread.
 */
package app.tracks

import android.app.Activity
import android.graphics.Color
import android.util.SparseArray
import android.util.TypedValue
import android.view.ActionMode
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.drarozo.android.fw.ui.ToolbarFragmentActivity
import com.drarozo.fotoapp.R

import java.util.ArrayList

import app.track.Track
import app.actions.ClickActionListener
import app.ui2.ItemListAdapter
import app.ui2.ValueHolder
import app.viewmodel.Predicate
import logging.Logger2

/**
 * Rows are marked selected in one of two ways: when invertedSelection is false, only positions
 * stored in selectedItems count as selected; when it is true, every position counts except those
 * stored in deselectedItems.
 */
abstract class TrackListAdapter(
    activity: FragmentActivity,
    lifecycleOwner: LifecycleOwner,
    protected val actionModeHost: TrackActionMode?,
    toolbarActivity: ToolbarFragmentActivity,
    nameLayout: RecyclerView
) :
    ItemListAdapter() {
    /**
     * When true, updateActionModeTitle starts an action mode if the host has none yet.
     */
    @JvmField var selectMode: Boolean = false
    /**
     * Keyed by adapter position; in normal mode its values are what getSelectedItems wraps and
     * returns.
     */
    @JvmField val selectedItems: SparseArray<Any> = SparseArray<Any>()
    /**
     * Only the presence of a position key is checked, never the stored value.
     */
    @JvmField val deselectedItems: SparseArray<Any> = SparseArray<Any>()
    @JvmField var invertedSelection: Boolean = false
    private val rowBinder: TrackRowBinder

    init {
        // The binder receives this adapter and every host object, so it does all view creation,
        // binding and recycling work.
        rowBinder = TrackRowBinder(this, activity, lifecycleOwner, actionModeHost, toolbarActivity, nameLayout)

        run {
            // desaturated variant of the theme's primary color; the result is not used
            val typedValue = TypedValue()
            val theme = activity.theme
            theme.resolveAttribute(R.attr.colorPrimary, typedValue, true)
            val c = typedValue.data
            val hsv = FloatArray(3)
            Color.colorToHSV(c, hsv)
            hsv[1] *= 0.4f
            Color.HSVToColor(hsv)
        }
    }

    /**
     * The count comes from the superclass. If a host exists, the action mode is refreshed with it
     * each time RecyclerView asks.
     */
    override fun getItemCount(): Int {
        val count = super.getItemCount()
        if (actionModeHost != null) {
            val runnable: Runnable = ActionModeUpdater(count, actionModeHost)
            actionModeHost.activity.runOnUiThread(runnable)
        }
        return count
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder2 = holder as TrackViewHolder2
        // Example: with inverted selection and only position 3 in deselectedItems, row 3 is not
        // activated while row 4 is.
        holder2.itemView.isActivated =
            if (invertedSelection) deselectedItems.get(position) == null else selectedItems.get(position) != null
        val item: Track? = itemAt(position) as Track?
        if (Logger2.level() > 0) Logger2.debug("onBindViewHolderContent: position= " + position + ", track= " + (if (item == null) "null" else item.id), null)
        // A row with no item has its content cleared and both listeners removed, so a reused view
        // cannot act on a previous track.
        if (item == null) {
            holder2.contentView.clear()
            holder2.itemView.setOnClickListener(null)
            holder2.itemView.setOnLongClickListener(null)
            return
        }

        // Content is bound before the listeners are attached, using the same item and position.
        rowBinder.apply(holder2.contentView, item, position)

        holder2.itemView.setOnClickListener(ClickActionListener(this, holder2, item, 5))

        holder2.itemView.setOnLongClickListener(TrackItemLongClickListener(this, holder2, item))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = rowBinder.createView(parent)
        return TrackViewHolder2(view)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        val holder2 = holder as TrackViewHolder2
        rowBinder.onViewRecycled(holder2.contentView)
    }

    /**
     * Both modes and both sets are reset, so neither set carries over into the next selection.
     */
    fun clearSelection() {
        selectMode = false
        selectedItems.clear()
        deselectedItems.clear()
        invertedSelection = false
        notifyDataSetChanged()
    }

    fun getSelectedItems(): ArrayList<ValueHolder> {
        // Capacity is the expected count: for example, 10 items with 2 deselected gives 8.
        val totalItems: Int = getItemCount()
        var ret = ArrayList<ValueHolder>(
            if (invertedSelection) totalItems - deselectedItems.size() else selectedItems.size()
        )
        if (invertedSelection) {
            // Inverted mode walks every position, skipping deselected and null items, so the list
            // can end up shorter than its capacity.
            for (i in 0..<getItemCount()) {
                if (deselectedItems.get(i) == null) {
                    var item: Predicate? = itemAt(i) as Predicate?
                    if (item != null) {
                        ret.add(ValueHolder(item))
                    }
                }
            }
        } else {
            // Normal mode returns the stored values in ascending position order, because
            // SparseArray keeps its keys sorted.
            for (i in 0 until selectedItems.size()) {
                val key: Int = selectedItems.keyAt(i)
                val obj: Any = selectedItems.valueAt(i)
                ret.add(ValueHolder(obj))
            }
        }
        return ret
    }

    fun updateActionModeTitle() {
        val selected = selectMode
        val totalItems: Int = getItemCount()
        // Uses the same count as getSelectedItems, so the title matches the number that method's
        // result is sized for.
        val checkedItemCount = if (invertedSelection) totalItems - deselectedItems.size() else selectedItems.size()
        if (actionModeHost != null) {
            val ctx: Activity = actionModeHost.activity
            // The action mode is started only once and kept on the host, so later calls only
            // update its title.
            if (selected && actionModeHost.actionMode == null) actionModeHost.actionMode = ctx.startActionMode(TracksActionModeCallback(actionModeHost))

            val workActionMode: ActionMode? = actionModeHost.actionMode
            // The plural form is chosen by the count, so 1 and 3 selected items can use different
            // wording.
            if (workActionMode != null) workActionMode.setTitle(
                ctx.resources.getQuantityString(
                    R.plurals.msg_items_selected,
                    checkedItemCount,
                    checkedItemCount
                )
            )
        }
    }
}
