package com.drarozo.android.fw.ui.directorychooser

import android.content.Context
import android.content.res.TypedArray
import android.os.Parcelable
import android.util.AttributeSet
import androidx.preference.Preference
import chooser.NotificationItem
import app.core3.AttrIds

/**
 * A [Preference] that lets the user pick a directory through a built-in file browser,
 * optionally allowing new folder creation or intended for file-save targets.
 */
class DirectoryChooserPreference(context: Context, attrs: AttributeSet) :
    Preference(context, attrs) {

    var selectedPath: String? = null
    val writeMode: Boolean
    val summaryText: String?

    /** The folder the screen computes as default for this preference. */
    var defaultPath: String? = null

    init {
        // Get the xml TypedArray
        val a = context.obtainStyledAttributes(attrs, AttrIds.primaryAttrs)

        // Get the custom attributes
        writeMode = a.getBoolean(1, false)
        // Indexes refer to positions in AttrIds.primaryAttrs: 0 is the summary text and 1 is the
        // write flag, which defaults to false.
        summaryText = a.getString(0)

        // Recycle the TypedArray to indicate we are done with it
        a.recycle()
    }

    /**
     * The summary is always the XML attribute, never the selected path.
     */
    override fun getSummary(): CharSequence? = summaryText

    override fun onGetDefaultValue(a: TypedArray, index: Int): Any? {
        return a.getString(index)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Only a state of exactly the NotificationItem class is unpacked; null, other types and
        // subclasses go to the base class.
        if (state == null || state.javaClass != NotificationItem::class.java) {
            // Restore from our parent class:
            super.onRestoreInstanceState(state)
            return
        }

        val cs = state as NotificationItem
        super.onRestoreInstanceState(cs.superState)
        selectedPath = cs.path
        notifyChanged()

    }

    override fun onSaveInstanceState(): Parcelable? {
        // Save instance state
        val s = super.onSaveInstanceState()
        // A persistent preference keeps the path in storage, so only the base state is saved; a
        // non-persistent one wraps it together with the path.
        if (isPersistent) return s

        if (s == null) return s
        val cs = NotificationItem(s)
        cs.path = selectedPath

        return cs
    }

    override fun onSetInitialValue(restoreValue: Boolean, defaultValue: Any?) {
        // The stored value is read with the current selectedPath as fallback; a null default
        // leaves both the field and storage untouched.
        if (restoreValue) {
            // Restore existing state
            selectedPath = getPersistedString(selectedPath)
        } else if (defaultValue != null) {
            // Set default state from the XML attribute
            selectedPath = defaultValue as String?
            persistString(selectedPath)
        }
    }
}
