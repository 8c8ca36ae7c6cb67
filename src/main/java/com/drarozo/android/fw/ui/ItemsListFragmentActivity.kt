/*
 * Base screen that shows a list fragment and, when the layout has a detail container, a detail
 * pane beside it; otherwise picking an item opens a separate detail activity. onCreate adds the
 * list fragment under the tag "list" once and sets twoPane from the layout. In two-pane mode,
 * onStart shows the model's selected item again, and it starts observing the selection model until
 * onStop. Each notification from that model calls update, which refreshes the archive menu item
 * and the count on its action view.
 */
package com.drarozo.android.fw.ui

import app.startup.StartupActions
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import androidx.fragment.app.Fragment
import app.camera.Identifiable
import app.camera.ItemCollection
import app.camera.ItemStore
import com.drarozo.fotoapp.R
import he.LightListener
import java.util.Observable
import java.util.Observer
import com.afollestad.materialdialogs.MaterialDialog as AlertDialogBuilder
import app.ui.ChoiceListDialog
import app.ui.DialogCancelAction
import app.ui.ItemListFragment
import app.ui.ItemsListClickListener
import app.ui.ResetConfirmAction
import app.ui.StringCallback
import app.settings.TrackedFragment

/**
 * Acts as the StringCallback that receives a picked item id through onValue, and as the Observer
 * of the selection model between onStart and onStop.
 */
abstract class ItemsListFragmentActivity<I> : ToolbarFragmentActivity(), Observer, StringCallback {

	abstract fun createListFragment(): ItemListFragment<*>
	abstract fun createFragment(): TrackedFragment<*, *>
	abstract fun getDetailActivityClass(): Class<*>
	abstract fun getListTitleId(): Int
	abstract fun isViewSelectable(v: View): Boolean
	abstract fun getSelectionModel(): ItemCollection
	abstract fun getArchiveMenuItemId(): Int

	open fun showAddButton(): Boolean {
		return true
	}

	final override val layoutResId = R.layout.activity_definition_list

	/**
	 * True only when onCreate found detail_container. It sends onValue to a fragment swap instead
	 * of a new activity and gates the selection restore in onStart.
	 */
	private var twoPane: Boolean = false

	/**
	 * Set in onCreateOptionsMenu only when the archive item's action view is an
	 * ArchiveStatusActionView; while null, updateMenuState skips the count.
	 */
	private var archiveStatusView: ArchiveStatusActionView? = null

	fun showResetDialog() {
		AlertDialogBuilder(this).apply {
			title(R.string.title_reset_dialog)
			message(R.string.message_reset_dialog)
			positiveButton(android.R.string.yes, click = ResetConfirmAction(this@ItemsListFragmentActivity) as (AlertDialogBuilder) -> Unit)
			negativeButton(android.R.string.no, click = DialogCancelAction.DIALOG_NO_OP as (AlertDialogBuilder) -> Unit)
			icon(android.R.drawable.ic_dialog_alert)
		}.show()
	}

	/**
	 * Offers the model's pending items in a choice dialog whose listener is a LightListener
	 * holding the same model.
	 */
	fun showRestoreDialog(model: ItemCollection) {
		val selection = model.getPendingItems()
		val dialog = ChoiceListDialog(this, selection)
		dialog.showSelectDialog(R.string.title_restore_dialog, R.string.restore, LightListener(model, 1))
	}

	/**
	 * In two-pane mode a new detail fragment gets the id as its "item_id" argument and replaces
	 * whatever fills detail_container; otherwise the id goes as the "item_id" extra of an intent
	 * for the detail activity.
	 */
	final override fun onValue(id: String) {
		if (twoPane) {
			val arguments = Bundle()
			arguments.putString("item_id", id)
			val fragment = createFragment()
			fragment.arguments = arguments
			val fm = supportFragmentManager
			fm.beginTransaction().replace(R.id.detail_container, fragment).commit()
		} else {
			val detailIntent = StartupActions.createIntent(0, this, getDetailActivityClass())
			detailIntent.putExtra("item_id", id)
			startActivity(detailIntent)
		}
	}

