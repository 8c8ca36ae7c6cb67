/*
 * Edits one Fps record. onCreate takes the item from saved JSON state, from the shared
 * DefaultFpsSettings store by id, or as a new Fps. onCreateView shows it in two text fields and
 * wires the save and cancel buttons, and readItemFromView turns the fields back into a fresh Fps,
 * optionally validating it. The base TrackedFragment gets models through modelFromJson and
 * modelFromView.
 */
package app.fps

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.camera.JsonItem
import app.settings.TrackedFragment
import app.ui.UiUtils
import com.drarozo.fotoapp.R
import org.json.JSONObject
import java.util.Locale

class FpsDetailFragment : TrackedFragment<DefaultFpsSettings, Fps>() {

    val store = DefaultFpsSettings.DEFAULT
    var item: Fps? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state wins over arguments. If JSONObject throws, item stays null; if fromJson
        // throws, item keeps the partly filled Fps, because it is assigned first.
        if (savedInstanceState != null) {
            val saved = savedInstanceState.getString("saved")
            try {
                val o = JSONObject(saved)
                val fps = Fps()
                item = fps
                fps.fromJson(o)
            } catch (e: Exception) {
                // unreadable saved state is ignored
            }

        } else {
            when {
                // Without an item_id argument nothing is set and item stays null, so onCreateView
                // leaves the fields empty.
                requireArguments().containsKey("item_id") -> {
                    val id = requireArguments().getString("item_id")
                    when (id) {
                        "NEW" -> {
                            item = Fps()
                            isNew = true
                        }
                        else -> {
                            // item and original are the same object, not a copy.
                            original = store.getItemById(id!!) as Fps?
                            item = original
                            isNew = false
                        }
                    }
                }
            }
        }
    }

    override fun modelFromJson(json: JSONObject): JsonItem {
        val item = Fps()
        item.fromJson(json)
        return item
    }

    override fun modelFromView(view: View): JsonItem? {
        return readItemFromView(view, false)
    }

    fun readItemFromView(view: View, check: Boolean): Fps? {

        val item = Fps()
        var hasErrors = false

        try {
            val editTextName = view.findViewById<EditText>(R.id.editText_name)!!
            // Trims leading and trailing characters up to a space, control characters included. A
            // failure here is swallowed and modelName is left unset.
            val name = editTextName.text.toString().trim { it <= ' ' }
            item.modelName = name
        } catch (e: Exception) {
        }

        try {
            val editTextFps = view.findViewById<EditText>(R.id.editText_fps)!!
            val fps = editTextFps.text.toString().replace(',', '.')
            val fpsValue = fps.toDouble()
            when {
                // Text such as NaN parses to NaN; unchecked reads keep it as the fps value.
                check && java.lang.Double.isNaN(fpsValue) -> {
                    UiUtils.showToast(activity, R.string.msg_fps_fps_invalid)
                    return null
                }
                else -> item.fps = fpsValue
            }
        } catch (e: Exception) {
            UiUtils.showToast(activity, R.string.msg_fps_fps_invalid)
            return null
        }

        // Validation runs only when check is true. modelFromView passes false, so an empty name is
        // accepted there.
        if (check) {
            val errors = item.errors
            errors.clear()

            if (item.modelName.isEmpty()) {
                errors.add(FpsError.ERROR_MODELNAME)
                hasErrors = true
            }

            if (hasErrors) {
                UiUtils.showMessages(requireActivity(), item)
                return null
            }
        }

        return item
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val rootView = inflater.inflate(R.layout.fragment_fps_detail, container, false)

        // Show the fps as content in a TextView.
        item?.let { item ->
            (rootView.findViewById<View>(R.id.editText_name) as EditText).setText(item.modelName)

            val fps = item.fps
            if (!java.lang.Double.isNaN(fps)) {
                val textFps = rootView.findViewById<View>(R.id.editText_fps) as TextView
                val context: Context = requireActivity()
                val locale: Locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    context.resources.configuration.locales.get(0)
                } else {
                    context.resources.configuration.locale
                }
                // Whole values get one decimal in the user's locale, so 30 shows as 30.0 or 30,0.
                // Others use Double.toString, so 29.97 shows with a dot in every locale, and both
                // forms read back through the comma replacement above.
                textFps.text = if (fps == Math.rint(fps)) String.format(locale, "%.1f", fps) else fps.toString()
            }
        }

        val btnSave = rootView.findViewById<Button>(R.id.button_save)!!
        // The second argument tells the listeners apart: 0 for save, 1 for cancel.
        btnSave.setOnClickListener(FpsDetailClickListener(this, 0))

        val btnCancel = rootView.findViewById<Button>(R.id.button_cancel)!!
        btnCancel.setOnClickListener(FpsDetailClickListener(this, 1))


        (rootView.findViewById<View>(R.id.editText_fps) as EditText).inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    companion object {
        const val DEFAULT_VALUE = 0


    }

}
