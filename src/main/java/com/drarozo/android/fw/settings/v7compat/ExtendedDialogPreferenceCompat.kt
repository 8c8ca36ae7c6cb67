/*
 * Bridges a dialog preference to two hooks. After each row bind it calls onBindDialogContent, and
 * when a dialog reports dismissal to this object as its listener, it calls onDialogDismissed.
 * Clicks on any dialog button are ignored.
 */
package com.drarozo.android.fw.settings.v7compat

import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import androidx.preference.DialogPreference
import androidx.preference.PreferenceViewHolder

abstract class ExtendedDialogPreferenceCompat
    /**
     * JvmOverloads generates the shorter constructors, including the (context, attrs) one used for
     * XML inflation.
     */
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = android.R.attr.dialogPreferenceStyle,
        defStyleRes: Int = 0
    )
    : DialogPreference(context, attrs, defStyle, defStyleRes), DialogInterface.OnDismissListener,
        DialogInterface.OnClickListener {

    abstract fun onDialogDismissed()
    abstract fun onBindDialogContent()

    final override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        onBindDialogContent()

    }

    final override fun onDismiss(dialog: DialogInterface) {
        onDialogDismissed()
    }



    final override fun onClick(dialog: DialogInterface, which: Int) {
    }
}