	fun updateMenuState() {
		val selection = getSelectionModel().getPendingItems()
        // Returns early while there is no toolbar menu or archive item. With 3 pending items the
        // item is shown and the count becomes 3; with 0 it is hidden and the count set to 0.
        val m = toolbar?.menu ?: return
		val archiveMenuItem: MenuItem = m.findItem(getArchiveMenuItemId()) ?: return
		archiveMenuItem.isVisible = selection.size > 0
		archiveStatusView?.apply {
			count = selection.size
			updateCount()
		}
	}

    override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		try {
			val fm = supportFragmentManager
			// Restored fragments survive recreation, so the list is added only when no fragment
			// tagged "list" exists yet; adding it again would stack a second list.
			if (fm.findFragmentByTag("list") == null) {
				val listFragment = createListFragment() as Fragment
				fm.beginTransaction().add(R.id.list, listFragment, "list").commit()
			}
			if (findViewById<View>(R.id.detail_container) != null) {
				// The detail container is only present in two-pane layouts.
				twoPane = true
			}
		} catch (e: Exception) {
			// Failures are logged only above level 0, and setup goes on to the add button.
			if (logging.Logger2.level() > 0) {
				logging.Logger2.warn("onCreate: Exception when creating fragment", e)
			}
		}
		val fab = findViewById<ImageView>(R.id.button_add)
		// The add button may be absent from the layout; when present, showAddButton decides
		// whether it is shown, and its clicks go to ItemsListClickListener with 0 (the archive
		// view uses 1).
		fab?.let {
			if (showAddButton()) {
				fab.visibility = View.VISIBLE
				fab.setOnClickListener(ItemsListClickListener(this, 0))
			} else {
				fab.visibility = View.GONE
			}
		}
	}

	final override fun onCreateOptionsMenu(menu: Menu): Boolean {
		super.onCreateOptionsMenu(menu)

		val archiveMenuItem = menu.findItem(getArchiveMenuItemId())
		// A view found earlier is kept when this menu has no matching action view.
		if (archiveMenuItem != null && archiveMenuItem.actionView is ArchiveStatusActionView) {
			archiveStatusView = archiveMenuItem.actionView as ArchiveStatusActionView
		}
		archiveStatusView?.apply {
			setOnClickListener(ItemsListClickListener(this@ItemsListFragmentActivity, 1))
		}

		updateMenuState()
		return true
	}

	final override fun onDestroy() {
		try {
			val fm = supportFragmentManager
			// Removes the fragment in R.id.list before teardown; any exception here is swallowed
			// so super.onDestroy still runs.
			val fragment = fm.findFragmentById(R.id.list)
			if (fragment != null) {
				fm.beginTransaction().remove(fragment).commit()
			}
		} catch (e: Exception) {
			// ignore failures while tearing down
		}

		super.onDestroy()
	}

	final override fun onStart() {
		super.onStart()
		try {
			val fm = supportFragmentManager
			val fragment = fm.findFragmentByTag("list")
			// Only a two-pane ItemListFragment gets its selection restored; in single-pane mode
			// the else branch logs the warning too.
			if (fragment != null && fragment is ItemListFragment<*> && twoPane) {
				// Select the currently selected item of the model.
				fragment.listView.choiceMode = ListView.CHOICE_MODE_SINGLE
				// Programmatic selection to display details of the selected item
				val selectedItem = fragment.getModel().selected
				val items = (fragment.getModel() as ItemStore).items
				// If the selected item is not in items, indexOf gives -1, items[-1] throws, and
				// the catch below logs it before onStart continues.
				val position = items.indexOf(selectedItem)
				val selectedId = (items[position] as Identifiable).id
				if (selectedId != null) {
					onValue(selectedId)
				}
			} else {
				if (logging.Logger2.level() > 0) {
					logging.Logger2.warn("Can't find list fragment or view to set active on click", null)
				}
			}
		} catch (e: Exception) {
			if (logging.Logger2.level() > 0) {
				logging.Logger2.warn("onCreate: Exception when accessing fragment", e)
			}
		}
		updateMenuState()
		// Observing starts after the refresh; onStop removes the observer, so the two calls stay
		// paired.
		getSelectionModel().addObserver(this)
	}

	final override fun onStop() {
		super.onStop()
		getSelectionModel().deleteObserver(this)
	}

	/**
	 * Ignores the sender and the data; any notification just re-runs updateMenuState.
	 */
	final override fun update(observable: Observable?, data: Any?) {
		updateMenuState()
	}

	companion object
}
