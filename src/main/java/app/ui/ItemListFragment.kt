/*
 * Draggable list fragment over an ItemStore model, with analytics. onAttach requires the host
 * activity to be a StringCallback, and a row click passes that item's id to it. The fragment
 * observes the model: each change refreshes the adapter and re-evaluates whether more than one
 * item exists, which the drag controller reads. Moves and removals change the model, persist or
 * report the result, and send a Configuration event to the tracker.
 */
package app.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import app.camera.ItemCollection
import app.camera.ItemStore
import app.core3.AnalyticsManager
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.drarozo.fotoapp.R
import java.util.Observable
import java.util.Observer

abstract class ItemListFragment<I> : DragSortFragment(), Observer, ValueSource {
    // callbacks
    private var callbacks: StringCallback = NO_CALLBACKS
    private var activatedPosition = ListView.INVALID_POSITION
    /**
     * Created in setupAdapter. It backs the list directly with the store's live items list, so
     * changes to the model show up after notifyDataSetChanged.
     */
    private lateinit var adapter: ArrayAdapter<*>

    abstract fun getModel(): ItemCollection
    abstract fun getLabelRes(): Int

    private lateinit var tracker: Tracker

    final override fun onAttach(context: Context) {
        super.onAttach(context)

        // Activities containing this fragment must implement its callbacks.
        val activity = getActivity()
        activity?.let {
            if (it !is StringCallback) {
                throw IllegalStateException("Activity must implement fragment's callbacks.")
            }

            callbacks = it
        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        tracker = AnalyticsManager.getTracker()
        // Set before onCreateView runs, so the DragController is built with the current "more than
        // one item" state.
        multipleItems = (getModel() as ItemStore).items.size > 1
        getModel().addObserver(this)
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        getModel().deleteObserver(this)
    }

    final override fun onDetach() {
        super.onDetach()
        // After detaching, clicks go to the shared placeholder instead of the detached activity.
        callbacks = NO_CALLBACKS
    }

    final override fun onResume() {
        super.onResume()
        floatViewManager?.let { it.multipleItems = (getModel() as ItemStore).items.size > 1 }
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (activatedPosition != ListView.INVALID_POSITION) {
            // Serialize and persist the activated item position.
            outState.putInt(CURRENT_POSITION, activatedPosition)
        }
    }

    final override fun onViewCreated(`in`: View, savedInstanceState: Bundle?) {
        super.onViewCreated(`in`, savedInstanceState)

        if (savedInstanceState != null && savedInstanceState.containsKey(CURRENT_POSITION)) {
            val pos = savedInstanceState.getInt(CURRENT_POSITION)
            // A saved invalid position unchecks whatever row is currently activated. Any other
            // value checks the saved row.
            if (pos == ListView.INVALID_POSITION) {
                listView.setItemChecked(activatedPosition, false)
            } else {
                listView.setItemChecked(pos, true)
            }

            activatedPosition = pos
        }
        getModel().addObserver(this)
    }

    final override fun update(o: Observable, arg: Any) {
        adapter.notifyDataSetChanged()
        floatViewManager?.let { it.multipleItems = (getModel() as ItemStore).items.size > 1 }
    }

    /*
     * Callbacks for the DragSortListView
     */

    final override fun moveItem(oldPosition: Int, newPosition: Int) {
        // Reorders the live list in place. With [A, B, C], moving 0 to 2 removes A to give [B, C],
        // then inserts it at 2 to give [B, C, A]. The model is then persisted.
        val model = getModel() as ItemStore
        val item = model.getItemAt(oldPosition)
        val items = model.items

        items.remove(item)
        items.add(newPosition, item)

        model.persist()

        // log event
        tracker.send(HitBuilders.EventBuilder()
            .setCategory(getString(R.string.event_cat_Configuration))
            .setAction(getString(R.string.event_action_Drag))
            .setLabel(getString(getLabelRes()))
            .build())
    }

    final override fun removeItem(which: Int): Boolean {
        // The model decides whether removal is allowed. When it refuses, a different message is
        // shown and false is returned.
        val removed = getModel().removeObject(getModel().getItem(which))
        if (removed) {
            UiUtils.showToast(activity, R.string.msg_moved_to_archive)

            // log event
            tracker.send(HitBuilders.EventBuilder()
                .setCategory(getString(R.string.event_cat_Configuration))
                .setAction(getString(R.string.event_action_Delete))
                .setLabel(getString(getLabelRes()))
                .build())
        } else {
            UiUtils.showToast(activity, R.string.msg_cant_remove_last_item)
        }

        // Refreshed after every removal attempt, whether or not the model removed the item.
        floatViewManager?.let { it.multipleItems = (getModel() as ItemStore).items.size > 1 }

        return removed
    }

    final override fun onListItemClick(listView: ListView, view: View, position: Int, id: Long) {
        // Positions map directly onto the store's items, because the adapter is built on that same
        // list.
        callbacks.onValue((getModel() as ItemStore).getItemAt(position).id)
    }

    final override fun setupAdapter() {
        val activity = activity!!
        val items = (getModel() as ItemStore).items
        // Selects the row layout from layoutMode, and the adapter binds each item's text into
        // R.id.text.
        val layout = if (layoutMode == 0) R.layout.list_item_click_remove else R.layout.list_item_handle_right

        adapter = ArrayAdapter(activity, layout, R.id.text, items)
        listAdapter = adapter
    }

    companion object {
        private const val CURRENT_POSITION = "activated_position"
        private val NO_CALLBACKS: StringCallback = NoOpStringListener()
    }
}
