package com.drarozo.fotoapp.settings

import android.view.MenuItem
import com.drarozo.android.fw.ui.ImpExpListActivity
import com.drarozo.fotoapp.R

/**
 * Base list activity of the app handling the archive, export, import, info and reset menu actions.
 * @param I type of list item
 */
abstract class FotoAppListActivity<I> : ImpExpListActivity<I>() {

    /**
     * Final, so subclasses cannot swap the menu; the item ids handled below must exist in it.
     */
    final override fun getMenuResId() = R.menu.menu_definition_lists

    override fun getDescriptionResId(): Int = R.string.app_navdrawer_description

    /**
     * Override id to reference the implementation specific archive menu
     */
    final override fun getArchiveMenuItemId() = R.id.action_archive

    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_info -> {
                // anchor to the root view
                val rootView = toolbar!!.rootView
                // The handled flag is the result of isViewSelectable, so this item can go
                // unconsumed.
                return isViewSelectable(rootView)
            }
            R.id.action_archive -> {
                showRestoreDialog(getSelectionModel())
                return true
            }
            R.id.action_export -> {
                showExportGotIt()
                return true
            }
            R.id.action_import -> {
                showImportGotIt()
                return true
            }
            R.id.action_reset_defaults -> {
                showResetDialog()
                return true
            }
        }

        // Ids not handled above, including the info item when it falls through, go to the base
        // class.
        return super.onOptionsItemSelected(item)
    }

}
