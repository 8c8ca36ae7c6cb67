package com.drarozo.android.fw.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

/**
 * Keeps the bottom padding of the scrolling view in line with the scroll range and position of the
 * AppBarLayout, so that the content listed last stays reachable.
 */
class FixScrollingFooterBehavior : AppBarLayout.ScrollingViewBehavior {
    var appBarLayout: AppBarLayout? = null

    constructor()

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        // Only the first AppBarLayout seen is kept; later dependencies never replace it.
        if (appBarLayout == null && dependency is AppBarLayout) {
            appBarLayout = dependency
        }
        // The base behavior offsets the child first; the padding is then adjusted on top of that.
        val offsetChanged = super.onDependentViewChanged(parent, child, dependency)
        val paddingBottom = computeBottomPadding(appBarLayout)
        val paddingChanged = paddingBottom != child.paddingBottom
        if (paddingChanged) {
            // Match the bottom padding to the current scroll range of the AppBarLayout
            child.setPadding(child.paddingLeft, child.paddingTop, child.paddingRight, paddingBottom)

            // Make sure that the second view updates its position on the screen by forcing a layout request
            child.requestLayout()
        }
        // Returns true when the base behavior offset the child or the padding actually changed,
        // which tells CoordinatorLayout the child moved.
        return offsetChanged || paddingChanged
    }

    override fun onMeasureChild(parent: CoordinatorLayout,
                                child: View,
                                parentWidthMeasureSpec: Int,
                                widthUsed: Int,
                                parentHeightMeasureSpec: Int,
                                heightUsed: Int): Boolean {

        // Until a dependent change has cached the app bar, measuring leaves the padding as it is.
        appBarLayout?.let {
            val paddingBottom = computeBottomPadding(it)
            if (paddingBottom != child.paddingBottom) {
                child.setPadding(child.paddingLeft, child.paddingTop, child.paddingRight, paddingBottom)
            }
        }
        return super.onMeasureChild(parent, child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed)
    }

    companion object {
        /**
         * Computes the bottom padding from the scroll range and top of the app bar, minus the
         * height of the status bar.
         */
        private fun computeBottomPadding(appBarLayout: AppBarLayout?): Int {
            val statusBar = appBarLayout?.rootView?.findViewById<View>(android.R.id.statusBarBackground)
            val statusBarHeight = statusBar?.height
            // Example: a scroll range of 168, a top of -56 and a status bar of 72 give 168 - 56 -
            // 72 = 40. With no scroll range the result can be negative, for example 0 + 0 - 72 =
            // -72.
            return (appBarLayout?.totalScrollRange ?: 0) + (appBarLayout?.top ?: 0) - (statusBarHeight ?: 0)
        }
    }
}
