/*
 * Makes smoothScrollToPosition use a CenterSmoothScroller instead of the default scroller; all
 * other layout behaviour comes from LinearLayoutManager.
 */
package com.drarozo.android.fw.ui.selector

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.picker.CenterSmoothScroller

/**
 * This [LinearLayoutManager] variant centres items inside the [RecyclerView] when smooth-scrolling
 * to a position, using a custom centre-snap scroller.
 */
class CenterLinearLayoutManager : LinearLayoutManager {

    constructor(
        context: Context,
        attr: AttributeSet,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attr, defStyleAttr, defStyleRes)

    constructor(context: Context?, orientation: Int, reverseLayout: Boolean) :
        super(context, orientation, reverseLayout)

    /**
     * The state argument is ignored. A new scroller is built for each call and aimed at position
     * before it is handed to startSmoothScroll.
     */
    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val smoothScroller = CenterSmoothScroller(recyclerView.context)
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }
}
