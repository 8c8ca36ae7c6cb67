package com.drarozo.fotoapp.databinding

import android.view.View

/** Root view of the depth of field range screen (R.layout.dof_focusrange). */
class DofFocusrangeBinding(private val rootView: View) {
    fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): DofFocusrangeBinding = DofFocusrangeBinding(view)
    }
}
