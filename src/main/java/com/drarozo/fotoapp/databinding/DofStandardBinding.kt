package com.drarozo.fotoapp.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.drarozo.fotoapp.R

/** Root view of the standard depth of field screen (R.layout.dof_standard). */
class DofStandardBinding(@JvmField val root: View) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DofStandardBinding =
            DofStandardBinding(inflater.inflate(R.layout.dof_standard, parent, attachToParent))
    }
}
