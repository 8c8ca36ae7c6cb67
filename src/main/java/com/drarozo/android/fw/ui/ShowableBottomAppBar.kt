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
	 * getBehavior() must have run first, or reading the lateinit compatBehavior throws.
	 */
	fun show() {
		compatBehavior.apply {
			slideUp(bar)
		}
	}

	/**
	 * The behavior is created lazily on first request, and later calls return that same instance.
	 */
	override fun getBehavior(): BottomAppBar.Behavior {
		if (!(::compatBehavior.isInitialized)) {
			compatBehavior = BottomBarBehavior(this)
		}
		return compatBehavior
	}
}
