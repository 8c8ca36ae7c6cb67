/*
 * Measures a full-height scrolling view placed below an AppBarLayout in a CoordinatorLayout. It
 * first measures the view against the height left under the app bar. When the content fits, it
 * clears a scroll flag bit on the app bar's Toolbars and measures the view at exactly that height.
 * When the content does not fit, it sets the bit again and falls back to the default
 * ScrollingViewBehavior measuring. After each flag change the app bar is re-measured, so its
 * height matches the new flags before the view is sized.
 */
package com.drarozo.android.fw.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import com.google.android.material.appbar.AppBarLayout

/**
 * Measures the scrolling view against the height left below the AppBarLayout. When its content
 * fits, the toolbars stop scrolling and the view fills the remaining height; otherwise the
 * toolbars get their scroll flag back and the default measuring is used.
 */
class FixScrollingFooterBehavior2 : AppBarLayout.ScrollingViewBehavior {

    constructor()

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onMeasureChild(parent: CoordinatorLayout,
                                child: View,
                                parentWidthMeasureSpec: Int,
                                widthUsed: Int,
                                parentHeightMeasureSpec: Int,
                                heightUsed: Int): Boolean {

        // Only views whose layout height is MATCH_PARENT are handled; others return false and get
        // CoordinatorLayout's default measuring.
        if (child.layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            val dependencies = parent.getDependencies(child)

            if (dependencies.isEmpty())
                return false

            // The first AppBarLayout among the dependencies is used; without one the method
            // returns false.
            var abl: AppBarLayout? = null
            for (view in dependencies) {
                if (view is AppBarLayout) {
                    abl = view
                    break
                }
            }
            if (abl != null) {
                // Until the app bar has been laid out its measured height is not used, and
                // measuring is left to the default.
                if (ViewCompat.isLaidOut(abl)) {
                    var heightSize = View.MeasureSpec.getSize(parentHeightMeasureSpec)
                    // A spec size of 0 falls back to the parent's current height.
                    if (heightSize == 0) {
                        heightSize = parent.height
                    }
                    // For example, a 1920 px parent with a 336 px app bar leaves 1584 px.
                    val availableHeight = heightSize - (abl?.measuredHeight ?: 0)

                    // This first pass, capped at the available height, only finds out how tall the
                    // content is.
                    parent.onMeasureChild(child,
                            parentWidthMeasureSpec,
                            widthUsed,
                            View.MeasureSpec.makeMeasureSpec(availableHeight, View.MeasureSpec.AT_MOST),
                            heightUsed)
                    // For a ViewGroup the children's measured heights are summed, so three 400 px
                    // rows give 1200; any other view uses its own measured height.
                    if (child is ViewGroup) {
                        var contentHeight = 0
                        for (i in 0 until child.childCount) {
                            child.getChildAt(i).let { contentHeight += it.measuredHeight }
                        }
                        contentHeight
                    } else {
                        child.measuredHeight
                    }.let { contentHeight ->
                        if (contentHeight <= availableHeight) {
                            // Here 1200 <= 1584, so the toolbars stop scrolling and the view is
                            // measured at exactly 1584 to fill the space below the app bar.
                            // Returning true tells CoordinatorLayout the child was measured.
                            setScrollFlagsAndLayout(parent,
                                    abl,
                                    parentWidthMeasureSpec,
                                    widthUsed,
                                    parentHeightMeasureSpec,
                                    false)
                            parent.onMeasureChild(child,
                                    parentWidthMeasureSpec,
                                    widthUsed,
                                    View.MeasureSpec.makeMeasureSpec(availableHeight, View.MeasureSpec.EXACTLY),
                                    heightUsed)
                            return true
                        } else {
                            // Content taller than the space gets the scroll bit back and lets the
                            // base behavior size the view.
                            setScrollFlagsAndLayout(parent,
                                    abl,
                                    parentWidthMeasureSpec,
                                    widthUsed,
                                    parentHeightMeasureSpec,
                                    true)
                            return super.onMeasureChild(parent, child,
                                    parentWidthMeasureSpec,
                                    widthUsed,
                                    parentHeightMeasureSpec,
                                    heightUsed)
                        }
                    }
                }
            }
        }
        // Reached for views that are not MATCH_PARENT, with no AppBarLayout, or with an app bar
        // not yet laid out.
        return false
    }

    companion object {
        /**
         * When state is true this sets bit 1 of each Toolbar child's scroll flags; when false it
         * clears that bit. Other bits and non-Toolbar children are left as they are. The method
         * then forces a new measure of the app bar with no height used, so its measured height
         * reflects the new flags.
         */
        private fun setScrollFlagsAndLayout(parent: CoordinatorLayout,
                                            appBarLayout: AppBarLayout,
                                            parentWidthMeasureSpec: Int,
                                            widthUsed: Int,
                                            parentHeightMeasureSpec: Int,
                                            state: Boolean) {
            val count = appBarLayout.childCount

            for (i in 0 until count) {
                val viewChild = appBarLayout.getChildAt(i)
                if (viewChild is Toolbar) {
                    val layoutParams = viewChild.layoutParams as AppBarLayout.LayoutParams
                    layoutParams.scrollFlags = if (state) layoutParams.scrollFlags or 1 else layoutParams.scrollFlags and 1.inv()
                }
            }
            appBarLayout.forceLayout()
            parent.onMeasureChild(appBarLayout, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, 0)
        }
    }
}
