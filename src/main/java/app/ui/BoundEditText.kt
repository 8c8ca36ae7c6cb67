/*
 * Binds a numeric value from an observed model to an EditText. The instance registers itself as
 * the model's observer when it is constructed. Subclasses supply getValue, formatValue and
 * applyValue, and bindEditText wires the editor-action, text-change and focus listeners back to
 * this object.
 */
package app.ui

import android.content.Context
import android.view.View
import android.widget.EditText
import app.camera.Observed
import java.util.Observer

abstract class BoundEditText(context: Context, protected val model: Observed) : Observer {

    lateinit var editText: EditText
    abstract fun getValue(): Double
    abstract fun formatValue(value: Double): String
    abstract fun applyValue()

    private val appContext: Context = context.applicationContext

    init {
        model.addObserver(this)
    }

    // the most recent edit text
    @JvmField var text: String? = null

    fun bindEditText(`in`: View?, id: Int) {
        // With no view, editText stays uninitialized, and any later updateText call throws
        // UninitializedPropertyAccessException.
        if (`in` == null) return
        editText = `in`.findViewById<View>(id) as EditText
        updateText(getValue())
        editText.setOnEditorActionListener(
            ImeActionListener(this, 0)
        )
        editText.addTextChangedListener(
            TextChangedWatcher(this))
        editText.setOnFocusChangeListener(FocusChangeListener(this))
    }

    open fun updateText(value: Double) {
        val textContents = editText.text

        val t = formatValue(value)
        // Returns early when the text already matches, so the field is not rewritten and the text
        // watcher is not triggered again.
        if (t == textContents.toString()) {
            return
        }
        // Clearing first and then appending leaves the cursor after the new text.
        editText.setText("")
        editText.append(t)
    }

}
