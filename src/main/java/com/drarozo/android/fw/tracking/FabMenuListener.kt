package com.drarozo.android.fw.tracking

import android.view.ViewGroup
import com.getbase.floatingactionbutton.FloatingActionsMenu

/**
 * show expanded state of FAB menu
 */
internal class FabMenuListener(
    private val group: ViewGroup?,
    private val menu: FloatingActionsMenu) : FloatingActionsMenu.OnFloatingActionsMenuUpdateListener {

    override fun onMenuCollapsed() {
        group?.let {
            it.alpha = 1f
            // Drops the collapse handler so the group takes touches normally again.
            it.setOnTouchListener(null)
        }
    }

    override fun onMenuExpanded() {
        group?.let {
            it.alpha = .5f
            // allow user to collapse menu by touching faded area outside of buttons
            it.setOnTouchListener { _, _ ->
                menu.d()
                // Consuming the touch keeps it from reaching the views under the faded area.
                true
            }
        }
    }
}
