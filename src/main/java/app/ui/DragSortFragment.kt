/*
 * Base for list fragments whose rows can be dragged to reorder and removed. onCreateView inflates
 * the layout and configures a DragController, which becomes the list's float view manager and
 * touch listener. onActivityCreated then registers the drop and remove forwarders and calls the
 * subclass's setupAdapter. Subclasses apply changes in moveItem and removeItem.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.ListFragment
import app.dragsort.DragController
import com.mobeta.android.dslv.DragSortListView
import com.drarozo.fotoapp.R

abstract class DragSortFragment : ListFragment() {
    private val dropListener = ItemEventForwarder(this)

    private val removeListener = ValueEventForwarder(this)
    protected var floatViewManager: DragController? = null
    private val layoutId: Int = R.layout.dslv_fragment_main
    protected val layoutMode: Int = 1
    private var listView_: DragSortListView? = null
    /**
     * Read only once, when onCreateView copies it into the DragController. Later changes have to
     * be made on floatViewManager directly.
     */
    protected var multipleItems: Boolean = false

    private val sortEnabled: Boolean = true
    abstract fun moveItem(fromPosition: Int, toPosition: Int)

    abstract fun removeItem(which: Int): Boolean

    abstract fun setupAdapter()

    /**
     * Final, so subclasses build their adapter in setupAdapter, which runs only after the
     * listeners are attached.
     */
    final override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // set up handler to drag items into place
        listView_ = listView as DragSortListView
        listView_!!.setDropListener(dropListener)
        listView_?.let { it.setRemoveListener(removeListener) }

        setupAdapter()
    }

    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(layoutId, container, false)
        // The layout must contain a DragSortListView with the id android.R.id.list, or this cast
        // fails.
        listView_ = root.findViewById<View>(android.R.id.list) as DragSortListView
        floatViewManager = DragController(listView_, 0, 0, 1, 0, 0).apply {
            dragHandleId = R.id.drag_handle
            clickRemoveId = R.id.click_remove
            multipleItems = this@DragSortFragment.multipleItems
            // context!! throws if the fragment is not attached while the view is being created.
            backgroundColor = ContextCompat.getColor(this@DragSortFragment.context!!, R.color.aqua)
            fingerRemoval = sortEnabled
            backgroundAlpha = 0
            removeMode = layoutMode
        }
        floatViewManager
            ?.let { listView_?.setFloatViewManager(it) }
        // The same controller also handles the list's raw touches, which start drags on the handle
        // view.
        listView_
            ?.setOnTouchListener(floatViewManager)
        listView_
            ?.setDragEnabled(dragEnabled)
        return root
    }

    /**
     * Although it is declared below onCreateView, this is initialized at construction, so it is
     * already true when the view is built.
     */
    private val dragEnabled: Boolean = true

    companion object {

        private val MODE_CLICK_REMOVE = 0
    }
}
