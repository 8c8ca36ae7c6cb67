package com.drarozo.android.fw.preferences

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import androidx.core.content.res.TypedArrayUtils
import androidx.preference.EditTextPreference
import com.drarozo.fotoapp.R

class NumberDecimalEditTextPreference @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = TypedArrayUtils.getAttr(
                context,
                R.attr.editTextPreferenceStyle,
                android.R.attr.editTextPreferenceStyle),
        defStyleRes: Int = 0
): EditTextPreference(context, attrs, defStyleAttr, defStyleRes) {

    init {
        // Applied each time the dialog's field is bound. The keyboard offers digits and a decimal
        // point only, with no sign flag, so negatives cannot be typed.
        setOnBindEditTextListener { editText ->
            editText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        }
    }
}
