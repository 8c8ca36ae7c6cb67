/*
 * Wraps the Google Maps support fragment and lays a transparent TouchableWrapper over the map
 * view. The wrapper passes every touch event on unchanged.
 */
package com.drarozo.android.fw.tracking.ui.map

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.drarozo.fotoapp.R
import com.google.android.gms.maps.SupportMapFragment as BaseMapFragment

class MySupportMapFragment : BaseMapFragment() {

    override fun onCreateView (layoutInflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(layoutInflater, container, savedInstanceState)
        // The returned view must be a ViewGroup for the cast to succeed; -1, -1 are MATCH_PARENT,
        // so the wrapper covers the whole map.
        val wrapper = TouchableWrapper(context)
        wrapper.setBackgroundColor(resources.getColor(R.color.transparent))
        (view as ViewGroup).addView(wrapper, ViewGroup.LayoutParams(-1, -1))
        return view
    }

    /**
     * context!! throws if the fragment is not attached when the wrapper is built.
     */
    inner class TouchableWrapper(context: Context?) : FrameLayout(context!!) {

        override fun dispatchTouchEvent(event: MotionEvent): Boolean {
            // Touch events are passed on unchanged
            return super.dispatchTouchEvent(event)
        }
    }

    companion object
}
