/*
 * A BottomAppBar whose behavior is a BottomBarBehavior created lazily on the first getBehavior
 * call and kept in compatBehavior; show slides the bar up through it, and the bar can also hide
 * its anchored floating action button and every menu item.
 */
package com.drarozo.android.fw.ui

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.bottomappbar.BottomAppBar
import app.ui.BottomBarBehavior

class ShowableBottomAppBar : BottomAppBar {

	lateinit var compatBehavior: BottomBarBehavior

	constructor(context: Context) : super(context)

	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

	/**
	 * Needs compatBehavior set first, through getBehavior or directly; otherwise the lateinit
	 * access throws.
	 */
	fun show() {
		compatBehavior.apply {
			slideUp(bar)
		}
	}

	override fun getBehavior(): BottomAppBar.Behavior {
		if (!(::compatBehavior.isInitialized)) {
			compatBehavior = BottomBarBehavior(this)
		}
		return compatBehavior
	}

	/**
	 * Hides the floating action button anchored to this bar, if there is one.
	 */
	fun hideFab() {
		(parent as? androidx.coordinatorlayout.widget.CoordinatorLayout)?.getDependents(this)?.forEach {
			if (it is com.google.android.material.floatingactionbutton.FloatingActionButton) it.hide()
		}
	}

	/**
	 * Hides every item of the bar's menu.
	 */
	fun hideMenu() {
		for (i in 0 until menu.size()) {
			menu.getItem(i).isVisible = false
		}
	}
}
